/*
 * Builds and shows a dialog for adding or editing one branch setting, with name and server address
 * fields plus save and delete buttons. The caller passes an existing BranchSetting or null; on
 * save the listener receives that same object updated in place, or a new one when null was passed.
 * The dialog is created before the click handlers are attached so that both handlers can dismiss
 * it.
 */
package com.galnotra.module_branch_stock.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galnotra.module_branch_stock.R;
import com.galnotra.module_branch_stock.model.BranchSetting;

/**
 * 分仓弹窗工具类
 */
public class BranchDialogUtil {

    /**
     * 回调接口
     */
    public interface OnDialogResultListener {
        void onSave(BranchSetting setting);
        void onDelete();
    }

    /**
     * 显示新增/编辑分仓弹窗
     */
    public static void showBranchDialog(Context context, BranchSetting setting, OnDialogResultListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_branch_setting, null);
        EditText editBranchName = dialogView.findViewById(R.id.editBranchName);
        EditText editServerAddress = dialogView.findViewById(R.id.editServerAddress);
        Button btnSave = dialogView.findViewById(R.id.btnSave);
        Button btnDelete = dialogView.findViewById(R.id.btnDelete);

        // 回显数据
        if (setting != null) {
            editBranchName.setText(setting.getBranchName());
            editServerAddress.setText(setting.getServerAddress());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        // 保存按钮
        btnSave.setOnClickListener(v -> {
            // The captured setting is copied into a local because lambda-captured variables must
            // be effectively final, and this handler has to reassign it when setting is null.
            BranchSetting current = setting;
            String branchName = editBranchName.getText().toString().trim();
            String serverAddress = editServerAddress.getText().toString().trim();

            // If either trimmed field is empty, nothing happens and the dialog stays open; for
            // example an address of "  " trims to "" and blocks saving.
            if (!branchName.isEmpty() && !serverAddress.isEmpty()) {
                if (current == null) {
                    current = new BranchSetting(branchName, serverAddress);
                } else {
                    current.setBranchName(branchName);
                    current.setServerAddress(serverAddress);
                }
                listener.onSave(current);
                dialog.dismiss();
            }
        });

        // 删除按钮
        btnDelete.setOnClickListener(v -> {
            // For a new entry (null setting) delete only closes the dialog, without calling
            // onDelete.
            if (setting != null) {
                listener.onDelete();
            }
            dialog.dismiss();
        });

        dialog.show();
    }
}
