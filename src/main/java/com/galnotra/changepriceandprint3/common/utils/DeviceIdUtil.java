package com.galnotra.changepriceandprint3.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The terminal's id: its hardware serial where the platform gives it (Android 9 and later only
 * with READ_PHONE_STATE), else ANDROID_ID.
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id) || Build.UNKNOWN.equals(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }
}
