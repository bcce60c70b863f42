/*
 * Typed get and set helpers over one private preferences file, savedata-h3, so values written here
 * and by the rest of the app share the same keys.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 蓝牙打印设置的SharedPreferences工具类（与应用共用 savedata-h3）
 */
public class PrefUtils {

    private static final String PREF_NAME = "savedata-h3";

    private static SharedPreferences getPreferences(Context context) {
        // Looked up on each call; Android caches the preferences instance per file name, so this
        // stays cheap.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // A key stored under another type makes the typed getter throw ClassCastException.
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
