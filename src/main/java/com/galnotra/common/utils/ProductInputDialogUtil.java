/*
 * Builds a product entry dialog from the dialog_product_input layout, prefilled with caller
 * defaults, and hands the typed code, name, price and amount to a callback on confirm. The confirm
 * and cancel buttons belong to the layout rather than to the AlertDialog. Because of that, the
 * dialog closes only when validation and number parsing both pass, or when cancel is pressed.
 * showNoCodeProductInputDialog is a preset of the general method for items without a code.
 */
package com.galnotra.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galnotra.common.R;

public class ProductInputDialogUtil {

    /**
     * Receives values that have already been parsed, so price and amount are valid numbers by the
     * time it runs.
     */
    public interface ProductInputCallback {
        void onProductInput(String code, String name, double price, int amount);
    }

    /**
     * Presets code "0", an editable name and a price of 1.0; only the amount comes from the
     * caller.
     */
    public static void showNoCodeProductInputDialog(Context context, int amount, ProductInputCallback callback) {
        showProductInputDialog(
                context,
                "手动添加商品",
                "0",
                "Articulo",
                1.0,
                amount,
                true,
                callback);
    }

    public static void showProductInputDialog(Context context, String title,
                                              String defaultCode, String defaultName,
                                              double defaultPrice, int defaultAmount,
                                              boolean allowNameInput,
                                              ProductInputCallback callback) {

        // 加载自定义布局
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_product_input, null);

        // 获取布局中的控件
        EditText etCode = dialogView.findViewById(R.id.et_code);
        EditText etName = dialogView.findViewById(R.id.et_name);
        EditText etPrice = dialogView.findViewById(R.id.et_price);
        EditText etAmount = dialogView.findViewById(R.id.et_amount);

        // 初始化输入框内容
        etCode.setText(defaultCode);
        etName.setText(defaultName);
        // A double always renders with a decimal point, so a default of 1.0 shows as "1.0" and 0
        // as "0.0".
        etPrice.setText(String.valueOf(defaultPrice));
        // For a zero price, focusing the field selects its text so the first keystroke replaces
        // it; the no-code preset uses 1.0 and so does not get this.
        if (defaultPrice == 0) etPrice.setSelectAllOnFocus(true);
        etAmount.setText(String.valueOf(defaultAmount));
        // The hint only becomes visible once the prefilled "-1" is cleared, since the text is set
        // just above.
        if (defaultAmount == -1) etAmount.setHint("请输入数量（负数）");
        // When false, the name is shown but cannot be edited; it is still validated and passed to
        // the callback.
        etName.setEnabled(allowNameInput);

        // 焦点自动设置到价格输入框
        etPrice.requestFocus();

        // 创建对话框
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(dialogView)
                .create();

        // 设置按钮点击事件
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        // Any failure leaves the dialog open; only a full pass reaches dismiss.
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (!validateInputs(etCode, etName, etPrice, etAmount)) return;

            double price;
            int amount;
            // Both values are parsed before the callback runs; for example, a price typed with a
            // comma or an amount like 2.5 throws NumberFormatException and shows the toast
            // instead.
            try {
                price = Double.parseDouble(etPrice.getText().toString());
                amount = Integer.parseInt(etAmount.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(v.getContext(), "请输入有效的价格和数量", Toast.LENGTH_SHORT).show();
                return;
            }

            if (callback != null) {
                callback.onProductInput(
                        etCode.getText().toString(),
                        etName.getText().toString(),
                        price,
                        amount
                );
            }
            // Dismissed after the callback, so the callback runs while the dialog is still
            // showing.
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Checks only that each field is non-empty, in the order code, name, price, amount, and
     * reports just the first empty one; a field holding only spaces passes here and fails at
     * parsing instead.
     */
    private static boolean validateInputs(EditText etCode, EditText etName, EditText etPrice, EditText etAmount) {
        if (etCode.getText().toString().isEmpty()) {
            Toast.makeText(etCode.getContext(), "请输入商品编码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etName.getText().toString().isEmpty()) {
            Toast.makeText(etName.getContext(), "请输入商品名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etPrice.getText().toString().isEmpty()) {
            Toast.makeText(etPrice.getContext(), "请输入商品价格", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etAmount.getText().toString().isEmpty()) {
            Toast.makeText(etAmount.getContext(), "请输入商品数量", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
