/*
 * Robolectric checks of RequestOrderService, which polls for waiting orders. The main screen
 * starts it only while the account is on duty, and the remind switch in SettingActivity stops and
 * restarts it together with the account status on the server. Each poll refreshes the first tab
 * and books the next one INTERVAL later on the service's handler. Its screen receiver opens
 * LockScreenActivity when the screen goes off and closes it when the screen comes on.
 */
package com.dorronor.waimaistaff.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.widget.CompoundButton;

import com.dorronor.waimaistaff.MainScreenBase;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.LockScreenActivity;
import com.dorronor.waimaistaff.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

public class RequestOrderServiceTest extends MainScreenBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives the component's class name, or null when Robolectric's started or stopped queue held
     * nothing.
     */
    private static String name(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void runsWhileAcceptingOrdersAndTheSettingsToggleStopsAndStartsIt() throws Exception {
        startMain();
        // The next started service must be the polling service, since the default account is on
        // duty.
        assertEquals(RequestOrderService.class.getName(), name(shadowOf(app).getNextStartedService()));
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        CompoundButton remind = settings.get().findViewById(R.id.remind);
        // The switch reads on duty once its load finishes. Turning it off must stop the service
        // and set the server's account status to "0"; turning it back on starts the service again.
        waitFor(remind::isChecked);
        remind.performClick();
        assertEquals(RequestOrderService.class.getName(), name(shadowOf(app).getNextStoppedService()));
        waitFor(() -> "0".equals(server.account().get("status").getAsString()));
        remind.performClick();
        assertEquals(RequestOrderService.class.getName(), name(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void anAccountOffDutyStartsNoPolling() throws Exception {
        // With the account off duty, starting the main screen queues no service at all.
        server.account().addProperty("status", "0");
        startMain();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pollsForWaitingOrdersAtItsIntervalUntilStopped() throws Exception {
        startMain();
        // 1001 is taken by another rider before the service is created. The list drops to three
        // with no looper time passing, so creating the service polls at once.
        server.order("1001").addProperty("staff_id", "9");
        ServiceController<RequestOrderService> service = Robolectric.buildService(RequestOrderService.class).create();
        waitFor(() -> list(0).getCount() == 3);
        // After one INTERVAL of looper time, a second poll sees 1003 gone too.
        server.order("1003").addProperty("staff_id", "9");
        idleFor(RequestOrderService.INTERVAL);
        waitFor(() -> list(0).getCount() == 2);
        // After destroy, a further INTERVAL must leave nothing queued. The handler and poll fields
        // are read by name through reflection, so renaming them in the service breaks this check.
        service.destroy();
        idleFor(RequestOrderService.INTERVAL);
        // a poll that still ran would have booked the next one an interval on
        Handler handler = ReflectionHelpers.getField(service.get(), "handler");
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(service.get(), "poll")));
    }

    @Test
    public void screenOffShowsTheOnePixelScreenAndScreenOnClosesIt() throws Exception {
        // Only login is needed; the service alone reacts to the screen broadcasts. Screen off
        // starts LockScreenActivity, which is then built from that intent so that screen on can
        // reach and finish it.
        login();
        Robolectric.buildService(RequestOrderService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(0);
        Intent onePixel = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), name(onePixel));
        ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class, onePixel).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idleFor(0);
        assertTrue(lock.get().isFinishing());
    }
}
