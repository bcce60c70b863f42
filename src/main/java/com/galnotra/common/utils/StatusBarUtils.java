/*
 * Colours the status bar from a colour resource and picks dark or light status-bar icons by a
 * luminance test, so they stay readable against that colour.
 */
package com.galnotra.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 设置状态栏颜色及文字图标颜色
     * @param activity 当前Activity
     * @param colorResId 颜色资源ID
     */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        
        // 允许修改状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        
        // 设置状态栏背景色
        window.setStatusBarColor(activity.getColor(colorResId));
        
        // 如果背景是浅色，设置状态栏文字为深色
        if (isLightColor(activity.getColor(colorResId))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces the whole flag set, so any other visibility flags
                // on the decor view are cleared too; the light-status-bar flag needs API level 23,
                // hence the check.
                window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            // 背景是深色，设置状态栏文字为白色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }


    /**
     * 判断颜色是否为浅色
     * @param color 颜色值
     * @return true为浅色, false为深色
     */
    private static boolean isLightColor(int color) {
        // Weights the channels as 0.299 R + 0.587 G + 0.114 B: white gives darkness 0 and counts
        // as light, while pure red gives 1 − 0.299 = 0.701 and counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }
}
