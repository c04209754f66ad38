/*
 * Drives the order-history screen under Robolectric against the server state kept by AppTest.
 * Fragment 0 lists completed orders and fragment 1 lists abnormal ones. The tests cover row
 * clicks, the header day picker, paging by pull gestures, and the filter screen's result round
 * trip. Every test signs in first, then edits the server's JSON (finish times, statuses, extra
 * orders) before or between loads, and then calls open(). The helpers read order ids straight from
 * a tab's adapter, dispatch synthetic touch drags, and advance the main looper so that posted and
 * delayed work runs.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.adapter.RunOrderAdapter;
import com.dorronor.waimaistaff.model.Items;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

public class HistoryOrderActivityTest extends AppTest {
    /**
     * One hour in milliseconds. Tests subtract multiples of it from the current time to place
     * finish times and filter days.
     */
    private static final long HOUR = 3600 * 1000L;
    private ActivityController<HistoryOrderActivity> controller;
    private HistoryOrderActivity history;

    @Before
    public void signIn() throws Exception {
        // Runs before every test so that each request the screen makes carries a valid token.
        login();
    }

    /** Opens the screen as the main screen does (no extras) and waits for the first tab's list. */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(HistoryOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryOrderActivity.class)).setup();
        history = controller.get();
        // waitFor polls until tab 0's adapter holds rows, so no test acts before the first page
        // has arrived.
        waitFor(() -> !ids(0).isEmpty());
    }

    private List<String> ids(int tab) {
        // The tab's fragment must already have a view; otherwise getView() returns null and the
        // lookup throws.
        Fragment f = history.fragments.get(tab);
        List<String> ids = new ArrayList<>();
        for (Items item : ((RunOrderAdapter) ((ListView) f.getView().findViewById(R.id.completed_list)).getAdapter()).getDatas()) {
            ids.add(item.order_id);
        }
        return ids;
    }

    private ListView list(int tab) {
        return history.fragments.get(tab).getView().findViewById(R.id.completed_list);
    }

    /**
     * Depth-first search from v. Returns the first view of the given type whose text equals text,
     * or the first of that type when text is null, and returns null when nothing matches. A
     * non-null text casts the match to TextView, so it only suits TextView subclasses.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type, text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // The touch sequence is down, a move to the midpoint, a move to the target and up, all at
        // x=100 and 10 ms apart. For example, drag(layout, 300, 50) visits 300, 175, 50, 50: an
        // upward swipe that loads the next page. Reversed, 50 to 300 pulls down to refresh.
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
    }

    private static void frame() {
        // Advances the main looper clock by 100 ms, which runs posted or delayed work such as
        // scroll settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void finishedAt(String orderId, long millis) {
        // finish_time is stored as whole seconds in a string, so the millis are divided by 1000;
        // 90,500 ms becomes "90".
        server.order(orderId).addProperty("finish_time", String.valueOf(millis / 1000));
    }

    /** Runs the filter screen as the history screen starts it and hands its result back as Android does. */
    private HistoryOrderFileterActivity filter(Consumer<HistoryOrderFileterActivity> choose) {
        click(history, R.id.iv_select);
        ShadowActivity.IntentForResult started = shadowOf(history).getNextStartedActivityForResult();
        // The filter screen must be started for a result with this request code; its intent is
        // reused below so the filter activity sees the same extras.
        assertEquals(HistoryOrderActivity.REQUEST_CODE_FILTER_CONDITION, started.requestCode);
        // Pausing first, delivering the result, then resuming mirrors the order Android uses when
        // the covering screen closes.
        controller.pause();
        HistoryOrderFileterActivity f = Robolectric.buildActivity(HistoryOrderFileterActivity.class, started.intent).setup().get();
        choose.accept(f);
        // A result goes back only if the chooser finished the filter screen. Backing out also
        // finishes it, so RESULT_CANCELED is delivered in that case too.
        if (f.isFinishing()) {
            shadowOf(history).receiveResult(started.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        }
        controller.resume();
        return f;
    }

    /** Clicks, then lets ButterKnife's click debouncer re-enable clicks. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a day in the filter's date dialog. */
    private static void pickDay(Activity a, int id, long millis) {
        click(a, id);
        // The date dialog must be the most recent AlertDialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar c = Calendar.getInstance();
        // Year, 0-based month and day come from millis in the default time zone, the same form
        // DatePicker.updateDate takes.
        c.setTimeInMillis(millis);
        find(dialog.getWindow().getDecorView(), DatePicker.class, null)
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListCompletedAndAbnormalOrdersAndRowsOpenDetails() throws Exception {
        open();
        assertEquals("历史订单", ((TextView) history.findViewById(R.id.title_name)).getText().toString());
        // These are the completed orders seeded in the server state, in the order the adapter
        // shows them.
        assertEquals(Arrays.asList("1011", "1012", "1013", "1014"), ids(0));
        list(0).performItemClick(list(0), 0, 0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(TakeOutFoodOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1011", detail.getStringExtra("order_id"));
        // A completed row opens the takeaway detail screen with its order id and status 4. The
        // abnormal row below opens the errand detail screen with status 5.
        assertEquals(4, detail.getIntExtra("status", 0));

        history.tabLayout.getTabAt(1).select();
        // Selecting tab 1 triggers its first load, so the test waits for it.
        waitFor(() -> !ids(1).isEmpty());
        assertEquals(Arrays.asList("1015"), ids(1));
        list(1).performItemClick(list(1), 0, 0);
        detail = shadowOf(history).getNextStartedActivity();
        assertEquals(RunOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1015", detail.getStringExtra("order_id"));
        assertEquals(5, detail.getIntExtra("status", 0));
    }

    @Test
    public void pickedDayShowsInHeaderAndBothTabsFollowIt() throws Exception {
        // Forty days back is always in an earlier calendar month. Only 1012 and 1015 get that
        // finish time.
        long day = System.currentTimeMillis() - 40 * 24 * HOUR;
        finishedAt("1012", day);
        finishedAt("1015", day);
        open();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        history.tabLayout.getTabAt(1).select();
        waitFor(() -> !ids(1).isEmpty());

        click(history, R.id.ll_select_date);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Counts the calendar months between now and the target day, which is how many times "<"
        // is pressed. For example, day in January and now in March of the same year gives 2; a
        // year change adds 12 per year.
        int months = (Calendar.getInstance().get(Calendar.YEAR) - c.get(Calendar.YEAR)) * 12
                + Calendar.getInstance().get(Calendar.MONTH) - c.get(Calendar.MONTH);
        for (int i = 0; i < months; i++) {
            find(picker, TextView.class, "<").performClick();
        }
        // Taps the first TextView in the picker whose text is the day number.
        find(picker, TextView.class, String.valueOf(c.get(Calendar.DAY_OF_MONTH))).performClick();

        // Choosing a day must close the dialog by itself.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The header shows the month 1-based and the day unpadded; month index 0 and day 5 read
        // "1-5".
        assertEquals((c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH),
                ((TextView) history.findViewById(R.id.tv_date)).getText().toString());
        // Both tabs reload for the picked day, each showing only its order finished then.
        waitFor(() -> ids(0).equals(Arrays.asList("1012")) && ids(1).equals(Arrays.asList("1015")));
    }

    @Test
    public void pullDownRefreshesAndReachingTheEndLoadsTheNextPage() throws Exception {
        for (int i = 0; i < 10; i++) {
            // The JSON round trip makes an independent copy of 1014, so the id change leaves the
            // original untouched. Ids 2000 to 2009 bring the completed count to 14.
            JsonObject o = new JsonParser().parse(server.order("1014").toString()).getAsJsonObject();
            o.addProperty("order_id", String.valueOf(2000 + i));
            server.state().getAsJsonArray("orders").add(o);
        }
        open();
        // The first load shows 10 of 14 rows, so a page holds 10 here.
        assertEquals(10, ids(0).size());
        View layout = history.fragments.get(0).getView().findViewById(R.id.completed_refresh_layout);
        list(0).setSelection(9);
        frame();
        // Selecting the last row and then scrolling far past the end leaves the list at its bottom
        // before the drag; each frame lets layout settle.
        list(0).scrollListBy(10000);
        frame();
        drag(layout, 300, 50);
        waitFor(() -> ids(0).size() == 14);
        // The next page appends the other 4 rows, and 1014 stays at index 3, so the first page
        // keeps its order.
        assertEquals("1014", ids(0).get(3));

        list(0).setSelection(0);
        frame();
        // Order 1009 becomes status 8 with a current finish time, so a refresh should put it
        // first.
        server.order("1009").addProperty("order_status", "8");
        finishedAt("1009", System.currentTimeMillis());
        drag(layout, 50, 300);
        waitFor(() -> ids(0).get(0).equals("1009"));
        // Back to 10 rows: a refresh replaces the list with a first page rather than appending to
        // it.
        assertEquals(10, ids(0).size());
    }

    @Test
    public void aPageThatFailedIsLoadedByTheNextPullUp() throws Exception {
        for (int i = 0; i < 10; i++) {
            for (String orderId : new String[]{"1014", "1015"}) {
                JsonObject o = new JsonParser().parse(server.order(orderId).toString()).getAsJsonObject();
                // Ids such as "10140" are clones of 1014 and 1015. This gives 4+10 completed and
                // 1+10 abnormal rows, the totals below.
                o.addProperty("order_id", orderId + i);
                server.state().getAsJsonArray("orders").add(o);
            }
        }
        open();
        int[] total = {14, 11};
        for (int tab = 0; tab < 2; tab++) {
            // An effectively final copy of tab, for use inside the lambdas.
            int shown = tab;
            history.tabLayout.getTabAt(tab).select();
            waitFor(() -> ids(shown).size() == 10);
            // Status 0 makes the server fail the page request, and awaitCalls lets that failed
            // call finish. With status 200 restored, the next pull-up must fetch the same page
            // again and reach the full total.
            server.status = 0;
            pullUpAtTheEnd(tab);
            awaitCalls();
            server.status = 200;
            pullUpAtTheEnd(tab);
            waitFor(() -> ids(shown).size() == total[shown]);
        }
    }

    private void pullUpAtTheEnd(int tab) {
        list(tab).setSelection(9);
        frame();
        list(tab).scrollListBy(10000);
        frame();
        drag(history.fragments.get(tab).getView().findViewById(R.id.completed_refresh_layout), 300, 50);
    }

    @Test
    public void filterByOrderNumberReloadsTheVisibleTab() throws Exception {
        open();
        HistoryOrderFileterActivity f = filter(s -> {
            EditText number = s.findViewById(R.id.et_search_order_num);
            number.requestFocus();
            number.setText("1013");
            click(s, R.id.tv_confirm);
        });
        // The result intent carries the typed number under INTENT_RESULT_ORDER_NUM, and the
        // visible tab reloads to only that order.
        assertEquals("1013", shadowOf(f).getResultIntent().getStringExtra(HistoryOrderFileterActivity.INTENT_RESULT_ORDER_NUM));
        waitFor(() -> ids(0).equals(Arrays.asList("1013")));
    }

    @Test
    public void filterByWeekMonthAndDayRangeReachOnlyTheVisibleTab() throws Exception {
        open();
        filter(s -> {
            click(s, R.id.tv_week);
            click(s, R.id.tv_confirm);
        });
        // The week choice keeps 1011 to 1013, so 1014 finished outside the last week.
        waitFor(() -> ids(0).equals(Arrays.asList("1011", "1012", "1013")));
        filter(s -> {
            click(s, R.id.tv_week);
            click(s, R.id.tv_month);
            // Month is chosen after week, and week stays enabled, so the two choices can be
            // switched.
            assertTrue(s.findViewById(R.id.tv_week).isEnabled());
            click(s, R.id.tv_confirm);
        });
        waitFor(() -> ids(0).size() == 4);

        // 1012 finished 26 h ago: the range from the day 48 h ago to that same day holds only it.
        long start = System.currentTimeMillis() - 48 * HOUR;
        filter(s -> {
            // Start and end on the same day give a one-day range.
            pickDay(s, R.id.tv_start_time, start);
            pickDay(s, R.id.tv_end_time, start);
            click(s, R.id.tv_confirm);
        });
        waitFor(() -> ids(0).equals(Arrays.asList("1012")));

        // the abnormal tab never got the filter; leaving the completed tab drops it there too
        history.tabLayout.getTabAt(1).select();
        waitFor(() -> ids(1).equals(Arrays.asList("1015")));
        history.tabLayout.getTabAt(0).select();
        // Back on the completed tab, the full unfiltered list of 4 returns.
        waitFor(() -> ids(0).size() == 4);

        filter(s -> {
            ((EditText) s.findViewById(R.id.et_search_order_num)).requestFocus();
            ((EditText) s.findViewById(R.id.et_search_order_num)).setText("9999");
            // Searching an unknown number yields no rows and shows the tab's no_data view.
            click(s, R.id.iv_search);
        });
        View noData = history.fragments.get(0).getView().findViewById(R.id.no_data);
        waitFor(() -> ids(0).isEmpty() && noData.getVisibility() == View.VISIBLE);
        click(history, R.id.title_back);
        assertTrue(history.isFinishing());
    }

    @Test
    public void filterRefusesMissingOrWrongChoices() throws Exception {
        open();
        long now = System.currentTimeMillis();
        // One filter session walks through every refusal, checking each toast right after its
        // click.
        filter(s -> {
            click(s, R.id.tv_confirm);
            assertEquals("请选择筛选条件", ShadowToast.getTextOfLatestToast());
            click(s, R.id.iv_search);
            // Without focus on the number field, the search icon shows nothing new and does not
            // finish the screen.
            assertFalse(s.isFinishing());

            s.findViewById(R.id.et_search_order_num).requestFocus();
            click(s, R.id.iv_search);
            assertEquals("请输入单号", ShadowToast.getTextOfLatestToast());

            pickDay(s, R.id.tv_start_time, now);
            click(s, R.id.tv_confirm);
            assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
            // The end day is 48 h before the start day, so the range is refused.
            pickDay(s, R.id.tv_end_time, now - 48 * HOUR);
            click(s, R.id.tv_confirm);
            assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());

            click(s, R.id.tv_week);
            // Choosing week clears the picked start day.
            assertEquals("", ((TextView) s.findViewById(R.id.tv_start_time)).getText().toString());
            click(s, R.id.tv_reset);
            // Reset re-enables week.
            assertTrue(s.findViewById(R.id.tv_week).isEnabled());
            click(s, R.id.tv_confirm);
            assertEquals("请选择筛选条件", ShadowToast.getTextOfLatestToast());
            assertFalse(s.isFinishing());
            click(s, R.id.iv_back);
            assertTrue(s.isFinishing());
            // Backing out finishes with RESULT_CANCELED, which filter() still hands back to the
            // history screen.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        });
}
}
