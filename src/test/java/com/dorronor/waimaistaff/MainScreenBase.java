/*
 * Drives the main screen's paged order lists from tests. startMain logs in and waits for the first
 * list to fill. tab and list find a page's fragment and its list by the pager's tag, and the row
 * helpers look orders up by id through the RunOrderAdapter's data. There are also helpers for
 * tapping buttons in dialogs, simulating drags, and growing the server's order set so that lists
 * need more pages.
 */
package com.dorronor.waimaistaff;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronor.waimaistaff.activity.MainActivity;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.adapter.RunOrderAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Helpers for tests that drive the main screen and its three order lists. */
public abstract class MainScreenBase extends AppTest {
    /**
     * Set by startMain. Every other instance helper reads it, so startMain must run first.
     */
    protected ActivityController<MainActivity> main;

    /** Logs in, opens the main screen and waits for the account and the grab list. */
    protected MainActivity startMain() throws Exception {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView name = main.get().findViewById(R.id.user_name);
        // Waits for two things: the account name has loaded, and the first tab's list has at least
        // one row.
        waitFor(() -> name.getText().length() > 0 && !list(0).getAdapter().isEmpty());
        return main.get();
    }

    protected Fragment tab(int index) {
        ViewGroup pager = main.get().findViewById(R.id.main_viewpager);
        // This is the tag FragmentPagerAdapter gives a page, with the index used as its item id.
        // If that page was never created, the lookup returns null and the callers below throw.
        return main.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    protected ListView list(int tab) {
        // Every tab's fragment uses the same list id, so the fragment found by tab() decides which
        // list is returned.
        return tab(tab).getView().findViewById(R.id.wait_receiving_list);
    }

    /** The count badge drawn over a tab header's label box. */
    protected TextView badge(int target) {
        // The header's parent is the label box, and the badge is assumed to be that box's last
        // child.
        ViewGroup box = (ViewGroup) main.get().findViewById(target).getParent();
        return (TextView) box.getChildAt(box.getChildCount() - 1);
    }

    /** Opens a tab by tapping its header and waits until its list shows n rows. */
    protected ListView openTab(int header, int tab, int rows) throws Exception {
        main.get().findViewById(header).performClick();
        // The count must match exactly. A list that loads more rows than expected never matches,
        // and the wait fails after ten seconds.
        waitFor(() -> list(tab).getAdapter().getCount() == rows);
        return list(tab);
    }

    protected int position(ListView list, String orderId) {
        // The search is linear over the adapter's data and returns the first row with a matching
        // order_id.
        List<Items> items = ((RunOrderAdapter) list.getAdapter()).getDatas();
        for (int i = 0; i < items.size(); i++) {
            if (orderId.equals(items.get(i).order_id)) {
                return i;
            }
        }
        // Throwing here fails the test with the missing order id, rather than passing -1 to a list
        // call.
        throw new AssertionError("no row for " + orderId);
    }

    /** The row of an order as the list's adapter draws it. */
    protected View row(ListView list, String orderId) {
        // The view passed in is null, so the adapter inflates a fresh row from its current data.
        // This is not the view shown on screen.
        return list.getAdapter().getView(position(list, orderId), null, list);
    }

    /** Taps a row of the list, as a finger on it does. */
    protected void tapRow(ListView list, String orderId) {
        int p = position(list, orderId);
        // The position doubles as the item id.
        list.performItemClick(row(list, orderId), p, p);
    }

    protected boolean listed(ListView list, String orderId) {
        for (Items item : ((RunOrderAdapter) list.getAdapter()).getDatas()) {
            if (orderId.equals(item.order_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the server's stored copy of the order, not the app's. A missing field leaves get()
     * returning null, and reading it then throws.
     */
    protected static String field(String orderId, String name) {
        JsonObject order = server.order(orderId);
        return order.get(name).getAsString();
    }

    /** Taps the button with this text in the latest dialog and returns the dialog. */
    protected static Dialog tapInDialog(String text) {
        return tapIn(ShadowDialog.getLatestDialog(), text);
    }

    protected static Dialog tapIn(Dialog dialog, String text) {
        View button = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
        // Runs whatever the click posted, such as the dialog's dismissal, before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    protected static View withText(View view, String text) {
        // contentEquals compares the characters of styled text as well as plain strings. The
        // search is depth-first, and the first match in layout order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drag over the view: down, move by dy, up. */
    protected static void drag(View view, float dy) {
        // All four events share one down time and are spaced 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The offset follows dy*min(i,2)/2. With dy = -400 the y values are y, y-200, y-400,
            // y-400, so the finger moves in two steps and lifts where it stopped.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, y + dy * Math.min(i, 2) / 2, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls up at the list's end while the network fails, then again, so the next page must still load. */
    protected static void pullUpThroughAFailure(View refresh) throws Exception {
        // A status of 0 makes the server fail the call. awaitCalls lets that failed reply land
        // before status 200 comes back. The second pull is not awaited, so the caller waits for
        // the page to arrive.
        server.status = 0;
        drag(refresh, -400);
        awaitCalls();
        server.status = 200;
        drag(refresh, -400);
    }

    /** Adds copies of an order to the server under new ids, so a list needs a second page. */
    protected static void copyOrder(String orderId, int from, int count) {
        for (int i = 0; i < count; i++) {
            // The order is reparsed from its text so the copy is independent of the original.
            // Changing the copy's id then leaves the original untouched.
            JsonObject copy = new JsonParser().parse(server.order(orderId).toString()).getAsJsonObject();
            // Ids run from 'from' to from+count-1 as strings. For example, from 2000 with count 3
            // adds "2000", "2001" and "2002".
            copy.addProperty("order_id", String.valueOf(from + i));
            server.state().getAsJsonArray("orders").add(copy);
        }
    }

    protected static void idleFor(long millis) {
        // Moves the paused looper's clock forward and runs every delayed message that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
