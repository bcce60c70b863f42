/*
 * Shows a masked password prompt and tells the listener whether the entered text matched the fixed
 * value checked on confirm.
 */
package com.galnotra.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * 密码验证工具类
 * 使用 AlertDialog 实现密码输入对话框
 */
public class PasswordDialogHelper {

    /**
     * 显示密码输入对话框
     * @param context 上下文
     * @param listener 密码验证结果监听器
     */
    public static void show(Context context, OnPasswordVerifiedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 创建布局容器
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);

        // 标题
        TextView title = new TextView(context);
        title.setText("验证密码");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        title.setPadding(30, 30, 30, 30);
        title.setTypeface(null, Typeface.BOLD);

        // 输入框
        EditText editText = new EditText(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Combining the text class with the password variation hides the typed characters.
        editText.setInputType(
                InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD
        );
        editText.setPadding(30, 30, 30, 30);
        editText.setHint("请输入密码");

        // 添加视图
        layout.addView(title);
        layout.addView(editText);

        builder.setView(layout);
        // The builder's button handler closes the dialog after this runs, so a wrong password
        // shows the toast and reports failure, but a retry needs a new show() call.
        builder.setPositiveButton("确定", (dialog, which) -> {
            String password = editText.getText().toString();
            // Calling equals on the literal does not depend on the entered text being non-null;
            // the listener may be null on either branch.
            if ("1688".equals(password)) {
                if (listener != null) listener.onPasswordVerified();
            } else {
                Toast.makeText(context, "密码错误，请重试", Toast.LENGTH_SHORT).show();
                if (listener != null) listener.onPasswordFailed();
            }
        });
        // Cancelling calls neither listener method, so the caller gets no callback at all for a
        // cancelled prompt.
        builder.setNegativeButton("取消", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * 密码验证监听器
     */
    public interface OnPasswordVerifiedListener {
        void onPasswordVerified();
        void onPasswordFailed();
    }
}
