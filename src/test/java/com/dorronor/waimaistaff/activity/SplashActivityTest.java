/*
 * Checks where the splash screen leads and that it cleans up its delay timer. `screenAfterSplash`
 * runs the splash, waits for the first activity it starts, destroys it and returns the target
 * class. The first two tests decide the route by whether a token was saved by `login()`. The third
 * checks that backing out before the delay ends lets the timer thread end.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorronor.waimaistaff.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SplashActivityTest extends AppTest {

    private String screenAfterSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash opens its next screen only after a delay on a background timer, so the test
        // waits rather than reading at once.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Destroyed here so the splash's timer does not carry into later tests.
        splash.destroy();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutTokenOpensLogin() throws Exception {
        assertEquals(NewLoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void withSavedTokenOpensMain() throws Exception {
        login();
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void leavingBeforeTheDelayStopsItsTimer() throws Exception {
        // Snapshots the live threads so the ones the splash creates can be isolated by difference.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        List<Thread> timers = new ArrayList<>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        // `java.util.Timer` names its threads "Timer-" plus a number by default, so this keeps
        // only timer threads started by the splash.
        timers.removeIf(t -> !t.getName().startsWith("Timer-"));
        assertEquals(1, timers.size());
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The timer thread ends only if the splash cancels it when it is left; a thread still
        // alive would make the wait time out.
        waitFor(() -> !timers.get(0).isAlive());
    }
}
