/*
 * Checks READ_PHONE_STATE and, when it is missing, starts the system permission request for the
 * given activity.
 */
package com.galnotra.changepriceandprint3.settings;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker {
    private static final int REQUEST_READ_PHONE_STATE = 1002;

    /** True when READ_PHONE_STATE is granted; otherwise asks for it and returns false. */
    public static boolean requestReadPhoneState(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: the answer reaches the activity's
        // onRequestPermissionsResult under code 1002, so the caller has to check again after a
        // grant.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                REQUEST_READ_PHONE_STATE);
        return false;
    }
}
