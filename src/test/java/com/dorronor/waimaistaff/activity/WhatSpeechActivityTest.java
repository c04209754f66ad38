/*
 * Checks the help page opened from settings: a WebView screen reached after a login with profile.
 * Tests call the screen's own WebViewClient and WebChromeClient, taken from Robolectric's WebView
 * shadow, instead of rendering pages. They check four behaviours: the loaded URL with its token
 * cookie, dial intents for tel links, back that walks the page history first, and a picked file
 * returned to the page.
 */
package com.dorronor.waimaistaff.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class WhatSpeechActivityTest extends AccountScreenBase {
    /**
     * The URL the settings entry loads; cookies are looked up for this exact URL.
     */
    private static final String HELP = "http://www.vendor.example/wap/news/help-596.html";

    private WhatSpeechActivity openFromSettings() throws Exception {
        // The cookie checks compare against Api.TOKEN as it stands after this login.
        loginWithProfile();
        SettingActivity settings = open(SettingActivity.class, null);
        click(settings, R.id.what_speech);
        // The settings click only records an intent; the help screen is built from it here.
        return open(WhatSpeechActivity.class, nextStarted(settings));
    }

    @Test
    public void loadsPageWithTokenCookieAndShowsItsTitle() throws Exception {
        WhatSpeechActivity a = openFromSettings();
        WebView web = a.findViewById(R.id.web);
        assertEquals(HELP, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(HELP).contains("KT-STAFF_TOKEN=" + Api.TOKEN));
        // Page titles reach the header through the chrome client callback.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "语音播报设置帮助");
        assertEquals("语音播报设置帮助", text(a, R.id.title_name));
    }

    @Test
    public void telLinksDialAndBackWalksThePageHistoryThenCloses() throws Exception {
        WhatSpeechActivity a = openFromSettings();
        WebView web = a.findViewById(R.id.web);
        // Returning true means the WebView does not load the tel link itself; the screen starts a
        // dial intent instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0571-88888888"));
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88888888", dial.getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel://10086");
        assertEquals("tel:10086", nextStarted(a).getDataString());
        String next = "http://www.vendor.example/wap/news/help-597.html";
        // Ordinary links are taken over too and loaded by the screen, which sets the token cookie
        // for the new URL as well.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(next).contains("KT-STAFF_TOKEN=" + Api.TOKEN));
        // Two history entries let the WebView go back, so the title back button goes back in the
        // page instead of closing.
        shadowOf(web).pushEntryToHistory(HELP);
        shadowOf(web).pushEntryToHistory(next);
        click(a, R.id.title_back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        // After one goBack only the first entry remains, so the system back key has no page to
        // return to and closes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFileFieldOfThePageGetsThePickedImage() throws Exception {
        WhatSpeechActivity a = openFromSettings();
        WebView web = a.findViewById(R.id.web);
        List<Uri[]> received = new ArrayList<>();
        // The picked files come back through the ValueCallback, here collecting into received;
        // returning true means the screen handles the request.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, received::add, null));
        Intent chooser = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The image arrives as the result's data and reaches the page as a one-element array.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[]{image}, received.get(0));
    }
}
