/*
 * Holds a single static Activity reference that callers set and read; it is null until first set.
 */
package com.galnotra.common;

import android.app.Activity;

public class ActivityManager {
    private static Activity currentActivity;

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

}
