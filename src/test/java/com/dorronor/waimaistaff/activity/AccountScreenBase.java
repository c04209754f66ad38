/*
 * Helpers shared by the login, account and settings screen tests. They open a screen from an
 * intent, type into and tap views, and read texts and snackbars back. They also walk through flows
 * that pass through other screens: the image captcha popup before an SMS code, and the image
 * picker's result.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Data;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Helpers of the login, account and settings screen tests. */
public abstract class AccountScreenBase extends AppTest {

    /** Logs in and caches the profile in Hawk "user", as the login screen does. */
    protected static void loginWithProfile() throws Exception {
        String token = login();
        // The profile is fetched with the new token, and the reply's data object is converted to
        // Data before it is stored.
        Hawk.put("user", new Gson().fromJson(call("staff/account/index", "", token).get("data"), Data.class));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent opens the screen directly. An intent captured from another screen already
        // names its target, and the assertion below checks that it is the expected class.
        Intent i = intent == null ? new Intent() : intent;
        if (i.getComponent() == null) {
            i.setClass(RuntimeEnvironment.getApplication(), screen);
        }
        // Catches a test that opens a screen with an intent the app addressed to a different
        // activity.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /**
     * Works for any TextView, including EditText fields.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Texts of the snackbars on the screen; the clock moves on so a queued snackbar can replace the last. */
    protected static List<String> snacks(Activity a) {
        // 100 ms of simulated time lets a dismissed snackbar leave and the next one appear before
        // texts are collected. Waiting up to 100 ms can therefore drop a snackbar whose time has
        // run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> out = new ArrayList<>();
        for (TextView t : views(a.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            // Snackbar texts are found by the support design library's message id, so other text
            // on the screen is skipped.
            if (t.getId() == android.support.design.R.id.snackbar_text) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /**
     * Depth-first walk that appends every view of the type to out, the root included, and returns
     * the same list.
     */
    protected static <T> List<T> views(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    /** Taps the SMS code button and answers the image captcha popup the server asks for. */
    protected static void smsThroughCaptcha(Activity a, String mobile) throws Exception {
        click(a, R.id.verification);
        // popup() is queried again on each poll, so a popup that appears later is still found.
        waitFor(() -> popup() != null && popup().isShowing());
        View box = popup().getContentView();
        ImageView image = box.findViewById(R.id.imagecode);
        // The code is typed only after the image has loaded and the server has a captcha code to
        // check it against.
        waitFor(() -> image.getDrawable() != null && server.captchaCode() != null);
        ((EditText) box.findViewById(R.id.ImagecodeEd)).setText(server.captchaCode());
        box.findViewById(R.id.trueButton).performClick();
        // Success is judged on the server side: it has recorded an SMS code for this mobile.
        waitFor(() -> server.lastSmsCode(mobile) != null);
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Answers the image picker the screen just started with a small PNG from the app's cache. */
    protected static void pickImage(Activity a) throws Exception {
        Intent pick = nextStarted(a);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File png = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(png.getPath());
        // The picked paths go back under "select_result" with RESULT_OK. receiveResult matches the
        // intent the screen started, so the screen's own request code is delivered.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
