/*
 * Shows a modal dialog with a numeric text field and passes a whole number to the listener when
 * the user confirms; the cancel button only closes it.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputDialog {

    /**
     * The number is always positive when initialValue is positive, because every other input is
     * replaced by initialValue.
     */
    public interface OnConfirmListener {
        void onConfirm(int number);
    }

    /**
     * 显示一个只接受数字的输入框对话框
     *
     * @param context      上下文
     * @param title        对话框标题
     * @param hint         输入框的提示
     * @param initialValue 初始值和用户未输入时的默认值
     * @param listener     确定按钮的回调
     */
    public static void showNumberInputDialog(Context context, String title, String hint, final int initialValue, final OnConfirmListener listener) {
        // 1. 创建 EditText 输入框并进行样式设置
        final EditText editText = new EditText(context);
        // Only digits can be typed because the signed flag is not set; the parse below still
        // guards against zero and overflow.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER); // 核心：只接受数字输入
        editText.setHint(hint);                             // 设置提示文字
        editText.setGravity(Gravity.CENTER);                // 设置文字居中对齐
        // These padding values, and the container's below, are raw pixels and are not scaled by
        // screen density.
        editText.setPadding(40, 40, 40, 40);                // 设置内边距，上下左右40px

        // 2. 创建一个带圆角和内边距的容器
        LinearLayout container = new LinearLayout(context);
        container.setPadding(50, 40, 50, 10); // 设置容器的边距

        // 创建圆角背景
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(30); // 圆角半径
        shape.setColor(Color.WHITE); // 背景色设为白色
        container.setBackground(shape);

        container.addView(editText); // 将输入框添加到容器中

        // 3. 构建 AlertDialog 对话框
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(container) // 设置自定义的容器视图
                .setPositiveButton("确定", (dialogInterface, which) -> {
                    String inputStr = editText.getText().toString().trim();
                    int result;

                    // Empty, unparsable and non-positive input all fall back to initialValue. With
                    // initialValue 1, "" gives 1, "0" gives 1, "99999999999" overflows int and
                    // gives 1, and "5" gives 5.
                    if (TextUtils.isEmpty(inputStr)) {
                        result = initialValue; // 如果用户没输入，使用初始/默认值
                    } else {
                        try {
                            result = Integer.parseInt(inputStr);
                            if (result <= 0) result = initialValue; // 不允许输入0或负数
                        } catch (NumberFormatException e) {
                            result = initialValue; // 转换异常也使用默认值
                        }
                    }

                    // With a null listener, confirming just closes the dialog.
                    if (listener != null) {
                        listener.onConfirm(result);
                    }
                })
                .setNegativeButton("取消", null)
                .create();

        // 4. 设置对话框按钮的颜色
        dialog.setOnShowListener(dialogInterface -> {
            // 设置“确定”按钮的文字颜色为橙色
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // The buttons exist only once the dialog is shown, so their colors are set in the show
            // listener; the null checks cover a missing button.
            if (positiveButton != null) {
                positiveButton.setTextColor(0xFFFF9800); // 橙色
            }

            // 设置“取消”按钮的文字颜色为灰色
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(0xFF757575); // 灰色
            }
        });

        dialog.show();
    }
}
