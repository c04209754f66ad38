/*
 * Drives the login screen through its views and checks three behaviours. A good login must finish
 * the screen, start MainActivity, store the token and user in Hawk and leave push running. A blank
 * password and then a wrong one must both be refused, with nothing started or stored. The eye icon
 * must switch the password field's input type. The login request completes asynchronously, so each
 * test types and clicks and then polls with waitFor before asserting.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.EditText;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Data;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

public class NewLoginActivityTest extends AccountScreenBase {

    @Test
    public void logsInAndOpensMain() throws Exception {
        // Push is stopped first so that the final isPushStopped check shows push running after the
        // login; without this it might simply never have been stopped.
        JPushInterface.stopPush(RuntimeEnvironment.getApplication());
        NewLoginActivity a = open(NewLoginActivity.class, null);
        type(a, R.id.cet_phone, "13800000000");
        type(a, R.id.cet_passwd, "123456");
        click(a, R.id.btn_login);
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The persisted token and Api.TOKEN must agree, so the in-memory session and the saved one
        // match.
        assertEquals(Api.TOKEN, Hawk.get("token"));
        assertEquals("paotui", Api.FROM);
        assertEquals("张师傅", ((Data) Hawk.get("user")).name);
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        // the saved session works on the server
        assertEquals("0", call("staff/account/index", "", Api.TOKEN).get("error").getAsString());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        NewLoginActivity a = open(NewLoginActivity.class, null);
        type(a, R.id.cet_phone, "13800000000");
        // Two spaces must count as empty. This toast is checked right after the click with no
        // waitFor, so it must be raised without waiting on the server.
        type(a, R.id.cet_passwd, "  ");
        click(a, R.id.btn_login);
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.cet_passwd, "654321");
        click(a, R.id.btn_login);
        // The wrong-password message comes back from the server as a snackbar, so it is polled.
        // After it, nothing may be started or saved.
        waitFor(() -> snacks(a).contains("手机号或密码错误"));
        assertFalse(a.isFinishing());
        assertNull(nextStarted(a));
        assertNull(Hawk.get("token"));
    }

    @Test
    public void eyeShowsAndHidesPassword() {
        NewLoginActivity a = open(NewLoginActivity.class, null);
        EditText pwd = a.findViewById(R.id.cet_passwd);
        click(a, R.id.iv_express);
        assertTrue(a.findViewById(R.id.iv_express).isSelected());
        // The selected state and the input type must flip together: visible-password while
        // selected, masked password after the second tap.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(a, R.id.iv_express);
        assertFalse(a.findViewById(R.id.iv_express).isSelected());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
    }
}
