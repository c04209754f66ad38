/*
 * Checks the statistics screen's two tabs, order counts and income, against what the server
 * reports. Each test first fetches the server's own reply through `call`, opens the screen, clicks
 * a tab and waits for the month chart to get data. The counters and both line charts are then
 * compared with that reply. Further tests cover remaking a tab's view, switching tabs, a refused
 * token and replies that arrive after the screen is gone.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.fragment.IncomeCountFragment;
import com.dorronor.waimaistaff.fragment.OrderCountFragment;
import com.dorronor.waimaistaff.model.Api;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class TongJiActivityTest extends AppTest {

    private TongJiActivity open() {
        return Robolectric.buildActivity(TongJiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TongJiActivity.class)).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        // Clicks only post work to the main thread, so the looper is run until idle before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** The chart must hold the server's values in order, labelled as the screen labels them. */
    private static void assertChart(LineChart chart, JsonObject reply, boolean week) {
        LineData data = chart.getData();
        List<String> keys = strings(reply.getAsJsonArray("key"));
        List<String> labels = new ArrayList<>();
        for (String k : keys) {
            labels.add(week ? k.substring(5) : ".");
        }
        assertEquals(labels, data.getXVals());
        List<Float> values = new ArrayList<>();
        for (Entry e : data.getDataSets().get(0).getYVals()) {
            values.add(e.getVal());
        }
        List<Float> expected = new ArrayList<>();
        for (String v : strings(reply.getAsJsonArray("value"))) {
            expected.add(Float.parseFloat(v));
        }
        assertEquals(expected, values);
        if (!week) {
            assertEquals(keys.get(0).substring(5) + "到" + keys.get(keys.size() - 1).substring(5),
                    data.getDataSets().get(0).getLabel());
        }
    }

    @Test
    public void orderTabShowsCountsAndCharts() throws Exception {
        // Calling the endpoint directly gives the exact reply the screen will show; `login()` also
        // supplies the token the screen uses.
        JsonObject expected = call("staff/tongji/order", "{}", login()).getAsJsonObject("data");
        TongJiActivity a = open();
        assertEquals("统计报表", text(a.getWindow().getDecorView(), R.id.title_name));
        click(a.orderCount);
        Fragment f = a.orderFragment;
        assertTrue(f instanceof OrderCountFragment);
        waitFor(() -> ((LineChart) f.getView().findViewById(R.id.line_chart_month)).getData() != null);
        View v = f.getView();
        assertEquals(expected.get("today_orders").getAsString(), text(v, R.id.tv_today_order));
        // Week, month and total counts are fixed by the server fixture; only today's count is
        // taken from the reply.
        assertEquals("3", text(v, R.id.tv_week_order));
        assertEquals("4", text(v, R.id.tv_month_order));
        assertEquals("4", text(v, R.id.tv_total_order));
        assertChart(v.findViewById(R.id.line_chart_week), expected.getAsJsonObject("week_arr"), true);
        assertChart(v.findViewById(R.id.line_chart_month), expected.getAsJsonObject("month_arr"), false);

        // its view made again, as a return from the back stack does: the charts hold one load
        View recreated = recreateView(a, f);
        assertChart(recreated.findViewById(R.id.line_chart_week), expected.getAsJsonObject("week_arr"), true);
        assertChart(recreated.findViewById(R.id.line_chart_month), expected.getAsJsonObject("month_arr"), false);
    }

    /** Detaches and attaches the fragment, so it makes its view again, and waits for its reload. */
    private static View recreateView(TongJiActivity a, Fragment f) throws Exception {
        // `commitNow` runs each transaction at once, so the view is torn down and rebuilt before
        // the wait starts.
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        waitFor(() -> ((LineChart) f.getView().findViewById(R.id.line_chart_month)).getData() != null);
        return f.getView();
    }

    @Test
    public void incomeTabShowsAmountsAndTabsSwitch() throws Exception {
        JsonObject expected = call("staff/tongji/amount", "{}", login()).getAsJsonObject("data");
        TongJiActivity a = open();
        click(a.incomeCount);
        Fragment income = a.incomeFragment;
        assertTrue(income instanceof IncomeCountFragment);
        waitFor(() -> ((LineChart) income.getView().findViewById(R.id.line_chart_month)).getData() != null);
        View v = income.getView();
        assertEquals(expected.get("today_save").getAsString(), text(v, R.id.income_today_money));
        // The week total is fixed by the fixture, while the other amounts come from the reply.
        assertEquals("42.00", text(v, R.id.income_week_money));
        assertEquals(expected.get("month_save").getAsString(), text(v, R.id.income_month_money));
        assertEquals(expected.get("total_save").getAsString(), text(v, R.id.income_total_money));
        assertChart(v.findViewById(R.id.line_chart_week), expected.getAsJsonObject("week_detail"), true);
        assertChart(v.findViewById(R.id.line_chart_month), expected.getAsJsonObject("month_detail"), false);
        View recreated = recreateView(a, income);
        assertChart(recreated.findViewById(R.id.line_chart_week), expected.getAsJsonObject("week_detail"), true);
        assertChart(recreated.findViewById(R.id.line_chart_month), expected.getAsJsonObject("month_detail"), false);

        // Tabs are switched by hiding one fragment and showing the other, so both stay alive and
        // keep their loaded views.
        click(a.orderCount);
        assertTrue(income.isHidden());
        click(a.incomeCount);
        assertTrue(a.orderFragment.isHidden());
        assertFalse(income.isHidden());
        click(a.orderCount);
        assertTrue(income.isHidden());
        assertFalse(a.orderFragment.isHidden());
    }

    @Test
    public void refusedRequestsShowTheServerMessage() throws Exception {
        // A token the server rejects makes both tab loads fail with the server's expired-login
        // message as a snackbar.
        Api.TOKEN = "expired";
        TongJiActivity a = open();
        click(a.orderCount);
        click(a.incomeCount);
        View decor = a.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("登录已失效，请重新登录", text(decor, android.support.design.R.id.snackbar_text));
        // The counters keep their initial "0" when the load fails.
        assertEquals("0", text(a.orderFragment.getView(), R.id.tv_today_order));
        assertEquals("0", text(a.incomeFragment.getView(), R.id.income_today_money));
        click(a.titleBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void repliesAfterTheScreenWasLeftAreDropped() throws Exception {
        login();
        // Runs once with a successful reply status and once with a failing one, so late replies of
        // both kinds are handled.
        for (int answer : new int[]{200, 0}) {
            server.status = answer;
            ActivityController<TongJiActivity> screen = Robolectric.buildActivity(TongJiActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TongJiActivity.class)).setup();
            // The clicks and the teardown happen while this thread holds the server object's
            // monitor, so any server code that synchronizes on it must wait until the screen is
            // destroyed.
            synchronized (server) {
                click(screen.get().orderCount);
                click(screen.get().incomeCount);
                screen.pause().stop().destroy();
            }
            // Waits for the outstanding calls to finish; with no assertions, the test passes as
            // long as handling those late replies throws nothing.
            awaitCalls();
        }
    }
}
