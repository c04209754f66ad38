/*
 * Checks the profile screen: opening it from the main drawer, showing the cached and loaded
 * profile, and changing sex through a popup. It also covers the rows that open edit screens with
 * their extras, a reload after an edit screen returns `RESULT_OK`, and a load that fails with no
 * cached profile. Tests log in with a profile first, except the last, which removes it and spoils
 * the token.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Global;
import com.dorronor.waimaistaff.model.Verify;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserManagerActivityTest extends AccountScreenBase {

    private UserManagerActivity openLoaded() throws Exception {
        UserManagerActivity a = open(UserManagerActivity.class, null);
        // The loading wheel hides once the profile reply has been handled.
        waitFor(() -> a.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void showsProfileFromTheDrawerAndSetsSex() throws Exception {
        loginWithProfile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.user_layout);
        UserManagerActivity a = open(UserManagerActivity.class, nextStarted(main));
        waitFor(() -> a.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        assertEquals("张师傅", text(a, R.id.user_name));
        assertEquals("13800000000", text(a, R.id.user_phone));
        assertEquals("男", text(a, R.id.sex));
        assertEquals("未认证", text(a, R.id.identity_status));
        assertEquals("已认证", text(a, R.id.bank_status));
        assertEquals("所属配送站：西湖配送站", text(a, R.id.tv_groupInfo));
        click(a, R.id.set_sex);
        // The popup's second option picks female, which the server stores as "2".
        popup().getContentView().findViewById(R.id.woman).performClick();
        waitFor(() -> "女".equals(text(a, R.id.sex)));
        assertEquals("2", server.account().get("sex").getAsString());
        waitFor(() -> snacks(a).contains("修改成功"));
    }

    @Test
    public void opensEditScreensAndReloadsAfterAnOkResult() throws Exception {
        loginWithProfile();
        call("staff/account/update_intro", "{\"intro\":\"十年骑手\"}", Api.TOKEN);
        UserManagerActivity a = openLoaded();
        // Loading the profile also copies the intro into `Global.intro`.
        assertEquals("十年骑手", Global.intro);
        click(a, R.id.user_title_layout);
        Intent base = nextStarted(a);
        assertEquals(BaseDataActivity.class.getName(), base.getComponent().getClassName());
        assertEquals("13800000000", base.getStringExtra("mobile"));
        // The base-data and identity screens both receive the profile's `Verify` record, whose
        // `verify` value is "3" in this fixture.
        assertEquals("3", ((Verify) base.getSerializableExtra("verify")).verify);
        click(a, R.id.set_identity);
        Intent identity = nextStarted(a);
        assertEquals(SetIdentityActivity.class.getName(), identity.getComponent().getClassName());
        assertEquals("3", ((Verify) identity.getSerializableExtra("verify")).verify);
        click(a, R.id.set_bank);
        assertEquals(SetBankActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.update_intro);
        Intent intro = nextStarted(a);
        assertEquals(UpdateIntroActivity.class.getName(), intro.getComponent().getClassName());

        // The name is changed on the server first, so a reload is the only way the new name can
        // reach the screen.
        call("staff/account/update_name", "{\"name\":\"张三\"}", Api.TOKEN);
        // Returning `RESULT_OK` from the intro editor makes the screen reload the profile and
        // confirm with a snackbar.
        shadowOf(a).receiveResult(intro, Activity.RESULT_OK, null);
        waitFor(() -> "张三".equals(text(a, R.id.user_name)));
        waitFor(() -> snacks(a).contains("修改成功"));
    }

    @Test
    public void opensWithNoCachedProfileAndItsRowsWaitForOne() throws Exception {
        login();
        // With no cached profile and a rejected token the screen never gets one, so the rows that
        // need it do nothing.
        Hawk.delete("user");
        Api.TOKEN = "expired";
        UserManagerActivity a = open(UserManagerActivity.class, null);
        waitFor(() -> snacks(a).contains("登录已失效，请重新登录"));
        click(a, R.id.user_title_layout);
        click(a, R.id.set_identity);
        click(a, R.id.update_pwd);
        // None of the three clicks started a screen.
        assertNull(nextStarted(a));
    }
}
