/*
 * Drives the settings screen under Robolectric against the test server. Each test logs in with a
 * profile, then opens the screen either through the main screen's drawer or directly. The tests
 * cover the work/rest toggle and its effect on the order-polling service, vibration, voice
 * broadcast setup through the text-to-speech engine, the volume slider, version and update check,
 * and logout. Most checks read both the widgets and the persisted state: `Hawk` keys, `Global`
 * flags, the server's account record, and the services or activities the shadow application
 * records as started or stopped.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Global;
import com.dorronor.waimaistaff.service.RequestOrderService;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

public class SettingActivityTest extends AccountScreenBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so `logsOut` can check that the main screen is finished along with the settings screen.
     */
    private MainActivity main;

    /** Logs in, opens the main screen and its drawer's settings row. */
    private SettingActivity openFromMain() throws Exception {
        // The main screen is built only after login, so it finds a token and loads the profile.
        loginWithProfile();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer's user name is filled only after the profile reply is handled, so this waits
        // for the main screen to finish loading before the drawer list is touched.
        waitFor(() -> "张师傅".equals(text(main, R.id.user_name)));
        // Drains every activity intent the main screen has queued so far, so the next one read is
        // the one the drawer click starts.
        while (nextStarted(main) != null) {
            // forget the permission screens the main screen asks for
        }
        RecyclerView list = main.findViewById(R.id.manager_list);
        // Position 3 of the drawer list is the settings row; the click queues the settings intent
        // that is then opened.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        return openLoaded(nextStarted(main));
    }

    private SettingActivity openLoaded(Intent intent) throws Exception {
        SettingActivity a = open(SettingActivity.class, intent);
        // The remind toggle turns on only once the screen has applied the rider's working status,
        // so a checked toggle marks the loaded state the tests start from.
        waitFor(() -> checked(a, R.id.remind));
        return a;
    }

    private static boolean checked(SettingActivity a, int id) {
        return ((ToggleButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void workRestToggleSetsServerStatusAndOrderService() throws Exception {
        SettingActivity a = openFromMain();
        assertTrue(checked(a, R.id.remind));
        assertEquals("工作", text(a, R.id.work_status));
        // Emptied here so the stop and start checks below see only what the toggle causes.
        while (shadowOf(app).getNextStartedService() != null) {
            // forget the service the main screen started for a working rider
        }
        // Turning work off updates the label at once, while the server reply and the snackbar come
        // later, hence the wait before checking the account.
        click(a, R.id.remind);
        assertEquals("休息", text(a, R.id.work_status));
        waitFor(() -> snacks(a).contains("休息中"));
        // Status "0" is rest and "1" is work in the server's account record, matching the label
        // flips.
        assertEquals("0", server.account().get("status").getAsString());
        assertEquals(RequestOrderService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        click(a, R.id.remind);
        waitFor(() -> snacks(a).contains("开始工作"));
        assertEquals("1", server.account().get("status").getAsString());
        assertEquals(RequestOrderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // the network fails: the rider is told and the screen keeps the status the server has
        server.status = 0;
        click(a, R.id.remind);
        waitFor(() -> snacks(a).contains("网络出了点小问题"));
        // After the failed request the toggle and label are back at working, and the persisted
        // `remind` flag stays true.
        assertTrue(checked(a, R.id.remind));
        assertEquals("工作", text(a, R.id.work_status));
        assertTrue(Hawk.get("remind", false));
    }

    @Test
    public void vibrationOnlyWhileWorking() throws Exception {
        // Opened directly rather than through the drawer, since the main screen plays no part
        // here.
        loginWithProfile();
        SettingActivity a = openLoaded(null);
        click(a, R.id.vibrator);
        assertTrue(Global.vibrator);
        assertTrue(Hawk.get("vibrator", false));
        // Switching to rest also switches vibration off, both on screen and in `Global.vibrator`.
        click(a, R.id.remind);
        assertFalse(checked(a, R.id.vibrator));
        assertFalse(Global.vibrator);
        waitFor(() -> snacks(a).contains("休息中"));
        // While resting, a click on vibration is refused: the toggle stays off and a snackbar
        // explains why.
        click(a, R.id.vibrator);
        assertFalse(checked(a, R.id.vibrator));
        waitFor(() -> snacks(a).contains("都不提醒了为什么还要振动呢"));
    }

    @Test
    public void voiceBroadcastNeedsChineseTextToSpeech() throws Exception {
        loginWithProfile();
        // The controller is kept so the screen can be torn down at the end and the engine's
        // shutdown checked.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = screen.get();
        waitFor(() -> checked(a, R.id.remind));
        // A failed voice-data check leaves broadcast off and starts the engine's install-data
        // screen.
        switchSpeechOn(a, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertFalse(checked(a, R.id.speech));
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, nextStarted(a).getAction());
        // Each attempt makes a new engine, and the engine from the previous attempt is shut down
        // by then. With passing data but no Chinese voice and no Google engine installed, the
        // screen shows a dialog instead of turning on.
        switchSpeechOn(a, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        assertTrue(shadowOf(first).isShutdown());
        assertFalse(checked(a, R.id.speech));
        assertEquals("语音播报", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        PackageInfo google = new PackageInfo();
        google.packageName = "com.google.android.tts";
        // Once a package with the Google TTS name is installed, the same failure sends the rider
        // to accessibility settings with a toast, rather than the dialog.
        shadowOf(app.getPackageManager()).installPackage(google);
        switchSpeechOn(a, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted(a).getAction());
        assertEquals("文字转语音", ShadowToast.getTextOfLatestToast());

        // Only after the shadow engine reports Chinese as available does broadcast turn on and
        // persist.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        switchSpeechOn(a, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        assertTrue(checked(a, R.id.speech));
        assertTrue(Global.speech && Hawk.get("speech", false));
        // Turning broadcast off clears both flags but leaves the engine running; it is shut down
        // only when the activity is destroyed.
        click(a, R.id.speech);
        assertFalse(Global.speech || Hawk.get("speech", true));
        TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertFalse(shadowOf(last).isShutdown());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(last).isShutdown());
    }

    /** Switches voice broadcast on; the engine connects and its data check answers checkResult. */
    private void switchSpeechOn(SettingActivity a, int checkResult) {
        click(a, R.id.speech);
        // Completes the engine's connection by hand, which is what makes the screen start the
        // voice-data check.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Intent check = nextStarted(a);
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        // Returns the check result to the activity as if the check screen had finished with
        // `checkResult`.
        shadowOf(a).receiveResult(check, checkResult, null);
    }

    @Test
    public void volumeVersionAndVoiceHelpPage() throws Exception {
        loginWithProfile();
        SettingActivity a = openLoaded(null);
        assertEquals("V1.0", text(a, R.id.version));
        SeekBar bar = a.findViewById(R.id.setting_seekbar);
        // At full travel the label reads 100% and the music stream volume equals the bar's
        // maximum, so progress is handed to the audio manager unscaled.
        bar.setProgress(bar.getMax());
        assertEquals("100%", text(a, R.id.volume_num));
        assertEquals(bar.getMax(), ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        bar.setProgress(1);
        // The expected label uses integer division: with a maximum of 15, for example, 100 / 15 =
        // 6, so one step reads "6%". The value stored under `volume` is the raw progress, 1.
        assertEquals((100 / bar.getMax()) + "%", text(a, R.id.volume_num));
        assertEquals(1, (int) Hawk.get("volume", 0));
        // The help row opens the web screen with the help page address in its `url` extra.
        click(a, R.id.what_speech);
        Intent web = nextStarted(a);
        assertEquals(WhatSpeechActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.vendor.example/wap/news/help-596.html", web.getStringExtra("url"));
    }

    @Test
    public void manualUpdateCheck() throws Exception {
        SettingActivity a = openFromMain();
        // With the server's staff version matching the installed one, the check ends with a toast
        // saying the app is current.
        click(a, R.id.check_update);
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Raising the version in the server state makes the next check find an update; the dialog
        // body starts with the server's release notes.
        server.state().getAsJsonObject("version").addProperty("apk_staff_version", "1.1");
        click(a, R.id.check_update);
        waitFor(() -> "发现新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("1. 优化抢单体验"));
    }

    @Test
    public void logsOut() throws Exception {
        SettingActivity a = openFromMain();
        // The token is saved before logout so the server can be asked afterwards whether it still
        // accepts it.
        String token = Api.TOKEN;
        click(a, R.id.exit_login);
        // Logout completes asynchronously; the login screen's intent appears only after the server
        // replies.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(NewLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(main.isFinishing() && a.isFinishing());
        assertEquals("", Api.TOKEN);
        assertNull(Hawk.get("token"));
        assertNull(Hawk.get("user"));
        assertTrue(JPushInterface.isPushStopped(app));
        // Calling with the old token now returns error "101", so logout also ends the session on
        // the server, not only locally.
        assertEquals("101", call("staff/account/index", "", token).get("error").getAsString());
    }
}
