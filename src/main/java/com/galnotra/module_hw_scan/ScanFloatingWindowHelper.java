/*
 * A process-wide singleton adds and removes one overlay view through the WindowManager and passes
 * its taps to one registered listener. enableFloatingWindow adds the view only if none is shown
 * and the overlay permission is held; disableFloatingWindow removes it so a later enable can add
 * it again. Each setOnScanButtonClickListener call replaces the previous listener.
 */
package com.galnotra.module_hw_scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating scan button (layout_floating_scan) shown over every screen while the setting is on.
 * A tap goes to the screen that last registered as listener.
 */
public class ScanFloatingWindowHelper {

    public interface OnScanButtonClickListener {
        void onScanButtonClick();
    }

    /**
     * Built from the application context, so the helper and its view do not keep the first
     * activity that asked for it.
     */
    private static ScanFloatingWindowHelper instance;

    private final Context context;
    private final WindowManager windowManager;
    private View floatingView;
    private OnScanButtonClickListener listener;

    private ScanFloatingWindowHelper(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized ScanFloatingWindowHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ScanFloatingWindowHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void setOnScanButtonClickListener(OnScanButtonClickListener listener) {
        this.listener = listener;
    }

    /** Shows the button; without the overlay permission, opens the screen that grants it instead. */
    public void enableFloatingWindow() {
        if (floatingView != null) {
            return;
        }
        // Without the permission nothing is shown; the call has to be repeated after the user
        // grants it.
        if (!Settings.canDrawOverlays(context)) {
            // NEW_TASK is required because the start comes from an application context, not from
            // an activity.
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        floatingView = LayoutInflater.from(context).inflate(R.layout.layout_floating_scan, null);
        floatingView.setOnClickListener(v -> {
            // A screen already closed can't scan any more.
            if (listener != null && !(listener instanceof Activity && ((Activity) listener).isDestroyed())) {
                listener.onScanButtonClick();
            }
        });
        // TYPE_APPLICATION_OVERLAY is the overlay type apps may use from Android O on, TYPE_PHONE
        // before it; FLAG_NOT_FOCUSABLE leaves key input to the window underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Places the button at the middle of the end edge, the right side in left-to-right
        // layouts.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(floatingView, params);
    }

    public void disableFloatingWindow() {
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            // Clearing the field lets enableFloatingWindow add a fresh view later.
            floatingView = null;
        }
    }
}
