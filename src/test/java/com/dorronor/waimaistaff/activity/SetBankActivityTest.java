/*
 * Tests the bank account screen reached from the profile's set_bank entry. The screen loads the
 * account and a five-entry bank list, lets the user pick a bank from a popup list, and saves
 * holder, number and bank code to the server. openFromProfile logs in with a profile, waits for
 * the profile load, follows the real intent, and waits until all five banks are listed.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dorronor.waimaistaff.R;
import com.google.gson.JsonObject;

import org.junit.Test;

public class SetBankActivityTest extends AccountScreenBase {

    private SetBankActivity openFromProfile() throws Exception {
        loginWithProfile();
        UserManagerActivity profile = open(UserManagerActivity.class, null);
        waitFor(() -> profile.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        click(profile, R.id.set_bank);
        SetBankActivity a = open(SetBankActivity.class, nextStarted(profile));
        // Five entries in the adapter mark the bank load as done; asserting earlier could see an
        // empty list.
        waitFor(() -> a.chooseBankList.getAdapter().getCount() == 5);
        return a;
    }

    @Test
    public void picksBankAndSavesAccount() throws Exception {
        SetBankActivity a = openFromProfile();
        assertEquals("中国工商银行", text(a, R.id.bank));
        assertEquals("张伟", text(a, R.id.holder));
        click(a, R.id.choose_bank);
        assertTrue(popup().isShowing());
        ListView list = popup().getContentView().findViewById(R.id.bank_list);
        // Picking position 3 closes the popup and shows that bank. Its code is saved as
        // account_value alongside the title.
        list.performItemClick(null, 3, 3);
        assertFalse(popup().isShowing());
        assertEquals("招商银行", text(a, R.id.bank));
        type(a, R.id.holder, "张师傅");
        type(a, R.id.number, "6225880012345678");
        click(a, R.id.ok_btn);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject info = server.account().getAsJsonObject("account_info");
        assertEquals("招商银行", info.get("account_title").getAsString());
        assertEquals("cmb", info.get("account_value").getAsString());
        assertEquals("张师傅", info.get("account_name").getAsString());
        assertEquals("6225880012345678", info.get("account_number").getAsString());
    }

    @Test
    public void newAccountStartsWithFirstBankAndNeedsAllFields() throws Exception {
        // Blanking the holder name and bank title makes the account look unset, so the screen must
        // default to the first bank and an empty holder.
        server.account().getAsJsonObject("account_info").addProperty("account_name", "");
        server.account().getAsJsonObject("account_info").addProperty("account_title", "");
        SetBankActivity a = openFromProfile();
        assertEquals("中国工商银行", text(a, R.id.bank));
        assertEquals("", text(a, R.id.holder));
        type(a, R.id.number, "6222000011112222");
        // With the holder empty the save is refused by a snackbar. Once it is filled, the default
        // first bank's code is saved.
        click(a, R.id.ok_btn);
        waitFor(() -> snacks(a).contains("资料填写不正确"));
        type(a, R.id.holder, "张伟");
        click(a, R.id.ok_btn);
        waitFor(a::isFinishing);
        assertEquals("icbc", server.account().getAsJsonObject("account_info").get("account_value").getAsString());
    }
}
