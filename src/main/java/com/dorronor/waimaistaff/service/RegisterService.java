/*
 * Each start runs on the IntentService worker thread and ignores the intent. It copies whatever
 * Api.registrationID holds at that moment into Hawk under "register_id".
 */
package com.dorronor.waimaistaff.service;

import android.app.IntentService;
import android.content.Intent;

import com.dorronor.waimaistaff.model.Api;
import com.orhanobut.hawk.Hawk;

/**
 * Keeps the push registration id that JPushBroadcast received, so it is sent again after a restart.
 */
public class RegisterService extends IntentService {

    public RegisterService() {
        super("RegisterService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Hawk.put("register_id", Api.registrationID);
    }
}
