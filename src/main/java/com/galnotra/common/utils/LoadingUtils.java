/*
 * Shows and hides one shared, non-cancelable-by-default loading dialog: a spinner tinted with
 * colorPrimary above a message, drawn on a rounded white panel. showLoading takes a request number
 * on the caller's thread and builds the dialog later on the UI thread. The build goes ahead only
 * if no other show or dismiss request has been made in between. Every step that touches the shared
 * dialog and text references holds lock, and dismissAndClear is the one place that tears them
 * down. updateLoadingMessage changes the text of the dialog that is showing, if there is one.
 */
package com.galnotra.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.galnotra.common.R;

/**
 * 加载动画工具类
 */
public class LoadingUtils {

    /**
     * This field is changed only while lock is held; being volatile lets isLoadingShowing read it
     * without taking the lock.
     */
    private static volatile AlertDialog loadingDialog;
    private static volatile TextView messageTextView;
    private static final Object lock = new Object();
    // Raised by every show and dismiss request; a posted show runs only if it is still the latest.
    private static int requestGeneration;

    public static boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 显示加载动画
     */
    public static void showLoading(Activity activity) {
        showLoading(activity, "处理中...", false);
    }

    /**
     * 显示加载动画(支持自定义消息)
     */
    public static void showLoading(Activity activity, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing()) return;
        final int generation;
        synchronized (lock) {
            // The number is taken before posting, so requests are ordered by when they were made,
            // not by when their UI runnables execute.
            generation = ++requestGeneration;
        }

        activity.runOnUiThread(() -> {
            synchronized (lock) {
                // Stale requests give up here. For example, showLoading takes generation 1, then
                // dismissLoading raises the counter to 2 before the runnable runs. The runnable
                // then sees 1 != 2 and returns, so no dialog appears after the dismiss.
                if (generation != requestGeneration) return;
                // 先安全关闭已存在的对话框
                dismissAndClear();

                // 创建新的对话框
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
                // SRC_IN recolors the spinner's drawable to colorPrimary while keeping its shape.
                progressBar.getIndeterminateDrawable().setColorFilter(
                        ContextCompat.getColor(activity, R.color.colorPrimary),
                        PorterDuff.Mode.SRC_IN
                );

                TextView textView = new TextView(activity);
                textView.setText(message);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(16);

                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textLayoutParams.topMargin = dpToPx(activity, 16);
                textView.setLayoutParams(textLayoutParams);

                layout.addView(progressBar);
                layout.addView(textView);

                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setView(layout)
                        .setCancelable(cancelable)
                        .create();

                // 设置透明背景
                if (dialog.getWindow() != null) {
                    // The transparent window background means only the rounded white layout is
                    // visible, not the dialog's default frame.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }

                dialog.show();

                // 保存引用
                loadingDialog = dialog;
                messageTextView = textView;
            }
        });
    }

    /**
     * 更新消息
     */
    public static void updateLoadingMessage(String message) {
        synchronized (lock) {
            if (loadingDialog != null && loadingDialog.isShowing() && messageTextView != null) {
                final TextView textView = messageTextView;
                if (textView != null) {
                    // The text change is posted to the view's thread, so callers on any thread can
                    // use this method. When no dialog is showing, the call does nothing.
                    textView.post(() -> textView.setText(message));
                }
            }
        }
    }

    /**
     * 关闭加载动画
     */
    public static void dismissLoading() {
        synchronized (lock) {
            // Raising the counter first cancels any show still waiting to run, so a dismiss issued
            // right after a show leaves nothing on screen.
            requestGeneration++;
            dismissAndClear();
        }
    }

    /**
     * 安全关闭并清理资源
     */
    private static void dismissAndClear() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception ignored) {
                    // 防止窗口已经销毁时的异常
                }
            }
            // The references are dropped even if dismiss threw, so a dialog whose window is gone
            // is not held.
            loadingDialog = null;
        }
        messageTextView = null;
    }

    private static int dpToPx(Activity activity, float dp) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // The result is rounded to the nearest pixel. At density 2.75, 24dp becomes 66px and 8dp
        // becomes 22px.
        return Math.round(dp * scale);
    }
}
