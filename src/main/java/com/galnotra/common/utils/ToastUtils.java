/*
 * Shows short toasts from any thread, using an application context saved once.
 */
package com.galnotra.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局 Toast，ModuleInitializer 中初始化
 */
public class ToastUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToast(String message) {
        // Posting to the main looper lets background threads call this; init must run first, or
        // appContext is still null.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
    }
}
