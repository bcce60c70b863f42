/*
 * Shows a non-cancellable modal dialog with a progress bar, a status text and one button while a
 * translation model downloads. show() must be called first, because it builds the dialog, binds
 * the views and wires the button. Until then the update methods find dialog null and do nothing.
 * updateStatus, showDownloadSuccess and showDownloadFailed post their view changes to the main
 * looper, so they can be called from any thread. The button reports through the listener given to
 * show() and then closes the dialog.
 */
package com.galnotra.mltranslation;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class ModelDownloadDialog {
    private Context context;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView tvStatus;
    private Button btnCancel;
    /**
     * Bound to the main looper so that view updates posted from worker threads run on the UI
     * thread.
     */
    private Handler mainHandler;
    private OnDownloadDialogListener listener;

    public interface OnDownloadDialogListener {
        void onDownloadCancelled();
    }

    public ModelDownloadDialog(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void show(OnDownloadDialogListener listener) {
        this.listener = listener;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_model_download, null);

        builder.setView(view);
        dialog = builder.create();
        dialog.setCancelable(false); // 禁止点击外部取消

        dialog.show();

        // 初始化视图
        initViews(view);

        // 设置点击监听
        setupClickListeners();
    }

    private void initViews(View view) {
        progressBar = view.findViewById(R.id.progress_bar);
        tvStatus = view.findViewById(R.id.tv_status);
        btnCancel = view.findViewById(R.id.btn_cancel);

        // 初始状态设置为不确定进度（循环动画）
        progressBar.setIndeterminate(true);
        tvStatus.setText("正在下载翻译模型...");
    }

    private void setupClickListeners() {
        // One handler serves every state: after success or failure the button reads 确定, yet a tap
        // still calls onDownloadCancelled before dismissing.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadCancelled();
                }
                dismiss();
            }
        });
    }

    public void updateStatus(String status) {
        // The showing check happens when this method is called, not when the posted Runnable runs,
        // so a dismiss between the two still lets the text update.
        if (dialog != null && dialog.isShowing()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    tvStatus.setText(status);
                }
            });
        }
    }

    public void showDownloadSuccess() {
        if (dialog != null && dialog.isShowing()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Turning off indeterminate mode stops the looping animation, so the fixed
                    // value set next is what the bar displays.
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(100);
                    tvStatus.setText("模型下载完成！");
                    btnCancel.setText("确定");
                }
            });
        }
    }

    public void showDownloadFailed(String error) {
        if (dialog != null && dialog.isShowing()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setIndeterminate(false);
                    tvStatus.setText("下载失败: " + error);
                    btnCancel.setText("确定");
                }
            });
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
