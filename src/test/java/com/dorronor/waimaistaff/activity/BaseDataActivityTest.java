/*
 * Tests for the profile's base data screen, reached the way a rider reaches it: log in, open the
 * profile, then tap its header. They cover avatar upload from the gallery and from the camera,
 * including a write failure, renaming and changing the mobile number. Each result is checked on
 * the server and on the screen, and results from child screens are carried back by hand with
 * receiveResult.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Verify;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class BaseDataActivityTest extends AccountScreenBase {
    /**
     * Kept so a test can check that the profile itself updates after a change on the base data
     * screen.
     */
    private UserManagerActivity profile;

    /** The base data screen as the profile opens it. */
    private BaseDataActivity openFromProfile() throws Exception {
        loginWithProfile();
        profile = open(UserManagerActivity.class, null);
        // The header is tapped only after the progress wheel is gone, meaning the profile has
        // loaded.
        waitFor(() -> profile.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        click(profile, R.id.user_title_layout);
        // The screen is opened with the exact intent the profile started, extras included.
        return open(BaseDataActivity.class, nextStarted(profile));
    }

    @Test
    public void uploadsAvatarPickedFromGallery() throws Exception {
        BaseDataActivity a = openFromProfile();
        assertEquals("张师傅", text(a, R.id.name));
        assertEquals("13800000000", text(a, R.id.phone));
        click(a, R.id.set_head);
        // In the avatar popup, this button leads to the gallery picker that pickImage answers.
        popup().getContentView().findViewById(R.id.woman).performClick();
        pickImage(a);
        waitFor(() -> snacks(a).contains("上传成功"));
        // The server stores the uploaded image under an upload path, which replaces the seeded
        // face value.
        assertTrue(server.account().get("face").getAsString().contains("/img/up/"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void uploadsAvatarTakenWithCamera() throws Exception {
        // Without mounted external storage the camera flow would not be reached, and no head.jpg
        // could be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaseDataActivity a = openFromProfile();
        click(a, R.id.set_head);
        popup().getContentView().findViewById(R.id.man).performClick();
        Intent camera = nextStarted(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The photo is returned as the "data" extra, the way a camera app returns its thumbnail.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor(() -> snacks(a).contains("上传成功"));
        File head = new File(Environment.getExternalStorageDirectory(), "staff/head.jpg");
        assertTrue(head.length() > 0);
        String face = server.account().get("face").getAsString();
        assertTrue(face.contains("/img/up/"));

        // the next photo cannot be written there: nothing is uploaded
        assertTrue(head.delete() && head.mkdir());
        click(a, R.id.set_head);
        popup().getContentView().findViewById(R.id.man).performClick();
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor(() -> "出现异常".equals(ShadowToast.getTextOfLatestToast()));
        // No uploading snackbar, together with an unchanged face below, shows that the failure
        // stopped the upload before it started.
        assertFalse(snacks(a).contains("正在上传"));
        assertEquals(face, server.account().get("face").getAsString());
    }

    @Test
    public void changesNameAndShowsItBack() throws Exception {
        BaseDataActivity a = openFromProfile();
        click(a, R.id.set_name);
        Intent edit = nextStarted(a);
        UpdateNameActivity name = open(UpdateNameActivity.class, edit);
        // Saving with the name field still empty must leave the edit screen open.
        click(name, R.id.title_right);
        assertFalse(name.isFinishing());
        type(name, R.id.set_name_et, "李四");
        click(name, R.id.title_right);
        waitFor(name::isFinishing);
        assertEquals("李四", server.account().get("name").getAsString());
        // The edit screen was built on its own, so its result is handed to the base data screen by
        // hand.
        shadowOf(a).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("李四", text(a, R.id.name));
        waitFor(() -> snacks(a).contains("修改成功"));
        // the profile heard "user_changed" and reloaded
        waitFor(() -> "李四".equals(text(profile, R.id.user_name)));
    }

    @Test
    public void changesMobileWithSmsCode() throws Exception {
        String phone = "13900000002";
        BaseDataActivity a = openFromProfile();
        click(a, R.id.set_phone);
        Intent edit = nextStarted(a);
        UpdateMobileActivity m = open(UpdateMobileActivity.class, edit);
        // The prompt shows the seeded account's current mobile.
        assertEquals("您当前手机号为13800000000", text(m, R.id.current_mobile));
        type(m, R.id.update_user_phone, phone);
        smsThroughCaptcha(m, phone);
        waitFor(() -> snacks(m).contains("验证码获取成功"));
        // A code that does not match the one the server sent must be refused before the real one
        // is tried.
        type(m, R.id.update_user_code, "000000");
        click(m, R.id.register_btn);
        waitFor(() -> snacks(m).contains("短信验证码错误"));
        // The code is read back from what the server recorded for this number.
        type(m, R.id.update_user_code, server.lastSmsCode(phone));
        click(m, R.id.register_btn);
        waitFor(m::isFinishing);
        assertEquals(phone, server.account().get("mobile").getAsString());
        // The edit screen's result is carried back by hand, as in the rename test.
        shadowOf(a).receiveResult(edit, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals(phone, text(a, R.id.phone));
    }

    @Test
    public void verifiedRiderCannotRenameHimself() {
        // No login is needed: the screen is opened directly with a verify extra of "1".
        Verify verified = new Verify();
        verified.verify = "1";
        Intent i = new Intent().putExtra("verify", verified).putExtra("name", "张师傅").putExtra("face", "");
        BaseDataActivity a = open(BaseDataActivity.class, i);
        assertFalse(a.findViewById(R.id.set_name).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.iv_name_arrow).getVisibility());
    }
}
