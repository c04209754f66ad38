/*
 * Exercises the registration screen reached from the login screen's tv_enter link. It covers the
 * SMS code request through the image captcha popup, the city picker, the skill-tag grid, and the
 * checks that run before the form is sent. openFromLogin follows the intent the login screen
 * really builds, and pickCity drives the two-wheel city dialog. The server's recorded SMS and
 * captcha codes let a test fill the form correctly or prove that nothing was sent. A successful
 * registration is confirmed by logging in through call with the new credentials.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Items;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivityTest extends AccountScreenBase {
    /**
     * Eleven digits long. formChecksBeforeSending types its ten-digit prefix to show that the code
     * button stays disabled for a short number.
     */
    private static final String PHONE = "13900000001";

    private RegisterActivity openFromLogin() {
        NewLoginActivity login = open(NewLoginActivity.class, null);
        click(login, R.id.tv_enter);
        // Opening with nextStarted(login) passes on the exact intent the login screen built,
        // extras included.
        return open(RegisterActivity.class, nextStarted(login));
    }

    @Test
    public void registersWithSmsCodeAndCity() throws Exception {
        RegisterActivity a = openFromLogin();
        type(a, R.id.register_user_phone, PHONE);
        assertTrue(a.findViewById(R.id.verification).isEnabled());
        smsThroughCaptcha(a, PHONE);
        waitFor(() -> snacks(a).contains("验证码获取成功"));
        // After a successful request the code button is disabled and its label becomes a countdown
        // ending in "s".
        assertFalse(a.findViewById(R.id.verification).isEnabled());
        waitFor(() -> text(a, R.id.verification).endsWith("s"));
        pickCity(a, 1);
        assertEquals("浙江省-宁波市", text(a, R.id.tv_chooseCity));
        type(a, R.id.register_user_name, "李师傅");
        // Uses the code the server recorded for this phone, so the SMS check on submit passes.
        type(a, R.id.login_user_code, server.lastSmsCode(PHONE));
        type(a, R.id.login_user_pwd, "abc123");
        type(a, R.id.login_user_again_pwd, "abc123");
        click(a, R.id.register_btn);
        waitFor(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new credentials proves the account exists and returns its saved
        // fields. The city_id here must be the one stored for wheel index 1 under the first
        // province.
        JsonObject made = call("staff/entry/login", "{\"mobile\":\"" + PHONE + "\",\"passwd\":\"abc123\"}", "")
                .getAsJsonObject("data");
        assertEquals("李师傅", made.get("name").getAsString());
        assertEquals("paotui", made.get("from").getAsString());
        assertEquals("330200", made.get("city_id").getAsString());
    }

    @Test
    public void captchaPopupRefusesEmptyInputRefreshesAndCancels() throws Exception {
        RegisterActivity a = openFromLogin();
        type(a, R.id.register_user_phone, PHONE);
        click(a, R.id.verification);
        // The popup and then its captcha image appear asynchronously after the click, hence the
        // two separate waits.
        waitFor(() -> popup() != null && popup().isShowing());
        PopupWindow pop = popup();
        View box = pop.getContentView();
        waitFor(() -> ((ImageView) box.findViewById(R.id.imagecode)).getDrawable() != null);
        // Keeps the current captcha so that a refresh can be detected as a different value.
        String first = server.captchaCode();
        box.findViewById(R.id.trueButton).performClick();
        // Confirming with an empty captcha field raises a toast and must leave the popup open.
        waitFor(() -> "图片验证码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pop.isShowing());
        box.findViewById(R.id.imagecode).performClick();
        waitFor(() -> server.captchaCode() != null && !server.captchaCode().equals(first));
        box.findViewById(R.id.cancel).performClick();
        assertFalse(pop.isShowing());
        // Cancelling the popup must send no SMS, so no code is recorded for the phone.
        assertNull(server.lastSmsCode(PHONE));
    }

    @Test
    public void formChecksBeforeSending() throws Exception {
        RegisterActivity a = openFromLogin();
        type(a, R.id.register_user_phone, "1390000000");
        assertFalse(a.findViewById(R.id.verification).isEnabled());
        type(a, R.id.register_user_phone, PHONE);
        // Each click fixes only the field reported last, so the snackbars fix the order of the
        // checks. The order is: name, password length of at least 6 (abc12 has 5), matching
        // repeat, city, and finally the server's SMS code check, which rejects 111111.
        click(a, R.id.register_btn);
        waitFor(() -> snacks(a).contains("用户名不能为空哦"));
        type(a, R.id.register_user_name, "李师傅");
        type(a, R.id.login_user_code, "111111");
        type(a, R.id.login_user_pwd, "abc12");
        click(a, R.id.register_btn);
        waitFor(() -> snacks(a).contains("密码不能小于6位哦"));
        type(a, R.id.login_user_pwd, "abc123");
        type(a, R.id.login_user_again_pwd, "abc124");
        click(a, R.id.register_btn);
        waitFor(() -> snacks(a).contains("两次密码输入不一致"));
        type(a, R.id.login_user_again_pwd, "abc123");
        click(a, R.id.register_btn);
        waitFor(() -> snacks(a).contains("请选择城市"));
        pickCity(a, 0);
        click(a, R.id.register_btn);
        waitFor(() -> snacks(a).contains("短信验证码错误"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void cityListWithoutDataClosesItsLoadingDialog() throws Exception {
        // Removing the cities entry makes the city request return no data. The ProgressDialog
        // shown on the click must still be dismissed.
        server.state().remove("cities");
        RegisterActivity a = openFromLogin();
        click(a, R.id.tv_chooseCity);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void skillTagsKeepTheirSelectionWhenRedrawn() {
        RegisterActivity a = openFromLogin();
        List<Items> skills = new ArrayList<>();
        for (String title : new String[]{"跑腿", "代购"}) {
            Items skill = new Items();
            skill.cate_id = title;
            skill.title = title;
            skills.add(skill);
        }
        // Sets the skill data and adapter directly, without the server, to two tags whose cate_id
        // equals their title.
        a.skillData = skills;
        a.skillAdapter.setData(skills);
        // Clicking position 0 selects the first tag, which must then be the only entry in
        // selectedSkillTitle.
        a.skillGv.performItemClick(null, 0, 0);
        assertEquals("[跑腿]", a.selectedSkillTitle.toString());
        FrameLayout parent = new FrameLayout(a);
        View row = a.skillAdapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.skill_close).getVisibility());
        // drawn again, as a re-layout does, and then recycled for the unselected tag
        row = a.skillAdapter.getView(0, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.skill_close).getVisibility());
        // Recycling the selected row for unselected position 1 must hide skill_close again, so the
        // adapter has to set visibility in both directions.
        assertEquals(View.GONE, a.skillAdapter.getView(1, row, parent).findViewById(R.id.skill_close).getVisibility());
    }

    /** Opens the city picker (loaded from the server) and picks a city of the first province. */
    private void pickCity(RegisterActivity a, int city) throws Exception {
        click(a, R.id.tv_chooseCity);
        List<NumberPicker> wheels = new ArrayList<>();
        // Polls until the latest alert dialog is showing with both NumberPickers. wheels is
        // cleared on each try so that views does not pile up results from earlier polls.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            wheels.clear();
            return d.isShowing() && views(d.getWindow().getDecorView(), NumberPicker.class, wheels).size() == 2;
        });
        assertEquals("浙江省", wheels.get(0).getDisplayedValues()[0]);
        // Only the second wheel is moved; the first stays at index 0, the first province.
        wheels.get(1).setValue(city);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the click, so tv_chooseCity shows the choice before
        // the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
