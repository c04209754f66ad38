/*
 * Checks the login screen through AccountScreenBase helpers. Empty fields give a toast. Valid
 * credentials finish the screen, start the main screen and store the session token in Hawk. A tap
 * at the password field's right edge toggles between visible and hidden input.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AccountScreenBase {

    @Test
    public void logsInAndOpensMain() throws Exception {
        LoginActivity a = open(LoginActivity.class, null);
        click(a, R.id.login_btn);
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.login_user_name, "13800000000");
        type(a, R.id.login_user_pwd, "123456");
        click(a, R.id.login_btn);
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The stored token must match Api.TOKEN and be non-empty, so a blank token would fail.
        assertEquals(Api.TOKEN, Hawk.get("token"));
        assertTrue(Api.TOKEN.length() > 0);
    }

    @Test
    public void tapOnTheRightIconShowsAndHidesPassword() {
        LoginActivity a = open(LoginActivity.class, null);
        EditText pwd = a.findViewById(R.id.login_user_pwd);
        tapRightEdge(pwd);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        tapRightEdge(pwd);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
    }

    private static void tapRightEdge(EditText pwd) {
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP 2 px inside the right edge at y=5, where the toggle icon sits, is all
        // the field's touch handling receives.
        pwd.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, pwd.getWidth() - 2, 5, 0));
    }
}
