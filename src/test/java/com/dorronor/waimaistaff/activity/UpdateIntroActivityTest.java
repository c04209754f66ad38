/*
 * Checks the screen for editing the rider's self-introduction. `openFromProfile` stores a known
 * intro on the server, loads the profile screen and opens the editor from the intent that screen
 * starts. One test saves a new intro and expects the screen to finish with `RESULT_OK`. The other
 * expects a whitespace-only intro to be refused with the server untouched.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;

import org.junit.Test;

public class UpdateIntroActivityTest extends AccountScreenBase {

    private UpdateIntroActivity openFromProfile() throws Exception {
        loginWithProfile();
        // Stored before the profile loads, so the editor starts pre-filled with this text.
        call("staff/account/update_intro", "{\"intro\":\"十年骑手\"}", Api.TOKEN);
        UserManagerActivity profile = open(UserManagerActivity.class, null);
        waitFor(() -> profile.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        click(profile, R.id.update_intro);
        return open(UpdateIntroActivity.class, nextStarted(profile));
    }

    @Test
    public void savesIntro() throws Exception {
        UpdateIntroActivity a = openFromProfile();
        assertEquals("十年骑手", text(a, R.id.intro));
        type(a, R.id.intro, "准时送达");
        click(a, R.id.confirm_update);
        waitFor(a::isFinishing);
        // `RESULT_OK` is what tells the profile screen to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("准时送达", server.account().get("intro").getAsString());
    }

    @Test
    public void emptyIntroIsRefused() throws Exception {
        UpdateIntroActivity a = openFromProfile();
        // Only spaces count as empty, so the input is trimmed before it is checked.
        type(a, R.id.intro, "  ");
        click(a, R.id.confirm_update);
        waitFor(() -> snacks(a).contains("个人简介不能为空"));
        assertFalse(a.isFinishing());
        assertEquals("十年骑手", server.account().get("intro").getAsString());
    }
}
