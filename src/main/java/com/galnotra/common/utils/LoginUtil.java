/*
 * Shows the employee login and logout dialogs and reports the login state kept in SPUtil.
 * showLoginDialog fetches employees from EmployeeRepository to fill a spinner. On confirm it calls
 * repository.login and stores the returned token, employee id and name through SPUtil.
 * getLoggedInUserOrDefault reads those values back, and checkLoginAndProceedWithLogin uses it to
 * either open the login dialog or go straight to the caller's listener. showLogOutDialog clears
 * the same values, and SPUtil.init must have run first because the SPUtil getters and savers used
 * here throw IllegalStateException until it has.
 */
package com.galnotra.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class LoginUtil {
    /**
     * Sentinel that means nobody is logged in; the login checks below compare against this exact
     * text, so changing it changes what counts as logged out.
     */
    private static final String DEFAULT_USERNAME = "未登录";

    /**
     * The dialog is shown before the employee list arrives, so the spinner starts empty and is
     * filled in the repository callback; the confirm handler checks for that empty state.
     */
    public static void showLoginDialog(Context context, EmployeeRepository repository, OnLoginSuccessListener onLoginSuccessListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        Spinner spnUsername = view.findViewById(R.id.spinner_username);
        EditText etPassword = view.findViewById(R.id.et_contrasena);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // A null listener here, and a listener set on the button after show(), keep the dialog
        // open when login fails; the builder's own handler would dismiss it on every click.
        builder.setPositiveButton("登录", null);
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        
        AlertDialog dialog = builder.create();
        dialog.show();

        // Shared between the fetch callback and the confirm handler; its order must match the
        // spinner's name list, because the confirm handler maps a selection back to an employee by
        // position.
        List<Employee> employees = new ArrayList<>();

        // 获取员工名称列表
        repository.getAllEmployeeNames(new EmployeeRepository.EmployeeCallback<ApiResponse<List<Employee>>>() {
            @Override
            public void onSuccess(ApiResponse<List<Employee>> response) {
                employees.addAll(response.getData());
                // Names are mapped in list order, so spinner position i always names
                // employees.get(i).
                List<String> names = employees.stream().map(Employee::getName)
                        .collect(Collectors.toList());

                // 创建自定义适配器
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                        android.R.layout.simple_spinner_item, names) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView view = (TextView) super.getView(position, convertView, parent);
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); // 设置字体大小为13sp
                        return view;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); // 设置字体大小为13sp
                        return view;
                    }
                };
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnUsername.setAdapter(adapter);
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(context, "获取员工名称失败: " + errorMessage, Toast.LENGTH_SHORT).show();
                // Without the employee list there is nothing to pick, so the dialog is closed
                // rather than left empty.
                dialog.dismiss();
            }
        });

        // getButton returns the button only once the dialog has been shown, which is why this
        // comes after dialog.show().
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> {
            // Null until the fetch has filled the spinner, or if the list came back empty; the
            // check below catches both cases.
            String username = (String) spnUsername.getSelectedItem();
            String password = etPassword.getText().toString();

            if (username == null || username.isEmpty()) {
                Toast.makeText(context, "请输入员工 用户名 和密码", Toast.LENGTH_SHORT).show();
                return;
            }

        	// ArrayAdapter uses the position as the item id, so picking the third name gives id 2
        	// and employees.get(2), the employee that name came from.
        	String userId = employees.get((int)spnUsername.getSelectedItemId()).getId();

            // 禁用按钮防止重复点击
            positiveButton.setEnabled(false);
            positiveButton.setText("登录中...");

            // The password is sent exactly as typed, including when it is empty; any check on it
            // is left to repository.login.
            repository.login(username, password, new EmployeeRepository.EmployeeCallback<ApiResponse<String>>() {
                @Override
                public void onSuccess(ApiResponse<String> response) {
                    String token = response.getData();
                    SPUtil.saveToken(context, token); // 保存 Token
                    // Stores the token, user id and name together; getLoggedInUserOrDefault later
                    // reads the token and name back to decide whether someone is logged in.
                    SPUtil.saveLoginInfo(context, token, userId, username); // 保存 Token、用户 ID 和名称
                    if (onLoginSuccessListener != null) {
						onLoginSuccessListener.onLoginSuccess(username);
					}
                    dialog.dismiss();
                }

                @Override
                public void onError(String errorMessage) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    // Restores the button so the user can retry without reopening the dialog.
                    positiveButton.setEnabled(true);
                    positiveButton.setText("登录");
                }
            });
        });
    }

    public interface OnLoginSuccessListener {
        void onLoginSuccess(String employeeName);
    }

    public interface OnLogOutSuccessListener {
        void onLogOutSuccess();
    }

    /**
     * Clears the stored login only on confirm; logOutSuccessListener is called without a null
     * check, so callers must pass one. The title is a TextView inside the custom view, so it
     * follows the same padding and font settings as the message.
     */
    public static void showLogOutDialog(Context context,TextView tvEmployeeName,OnLogOutSuccessListener logOutSuccessListener) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);

        TextView title = new TextView(context);
        title.setText("退出登录");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); // 设置字体大小为16sp
        title.setTextColor(Color.BLACK); // 设置字体颜色为黑色
        title.setPadding(30, 30, 30, 30);
        title.setTypeface(null, Typeface.BOLD); // 设置字体加粗

        TextView message = new TextView(context);
        message.setText("确定要退出登录吗？");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); // 设置字体大小为13sp
        message.setTextColor(Color.BLACK); // 设置字体颜色为黑色
        message.setPadding(30, 30, 30, 30);

        layout.addView(title);
        layout.addView(message);

        builder.setView(layout);
        builder.setPositiveButton("确定", (dialog, which) -> {
            SPUtil.clearLoginInfo(context);
            // Same text as DEFAULT_USERNAME, so the label matches what getLoggedInUserOrDefault
            // returns after the clear.
            if (tvEmployeeName != null) tvEmployeeName.setText("未登录");
            ToastUtils.showToast("已退出登录");
            logOutSuccessListener.onLogOutSuccess();
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Runs the caller's listener once a user is known: at once when a login is stored, or after a
     * successful login in the dialog. The listener is called without a null check on both paths.
     * It is not called if the fetch or login fails or the dialog is cancelled.
     */
    public static void checkLoginAndProceedWithLogin(
            Context context,
            EmployeeRepository repository,
            TextView tvEmployeeName,
            OnLoginSuccessListener onLoginSuccessListener
    ) {
        String username = getLoggedInUserOrDefault(context);
        if (username.equals(DEFAULT_USERNAME)) {
            // 如果没登录，显示登录对话框
            showLoginDialog(context, repository, new OnLoginSuccessListener() {
                @Override
                public void onLoginSuccess(String username) {
                    if (tvEmployeeName != null) {
                        tvEmployeeName.setText(username);
                    }
                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                    onLoginSuccessListener.onLoginSuccess(username);
                }
            });
        } else {
            //更新员工名称
            if (tvEmployeeName != null) tvEmployeeName.setText(username);
            // 已登录，执行登录后的操作
            onLoginSuccessListener.onLoginSuccess(username);
        }
    }

    /**
     * Returns the stored name only when both values are present. Because getToken falls back to an
     * empty string instead of null, the stored employee name is what decides the result, and
     * clearLoginInfo removes it on logout.
     */
    public static String getLoggedInUserOrDefault(Context context) {
        String token = SPUtil.getToken(context);
        String employeeName = SPUtil.getEmployeeName(context);
        return token != null && employeeName != null ? employeeName : DEFAULT_USERNAME;
    }

    /**
     * True whenever a stored name differs from the sentinel text.
     */
    public static boolean isLoggedIn(Context context){
        return !getLoggedInUserOrDefault(context).equals(DEFAULT_USERNAME);
    }

}
