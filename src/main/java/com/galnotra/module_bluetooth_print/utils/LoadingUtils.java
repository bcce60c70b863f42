/*
 * Keeps a single app-wide loading dialog in static fields and lets any thread show, update or
 * close it. showLoading builds the dialog on the given Activity's UI thread and first dismisses
 * whatever dialog was showing, so each call replaces the last one instead of stacking.
 * updateLoadingMessage changes the text of the current dialog, and dismissLoading closes it. All
 * three take the same lock around the shared dialog and text view references.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.galnotra.module_bluetooth_print.R;

public class LoadingUtils {
    // 使用Object锁,确保所有对dialog和textView的操作都是原子性的
    private static final Object lock = new Object();

    /**
     * Both fields refer to the dialog from the latest showLoading call and are set together under
     * the lock; both are null after dismissal.
     */
    private static volatile AlertDialog loadingDialog;
    private static volatile TextView messageTextView;

    /**
     * 判断加载对话框当前是否正在显示。
     */
    public static boolean isLoadingShowing() {
        // False when no dialog exists or when the current one is no longer showing.
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 显示加载动画提示 (默认不可取消)
     */
    public static void showLoading(Activity activity) {
        showLoading(activity, "处理中...", false);
    }

    /**
     * 显示加载动画提示
     */
    public static void showLoading(final Activity activity, final String message, final boolean isCancelable) {
        // With no usable Activity nothing is shown or replaced, so an earlier dialog, if any,
        // stays up.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Building happens on the Activity's UI thread, so worker threads may call this directly;
        // the call returns before the dialog exists.
        activity.runOnUiThread(() -> {
            // 使用互斥锁包裹所有操作
            synchronized (lock) {
                // 1. 无条件销毁并清空旧弹窗，确保从干净的状态开始
                dismissAndClear();

                // 2. 创建全新的UI组件
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                int padding = dpToPx(activity, 24);
                layout.setPadding(padding, padding, padding, padding);
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.parseColor("#FFFFFF"));
                background.setCornerRadius(dpToPx(activity, 8));
                layout.setBackground(background);

                ProgressBar progressBar = new ProgressBar(activity);
                progressBar.setIndeterminate(true);
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

                TextView textView = new TextView(activity);
                textView.setText(message);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(16);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = dpToPx(activity, 16);
                textView.setLayoutParams(textParams);

                layout.addView(progressBar);
                layout.addView(textView);

                // 3. 创建新的对话框实例
                AlertDialog newDialog = new AlertDialog.Builder(activity)
                        .setView(layout)
                        .setCancelable(isCancelable)
                        .create();

                // A transparent window background lets the rounded white layout show its corners.
                if (newDialog.getWindow() != null) {
                    newDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }

                // 4. 显示新弹窗
                newDialog.show();

                // 5. 更新静态引用，指向最新的弹窗和文本视图
                loadingDialog = newDialog;
                // The references are set only after show, so an updateLoadingMessage that runs in
                // between finds no dialog and drops its text.
                messageTextView = textView;
            }
        });
    }

    /**
     * 更新加载弹窗中的文字
     */
    public static void updateLoadingMessage(String message) {
        synchronized (lock) {
            // 检查引用是否有效，并直接 post 到 TextView 自己的消息队列中
            if (loadingDialog != null && loadingDialog.isShowing() && messageTextView != null) {
                // Copied to a local so the posted lambda keeps this text view even if a newer
                // dialog later replaces the field.
                final TextView textView = messageTextView;
                if (textView != null) {
                    // Posted to the view's own queue, so the text can be set from any thread;
                    // messages sent before the dialog is showing are dropped.
                    textView.post(() -> textView.setText(message));
                }
            }
        }
    }

    /**
     * 关闭加载弹窗
     */
    public static void dismissLoading() {
        synchronized (lock) {
            // Holding the lock keeps this dismissal from interleaving with a showLoading that is
            // running on the UI thread.
            dismissAndClear();
        }
    }

    /**
     * 由 showLoading 和 dismissLoading 在持有 lock 时调用的私有方法。
     */
    private static void dismissAndClear() {
        // Exceptions from dismiss are swallowed and the references are cleared either way, so the
        // next show starts with no dialog.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    // 捕获dismiss()可能抛出的任何异常
                }
            }
            loadingDialog = null;
        }
        messageTextView = null;
    }

    // 工具方法：dp转px
    private static int dpToPx(Activity activity, float dp) {
        // Multiplies by the screen density and rounds, so 24 dp at density 2.75 gives 66 px.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }
}
