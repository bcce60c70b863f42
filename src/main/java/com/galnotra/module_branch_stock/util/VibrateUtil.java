/*
 * Triggers one short haptic pulse, choosing the API by platform level: the VibratorManager's
 * default vibrator on Android 12 and later, the Vibrator service with a predefined tick effect on
 * Android 10 and 11, and a plain 70 ms vibration on older releases.
 */
package com.galnotra.module_branch_stock.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

public class VibrateUtil {
    public static void vibrate(Context context) {
        // 适配不同系统的震动实现
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratorManager = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            if (vibratorManager != null) {
                Vibrator vibrator = vibratorManager.getDefaultVibrator();
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK));
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK));
            }
        } else {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // The duration-only call is used here because predefined effects are only
                // available from Android 10.
                vibrator.vibrate(70);
            }
        }
    }
}
