/*
 * Builds the login and logout dialogs. The login dialog opens at once and fills its employee
 * spinner from an asynchronous repository call; if that call fails, the dialog closes. Its login
 * button is wired after show(), so it can stay open while the login request runs. On success the
 * returned token and the chosen name are saved through SPUtil before the caller's listener runs,
 * and the dialog closes. The logout dialog only asks for confirmation and calls the caller's
 * listener; it saves or clears nothing itself.
 */
package com.galnotra.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galnotra.common.R;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.model.Employee;
import com.galnotra.common.repository.EmployeeRepository;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 登录对话框工具类,用于统一处理登录和登出对话框的显示逻辑
 * 该类提供两个静态方法:showLoginDialog(用于显示登录对话框)和showLogOutDialog(用于显示登出确认对话框)
 * 登录对话框包含用户选择下拉框、密码输入框,并支持登录加载提示、登录成功回调等交互
 * 登出对话框则提供简单的确认选项,支持用户取消或确认登出操作
 */
public class LoginDialogUtil {

    /**
     * 显示登录对话框
     * 该方法负责构建登录界面,初始化员工名称下拉框并处理登录逻辑
     * @param context 应用程序上下文,用于创建视图和对话框
     * @param employeeRepository 员工数据仓库,用于获取员工列表和进行登录操作
     * @param onLoginSuccess 登录成功后的回调监听器,用于处理登录成功后的额外逻辑
     */
    public static void showLoginDialog(Context context, EmployeeRepository employeeRepository, OnLoginSuccessListener onLoginSuccess) {
        // The view is inflated with a null parent because the AlertDialog supplies the container
        // once setView is applied.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);

        Spinner spinnerUsername = dialogView.findViewById(R.id.spinner_username);
        EditText etPassword = dialogView.findViewById(R.id.et_contrasena);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        // A null listener here, combined with the click handler set after show(), stops a tap from
        // closing the dialog. The dialog can then stay up during login or after a failed attempt.
        builder.setPositiveButton("登录", null);
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        // show() has to come before the getButton call below, which returns null until the dialog
        // has been shown.
        dialog.show();

        // Names load after the dialog is already visible. Until onSuccess sets the adapter the
        // spinner is empty, and tapping login in that time hits the null-username check. These
        // callbacks touch views directly, so they must be delivered on the main thread.
        employeeRepository.getAllEmployeeNames(new EmployeeRepository.EmployeeCallback<ApiResponse<List<Employee>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Employee>> result) {
                // Only the names are kept, in the order returned, and login is later called with
                // the chosen name.
                List<String> employeesNames = result.getData().stream()
                        .map(Employee::getName)
                        .collect(Collectors.toList());

                // 使用自定义Adapter来设置13sp文字大小
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        context,
                        android.R.layout.simple_spinner_item,
                        employeesNames) {

                    // Both overrides set 13sp: getView covers the collapsed spinner and
                    // getDropDownView covers each open row.
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView textView = (TextView) super.getView(position, convertView, parent);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        return textView;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        return textView;
                    }
                };

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerUsername.setAdapter(adapter);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, "获取员工名称失败: " + message, Toast.LENGTH_SHORT).show();
                // Without names no one can be chosen, so a failed load closes the dialog.
                dialog.dismiss();
            }
        });


        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(vp -> {
            String selectedUsername = (String) spinnerUsername.getSelectedItem();
            String contrasena = etPassword.getText().toString();

            // Only the username is checked. The password is passed to login as entered, even if it
            // is empty.
            if (selectedUsername == null || selectedUsername.isEmpty()) {
                Toast.makeText(context, "请输入员工 用户名 和密码", Toast.LENGTH_SHORT).show();
                return;
            }

            // Disabling the button stops repeat taps from sending a second login while one is
            // pending. Both outcomes hand control back: success closes the dialog and onError
            // re-enables the button.
            positiveButton.setEnabled(false);
            positiveButton.setText("登录中...");

            employeeRepository.login(selectedUsername, contrasena, new EmployeeRepository.EmployeeCallback<ApiResponse<String>>() {
                @Override
                public void onSuccess(ApiResponse<String> result) {
                    String newToken = result.getData();
                    // The token is stored before the callback, so code run in onLoginSuccess can
                    // already read it.
                    SPUtil.saveToken(context, newToken);
                    SPUtil.saveLoginInfo(context, newToken, selectedUsername);

                    if (onLoginSuccess != null) {
                        onLoginSuccess.onLoginSuccess(selectedUsername);
                    }

                    // The dialog closes only on success. On error it stays open with the fields as
                    // entered, ready for another try.
                    dialog.dismiss();
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    positiveButton.setEnabled(true);
                    positiveButton.setText("登录");
                }
            });
        });
    }

    /**
     * 显示登出对话框
     * 该方法构造一个样式简单的登出确认对话框,让用户确认是否退出登录
     * @param context 应用程序上下文,用于创建视图和对话框
     * @param onLogOutSuccessListener 登出成功后的回调监听器,用于处理登出成功后的额外逻辑
     */
    public static void showLogOutDialog(Context context, OnLogOutSuccessListener onLogOutSuccessListener) {
        // This uses the androidx builder, unlike the framework builder in showLoginDialog. The
        // title and message are built as views so their 16sp and 13sp sizes can be set.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // These paddings are in raw pixels, not dp, so their on-screen size varies with screen
        // density.
        layout.setPadding(30, 30, 30, 30);

        TextView titleView = new TextView(context);
        titleView.setText("退出登录");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); // 16sp
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(30, 30, 30, 30);
        titleView.setTypeface(null, android.graphics.Typeface.BOLD);

        TextView messageView = new TextView(context);
        messageView.setText("确定要退出登录吗？");
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); // 13sp
        messageView.setTextColor(Color.BLACK);
        messageView.setPadding(30, 30, 30, 30);

        layout.addView(titleView);
        layout.addView(messageView);

        builder.setView(layout);
        // Builder buttons close the dialog when tapped. The listener is called without a null
        // check, so callers must pass one, while Cancel has no listener and only closes.
        builder.setPositiveButton("确定", (dialog, which) -> {
            onLogOutSuccessListener.onLogOutSuccess();
        });
        builder.setNegativeButton("取消" , null);

        builder.show();
    }


    /**
     * Receives the name picked in the spinner, called after the token has been saved.
     */
    public interface OnLoginSuccessListener {
        void onLoginSuccess(String loggedInUsername);
    }
    /**
     * Called when the user confirms; the dialog leaves the actual sign-out work to the
     * implementer.
     */
    public interface OnLogOutSuccessListener {
        void onLogOutSuccess();
    }
}
