/*
 * Checks the password screen in its two modes: reset from the login screen and change from the
 * profile screen. In reset mode the rider types the phone, gets an SMS code through the captcha
 * step, and sets a new password. The screen then clears the session and restarts at login. In
 * change mode the phone comes from the profile and cannot be edited, and a missing or wrong code
 * stops the change.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class UpdatePasswordActivityTest extends AccountScreenBase {
    /**
     * The phone in the logged-in profile fixture, also used as the number to reset.
     */
    private static final String PHONE = "13800000000";

    @Test
    public void resetsPasswordAndLogsOut() throws Exception {
        loginWithProfile();
        NewLoginActivity login = open(NewLoginActivity.class, null);
        click(login, R.id.tv_forget_pwd);
        UpdatePasswordActivity a = open(UpdatePasswordActivity.class, nextStarted(login));
        assertEquals("找回密码", text(a, R.id.title_name));
        type(a, R.id.update_user_phone, PHONE);
        smsThroughCaptcha(a, PHONE);
        waitFor(() -> snacks(a).contains("验证码获取成功"));
        // The code is read from what the fake server last sent to this phone.
        type(a, R.id.update_user_code, server.lastSmsCode(PHONE));
        type(a, R.id.update_user_pwd, "654321");
        type(a, R.id.update_user_again_pwd, "654321");
        click(a, R.id.update_btn);
        waitFor(a::isFinishing);
        assertEquals("654321", server.account().get("passwd").getAsString());
        Intent next = nextStarted(a);
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        // Both flags together start login in a fresh task and drop the old screens, so back cannot
        // return into the logged-in app.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Here the token is cleared to null and the stored token removed, and push is stopped as
        // on logout.
        assertNull(Api.TOKEN);
        assertNull(Hawk.get("token"));
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void fromProfileThePhoneIsFixedAndTheCodeChecked() throws Exception {
        loginWithProfile();
        UserManagerActivity profile = open(UserManagerActivity.class, null);
        waitFor(() -> PHONE.equals(text(profile, R.id.user_phone)));
        click(profile, R.id.update_pwd);
        UpdatePasswordActivity a = open(UpdatePasswordActivity.class, nextStarted(profile));
        assertEquals("修改密码", text(a, R.id.title_name));
        assertEquals(PHONE, text(a, R.id.update_user_phone));
        assertFalse(a.findViewById(R.id.update_user_phone).isEnabled());
        // Only the phone field is locked; requesting a code stays possible.
        assertTrue(a.findViewById(R.id.verification).isEnabled());
        type(a, R.id.update_user_pwd, "654321");
        type(a, R.id.update_user_again_pwd, "654321");
        click(a, R.id.update_btn);
        waitFor(() -> snacks(a).contains("验证码不能为空哦"));
        // A code of the right form that the server did not send is refused by the server, not the
        // screen.
        type(a, R.id.update_user_code, "000000");
        click(a, R.id.update_btn);
        waitFor(() -> snacks(a).contains("短信验证码错误"));
        assertFalse(a.isFinishing());
        // The password stays at the fixture's starting value, since neither attempt reached the
        // server as a valid change.
        assertEquals("123456", server.account().get("passwd").getAsString());
    }
}
