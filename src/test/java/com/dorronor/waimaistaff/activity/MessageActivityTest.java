/*
 * Tests the message list against the server's "messages" array: row order and highlighting,
 * marking read by tap or by the title's right action, paging when the end is reached,
 * pull-to-refresh, and the placeholder and error snackbar. readFlags concatenates the stored
 * is_read flags in stored order, so server-side state compares as a string such as "11100". row()
 * asks the adapter for a freshly built row each time, so assertions see current data rather than a
 * recycled view. Between actions, the tests wait for messageList.isEnabled().
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

public class MessageActivityTest extends AppTest {

    /** Opens the screen as the main screen's drawer does (no extras). */
    private static MessageActivity open() {
        return Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
    }

    private static JsonArray messages() {
        return server.state().getAsJsonArray("messages");
    }

    private static String readFlags() {
        StringBuilder s = new StringBuilder();
        for (JsonElement m : messages()) {
            s.append(m.getAsJsonObject().get("is_read").getAsString());
        }
        return s.toString();
    }

    private static View row(MessageActivity a, int position) {
        // A null convertView forces a new row, and the FrameLayout parent gives inflation layout
        // params.
        return a.messageList.getAdapter().getView(position, null, new FrameLayout(a));
    }

    private static void frame() {
        // Advances the main looper by 500 ms so smooth scrolls finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void listsMessagesNewestFirstWithUnreadOnesHighlighted() throws Exception {
        login();
        MessageActivity a = open();
        waitFor(() -> a.messageList.getCount() == 5);
        assertEquals("消息提示", a.titleName.getText().toString());
        View unread = row(a, 0);
        TextView tip = unread.findViewById(R.id.tip);
        assertEquals("天气提醒: 今日有雨，请注意骑行安全。", tip.getText().toString());
        // Only the first four characters, the title prefix, carry a colour span; the first span's
        // colour is checked.
        ForegroundColorSpan[] spans = ((Spanned) tip.getText()).getSpans(0, 4, ForegroundColorSpan.class);
        assertEquals(Color.parseColor("#14b5fa"), spans[0].getForegroundColor());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.dot).getVisibility());
        // Rows run newest first, so row 0 is the fifth stored message and its dateline gives the
        // shown time.
        JsonObject m5 = messages().get(4).getAsJsonObject();
        assertEquals(Utils.convertDate(m5.get("dateline").getAsString(), "yyyy-MM-dd HH:mm"),
                ((TextView) unread.findViewById(R.id.tip_time)).getText().toString());
        View read = row(a, 4);
        assertEquals("系统通知: 欢迎加入西湖配送站，请先完成实名认证。", ((TextView) read.findViewById(R.id.tip)).getText().toString());
        assertEquals(View.GONE, read.findViewById(R.id.dot).getVisibility());
    }

    @Test
    public void tappingAnUnreadMessageOrMarkAllMarksThemRead() throws Exception {
        login();
        MessageActivity a = open();
        waitFor(() -> a.messageList.getCount() == 5 && a.messageList.isEnabled());
        // Stored order is the reverse of the rows, so tapping row 1 marks the fourth stored
        // message. Row 4 is already read.
        a.messageList.performItemClick(a.messageList, 4, 4);
        a.messageList.performItemClick(a.messageList, 1, 1);
        waitFor(() -> readFlags().equals("11100") && a.messageList.isEnabled());
        waitFor(() -> a.messageList.getAdapter().getCount() == 5 && row(a, 1).findViewById(R.id.dot).getVisibility() == View.GONE);

        a.titleRight.performClick();
        // Mark all sets every stored flag to read.
        waitFor(() -> readFlags().equals("11111"));
        waitFor(() -> a.messageList.getAdapter().getCount() == 5 && row(a, 0).findViewById(R.id.dot).getVisibility() == View.GONE);
    }

    private static void scrollToEnd(MessageActivity a) throws Exception {
        a.messageList.smoothScrollToPosition(a.messageList.getCount() - 1);
        frame();
        frame();
        waitFor(() -> a.messageList.isEnabled());
    }

    @Test
    public void reachingTheEndLoadsEachNextPageAndPullingDownReloads() throws Exception {
        login();
        for (int i = 0; i < 20; i++) {
            JsonObject m = new JsonParser().parse(messages().get(0).toString()).getAsJsonObject();
            m.addProperty("msg_id", String.valueOf(10 + i));
            // The clones get ids 10 to 29 and small datelines 100 to 119, so they sort as the
            // oldest messages, after the originals.
            m.addProperty("dateline", String.valueOf(100 + i));
            messages().add(m);
        }
        MessageActivity a = open();
        // Pages hold 10: reaching the end twice gives 20, then all 25.
        waitFor(() -> a.messageList.getCount() == 10);
        scrollToEnd(a);
        assertEquals(20, a.messageList.getCount());
        scrollToEnd(a);
        assertEquals(25, a.messageList.getCount());

        a.messageList.setSelection(0);
        frame();
        messages().get(4).getAsJsonObject().addProperty("title", "停电通知");
        long t = SystemClock.uptimeMillis();
        View layout = a.refreshLayout;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // A slow downward drag from y=50 to 700 in 40 px steps carries the refresh layout past its
        // trigger distance.
        for (int y = 60; y < 700; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(a.refreshLayout.isRefreshing());
        // The spinner calls the listener when its animation ends, which needs drawn frames: call it as it would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.refreshLayout)).onRefresh();
        // The refresh brings back a single first page of 10, whose newest row now carries the
        // edited title.
        waitFor(() -> !a.refreshLayout.isRefreshing() && a.messageList.getAdapter().getCount() == 10);
        assertTrue(((TextView) row(a, 0).findViewById(R.id.tip)).getText().toString().startsWith("停电通知: "));
    }

    @Test
    public void emptyListShowsThePlaceholderAndRefusalsTheServerMessage() throws Exception {
        login();
        messages().forEach(m -> m.getAsJsonObject().addProperty("is_read", "1"));
        MessageActivity a = open();
        waitFor(() -> a.messageList.getCount() == 5 && a.messageList.isEnabled());
        // nothing unread: mark all sends an empty list and the page reloads
        a.titleRight.performClick();
        waitFor(() -> a.messageList.getAdapter().getCount() == 5 && a.messageList.isEnabled());
        assertEquals(View.GONE, a.noMessage.getVisibility());

        // With an invalid token, the mark-all call fails and the server's refusal text appears in
        // a snackbar.
        Api.TOKEN = "expired";
        a.titleRight.performClick();
        View decor = a.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("登录已失效，请重新登录",
                ((TextView) decor.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        // Signing in again restores a valid token. The first message is kept aside and all stored
        // messages are removed.
        login();
        JsonElement kept = messages().get(0);
        while (messages().size() > 0) {
            messages().remove(0);
        }
        MessageActivity empty = open();
        waitFor(() -> empty.noMessage.getVisibility() == View.VISIBLE);
        assertEquals(0, empty.messageList.getCount());
        // An empty result still re-enables the list and shows the placeholder.
        assertTrue(empty.messageList.isEnabled());
        // a message arrives: the reload shows it in place of the placeholder
        messages().add(kept);
        empty.titleRight.performClick();
        waitFor(() -> empty.messageList.getCount() == 1);
        assertEquals(View.GONE, empty.noMessage.getVisibility());
        // The title's back button finishes the screen.
        empty.titleBack.performClick();
        assertTrue(empty.isFinishing());
    }
}
