/*
 * On the first onResume of each instance, collects the listed permissions that are not yet granted
 * and asks for all of them in one request; later resumes skip the check.
 */
package com.dorronor.waimaistaff.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks once, when the screen first resumes, for the runtime permissions the app needs.
 */
public abstract class CheckPermissionsActivity extends BaseActivity {
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Per instance, so a recreated screen checks again. It is cleared before the request, so the
     * resume that follows the permission dialog does not ask a second time.
     */
    private boolean needCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (needCheck) {
            needCheck = false;
            List<String> missing = new ArrayList<>();
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // Nothing is requested when every permission is already granted; the request code is
            // 0.
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
            }
        }
    }
}
