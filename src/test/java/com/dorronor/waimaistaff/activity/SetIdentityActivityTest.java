/*
 * Tests ID photo upload on SetIdentityActivity from both of its entry points: the main screen's
 * is_verify banner and the profile's set_identity row. Each test follows the intent the entry
 * builds, picks an image through pickImage, and submits. It then hands the finished screen's
 * result back with receiveResult, so the opener reacts as on a real return. The server's account
 * record is read to check the verify flag and the stored photo path.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dorronor.waimaistaff.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SetIdentityActivityTest extends AccountScreenBase {

    @Test
    public void uploadsIdPhotoFromMainScreen() throws Exception {
        loginWithProfile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner becomes visible only after the main screen has loaded the profile.
        waitFor(() -> main.findViewById(R.id.is_verify).getVisibility() == View.VISIBLE);
        click(main, R.id.is_verify);
        Intent open = nextStarted(main);
        SetIdentityActivity a = open(SetIdentityActivity.class, open);
        assertEquals("实名认证", text(a, R.id.title_name));
        assertEquals("未认证", text(a, R.id.tv_verify_state));
        // Submitting with no image is refused by a snackbar.
        click(a, R.id.btn_submit);
        waitFor(() -> snacks(a).contains("请选择证件照片"));
        click(a, R.id.btn_pick);
        pickImage(a);
        assertNotNull(((ImageView) a.findViewById(R.id.iv_identity)).getDrawable());
        click(a, R.id.btn_submit);
        waitFor(a::isFinishing);
        assertEquals("0", server.account().getAsJsonObject("verify").get("verify").getAsString());
        // The stored photo path must contain /img/up/, showing the picked image was uploaded.
        assertTrue(server.account().get("verify_photo").getAsString().contains("/img/up/"));
        // The result is handed to main by hand. main must then show its success snackbar and
        // change the banner text.
        shadowOf(main).receiveResult(open, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        waitFor(() -> snacks(main).contains("上传成功"));
        waitFor(() -> "请耐心等待哦".equals(text(main, R.id.is_verify)));
    }

    @Test
    public void profileShowsPendingAfterUploadAndNoResubmitWhilePending() throws Exception {
        loginWithProfile();
        UserManagerActivity profile = open(UserManagerActivity.class, null);
        waitFor(() -> "未认证".equals(text(profile, R.id.identity_status)));
        click(profile, R.id.set_identity);
        Intent open = nextStarted(profile);
        SetIdentityActivity a = open(SetIdentityActivity.class, open);
        click(a, R.id.btn_pick);
        pickImage(a);
        click(a, R.id.btn_submit);
        waitFor(a::isFinishing);
        // Only the result code is passed here; with it the profile must show the pending state.
        shadowOf(profile).receiveResult(open, shadowOf(a).getResultCode(), null);
        waitFor(() -> "待审核".equals(text(profile, R.id.identity_status)));

        click(profile, R.id.set_identity);
        // Reopening while pending hides the pick and submit buttons, so the photo cannot be
        // submitted again.
        SetIdentityActivity pending = open(SetIdentityActivity.class, nextStarted(profile));
        assertEquals("待审核", text(pending, R.id.tv_verify_state));
        assertEquals(View.GONE, pending.findViewById(R.id.btn_pick).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.btn_submit).getVisibility());
        click(pending, R.id.title_back);
        assertTrue(pending.isFinishing());
    }
}
