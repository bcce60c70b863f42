/*
 * Gates use of the app behind a device licence kept in SharedPreferences. The stored status
 * decides whether to report success at once, recheck a trial with the server, or show a dialog
 * offering trial and activation. init must run first with a non-empty name. Trial and activation
 * both post the device serial and Android ID as JSON and show one shared static progress dialog
 * while the request runs. On a success code they write the new status (and, for trials, the end
 * date) and report through ActivationCallback.
 */
package com.galnotra.common.active;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galnotra.common.R;

import java.lang.reflect.Method;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationUtils {
    /**
     * Base address joined to both the activation and the trial endpoint paths.
     */
    private static final String ACTIVE_HOST = "https://activation.example";

    /**
     * Empty until init sets it. Every preference read and write uses this file name, so changing
     * it points the class at a different status store.
     */
    private static String PREF_NAME = ""; // 可以根据需要更改
    /**
     * Holds one of the STATUS_ values; when the key is missing, reads default to STATUS_INACTIVE.
     */
    private static final String ACTIVATION_STATUS_KEY = "activationStatus";
    /**
     * Trial end date string from the server, written only on trial success; no method here reads
     * it back.
     */
    private static final String ACTIVATION_USE_DATE_KEY = "activationUseDate";

    /**
     * Values stored under ACTIVATION_STATUS_KEY: trial success writes 1, a reply saying the trial
     * has expired writes 2, activation success writes 3, and no method here writes 0.
     */
    public static final int STATUS_INACTIVE = 0;
    public static final int STATUS_TRIAL = 1;
    public static final int STATUS_EXPIRED_TRIAL = 2;
    public static final int STATUS_ACTIVE = 3;

    /**
     * Single progress dialog shared by trial and activation requests. It is built lazily with the
     * activity of the first caller and reset to null after dismissal, so the next request builds
     * one for its own activity.
     */
    private static ProgressDialog progressDialog;

    // 初始化 PREF_NAME 的方法
    public static void init(String prefName) {
        // Must be called with a non-empty name before checkActivationStatus or
        // getActivationStatus, which throw IllegalStateException otherwise.
        ActivationUtils.PREF_NAME = prefName;
    }

    // 检查 PREF_NAME 是否已初始化
    private static void checkInitialization() {
        // TextUtils.isEmpty treats null and a zero-length string alike, so both fail the check.
        if (TextUtils.isEmpty(PREF_NAME)) {
            throw new IllegalStateException("Please initialize ActivationUtils with a valid PREF_NAME using ActivationUtils.init() before usage.");
        }
    }

    // 定义回调接口
    public interface ActivationCallback {
        /**
         * onTrialSuccess receives the server's trial end date and onFailure a short message. Which
         * method fires depends on the path taken, and some refusals fire none.
         */
        void onTrialSuccess(String endDate);
        void onActivationSuccess();
        void onFailure(String message);
    }

    // 检查和处理激活状态
    public static void checkActivationStatus(AppCompatActivity activity, ActivationCallback callback) {
        checkInitialization();

        SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A missing key reads as STATUS_INACTIVE, so a first run lands in the dialog branch.
        int activationStatus = prefs.getInt(ACTIVATION_STATUS_KEY, STATUS_INACTIVE);

        // No default branch: a stored value outside 0 to 3 produces no callback.
        switch (activationStatus) {
            case STATUS_INACTIVE:
                showActivationDialog(activity, activationStatus, callback);
                break;
            case STATUS_TRIAL:
                // A stored trial is rechecked with the server on every call rather than by
                // comparing the saved end date locally. The null dialog means there is nothing to
                // close on success, and the wrapper forwards only trial and failure results.
                handleTrial(activity, null, new ActivationCallback() {
                    @Override
                    public void onTrialSuccess(String endDate) {
                        callback.onTrialSuccess(endDate);
                    }

                    @Override
                    public void onActivationSuccess() {

                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
                break;
            // An expired trial gets the dialog with the trial button hidden, so activation is the
            // only request it offers.
            case STATUS_EXPIRED_TRIAL:
                showActivationDialog(activity, activationStatus, callback);
                break;
            case STATUS_ACTIVE:
                // Already active: no network call and no dialog.
                callback.onActivationSuccess();
                break;
        }
    }

    /**
     * Builds a non-cancelable activation dialog for a status the caller has already read. Back
     * press and outside taps cannot close it; only the cancel button or a successful request does.
     */
    private static void showActivationDialog(AppCompatActivity activity, int activationStatus, ActivationCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        // 创建自定义布局
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_activation, null); // 确保布局文件名称正确

        // 初始化视图
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnTrial = dialogView.findViewById(R.id.btn_trial);
        Button btnActivate = dialogView.findViewById(R.id.btn_activate);
        Button btnUpdate = dialogView.findViewById(R.id.btn_update);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        // 设置消息文本
        String deviceSerial = getDeviceSerial(activity);
        // Shows the same identifier that trial and activation send under key a. Tapping the text
        // copies it.
        tvMessage.setText("本机序列号:" + deviceSerial + ",更多信息请咨询(微信号: YourWechatInfo)");

        // 设置点击事件以复制序列号
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSystemService can yield null, so the copy and toast are skipped in that case.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Copied Text", deviceSerial);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "序列号已复制", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 根据激活状态设置界面
        if (activationStatus == STATUS_TRIAL || activationStatus == STATUS_EXPIRED_TRIAL) {
            // Only an inactive status keeps the trial button, so a device that already had a trial
            // cannot request another from here.
            btnTrial.setVisibility(View.GONE);
        }

        // 设置点击事件
        btnCancel.setOnClickListener(v -> {
            // 用户选择取消
            dialog.dismiss();
        });

        // The dialog is passed on so the trial handler can close it after the user confirms the
        // success popup.
        btnTrial.setOnClickListener(v -> {
            // 处理试用逻辑
            handleTrial(activity, dialog, callback);
        });

        // The activation handler closes the dialog on a success code; on any other code the dialog
        // stays open for another try.
        btnActivate.setOnClickListener(v -> {
            // 处理激活逻辑
            handleActivation(activity, dialog, callback);
        });
        // Opens the address with whatever app handles ACTION_VIEW. If none exists, startActivity
        // throws ActivityNotFoundException.
        btnUpdate.setOnClickListener((v)-> {
            Uri uri = Uri.parse("http://203.0.113.1:89/soft/s60bo3activa.apk");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
        dialog.show();
    }
    /**
     * 重载方法 - 显示激活弹窗
     * @param activity 当前的AppCompatActivity
     * @param callback 回调接口
     */
    public static void showActivationDialog(AppCompatActivity activity, ActivationCallback callback) {
        // 获取激活状态
        SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Reads the status itself and does not call checkInitialization first.
        int activationStatus = prefs.getInt(ACTIVATION_STATUS_KEY, STATUS_INACTIVE);

        // Unlike the private variant, this builder leaves the dialog cancelable, so back press or
        // an outside tap closes it without any callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // 创建自定义布局
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_activation, null);

        // 初始化视图
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnTrial = dialogView.findViewById(R.id.btn_trial);
        Button btnActivate = dialogView.findViewById(R.id.btn_activate);
        Button btnUpdate = dialogView.findViewById(R.id.btn_update);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        // 设置消息文本
        String deviceSerial = getDeviceSerial(activity);
        tvMessage.setText("本机序列号:" + deviceSerial + ",更多信息请咨询(微信号: YourWechatInfo)");

        // 设置点击事件以复制序列号
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Copied Text", deviceSerial);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "序列号已复制", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 根据激活状态设置界面
        if (activationStatus == STATUS_TRIAL || activationStatus == STATUS_EXPIRED_TRIAL) {
            btnTrial.setVisibility(View.GONE);
        }

        // 设置点击事件
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnTrial.setOnClickListener(v -> handleTrial(activity, dialog, callback));
        btnActivate.setOnClickListener(v -> handleActivation(activity, dialog, callback));
        btnUpdate.setOnClickListener(v -> {
            Uri uri = Uri.parse("http://203.0.113.1:89/soft/s60bo3activa.apk");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });

        dialog.show();
    }


    /**
     * Used only by the trial-success popup to hand the end date back once the user confirms.
     */
    public interface OnTrialSuccessListener {
        void onTrialSuccess(String endDate);
    }

    /**
     * 弹窗显示试用成功的用户提示
     * @param activity 当前的 Activity
     * @param endDate  试用结束日期
     * @param listener 监听试用成功的回调
     */
    public static void showTrialSuccessDialog(Activity activity, String endDate, OnTrialSuccessListener listener) {
        // 创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);

        // 创建自定义布局
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not dp, so the spacing looks smaller on dense screens.
        layout.setPadding(30, 30, 30, 30);

        // 标题
        TextView titleTextView = new TextView(activity);
        titleTextView.setText("欢迎试用");
        // sp units scale with the user's font size setting.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        titleTextView.setTextColor(Color.BLACK); // 设置文字颜色
        titleTextView.setPadding(30, 30, 30, 30);
        titleTextView.setTypeface(null, Typeface.BOLD);

        // 消息内容
        TextView messageTextView = new TextView(activity);
        // The end date is shown exactly as the server sent it, with no parsing or formatting.
        messageTextView.setText("您的试用期至 " + endDate);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        messageTextView.setTextColor(Color.BLACK); // 设置文字颜色
        messageTextView.setPadding(30, 30, 30, 30);

        // 添加到布局
        layout.addView(titleTextView);
        layout.addView(messageTextView);

        // The popup has no other exit than its positive button. AlertDialog closes the popup on
        // that press, and then the listener gets the same end date.
        builder.setView(layout);
        builder.setCancelable(false);

        // 添加确定按钮
        builder.setPositiveButton("确定", (dialog, which) -> {
            // 用户点击确定后执行回调
            listener.onTrialSuccess(endDate);
        });

        // 显示对话框
        builder.show();
    }

    /**
     * Posts the device identifiers to the activation endpoint. Tagging with the activity lets OkGo
     * cancel the request by that tag.
     */
    private static void handleActivation(AppCompatActivity activity, AlertDialog dialog, ActivationCallback callback) {
        showProgressDialog(activity);

        JSONObject jsonParam = new JSONObject();
        // A JSONException is only logged, and the request still goes out with whatever keys were
        // already set.
        try {
            jsonParam.put("a", getDeviceSerial(activity));
            jsonParam.put("b", getAndroidID(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // RequestBody.create(MediaType, String) encodes the text with the charset named in the
        // media type, UTF-8 here.
        RequestBody requestBody = RequestBody.create(JSON, jsonParam.toString());

        OkGo.<String>post(ACTIVE_HOST + "/api/active/active")
                .tag(activity)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closed first so the spinner goes away whatever the reply says.
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        GetActiveSuccess getSuccess = gson.fromJson(response.body(), GetActiveSuccess.class);

                        // A code of 1 is the only success value; anything else counts as a
                        // refusal.
                        if (getSuccess.getCode() == 1) {
                            // Update activation status to ACTIVE
                            SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt(ACTIVATION_STATUS_KEY, STATUS_ACTIVE);
                            // apply writes to disk in the background, but the new value is visible
                            // at once to later reads such as getActivationStatus.
                            editor.apply();
                            // Each caller of this method passes the dialog it was launched from,
                            // so it is not null here.
                            dialog.dismiss();
                            callback.onActivationSuccess();

                        } else {
                            // On a refusal the server message is toasted and no callback fires,
                            // leaving the dialog open.
                            Toast.makeText(activity, getSuccess.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // OkGo routes transport or server errors here: the toast and onFailure
                        // both fire, while the activation dialog stays open.
                        super.onError(response);
                        dismissProgressDialog();
                        Toast.makeText(activity, "激活失败!", Toast.LENGTH_SHORT).show();
                        callback.onFailure("激活失败!");
                    }
                });
    }

    /**
     * Same request shape as activation but sent to the trial endpoint. The dialog is null when
     * called from checkActivationStatus for a stored trial.
     */
    private static void handleTrial(AppCompatActivity activity, AlertDialog dialog, ActivationCallback callback) {
        showProgressDialog(activity);

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("a", getDeviceSerial(activity));
            jsonParam.put("b", getAndroidID(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonParam.toString());

        OkGo.<String>post(ACTIVE_HOST + "/api/active/trial")
                .tag(activity)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        GetTrialSuccess getSuccess = gson.fromJson(response.body(), GetTrialSuccess.class);
                        if (getSuccess.getCode() == 1) {
                            // Update activation status to TRIAL
                            SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // End date and TRIAL status go in one apply, so both land together.
                            editor.putString(ACTIVATION_USE_DATE_KEY, getSuccess.getData().getActive_time_end());
                            editor.putInt(ACTIVATION_STATUS_KEY, STATUS_TRIAL);
                            editor.apply();
                            //显示试用成功弹窗
                            showTrialSuccessDialog(activity, getSuccess.getData().getActive_time_end(), new OnTrialSuccessListener() {
                                @Override
                                public void onTrialSuccess(String endDate) {
                                    // Null on the stored-trial path, where no activation dialog
                                    // exists.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    callback.onTrialSuccess(getSuccess.getData().getActive_time_end());
                                }
                            });

                        } else {
                            Toast.makeText(activity, getSuccess.getMsg(), Toast.LENGTH_SHORT).show();
                            // Status drops to expired only when the server message contains the
                            // expired-trial phrase, and only then does onFailure fire. Any other
                            // refusal just toasts, so a stored-trial check can end with no
                            // callback.
                            if (getSuccess.getMsg().contains("试用已过期")) {
                                SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt(ACTIVATION_STATUS_KEY, STATUS_EXPIRED_TRIAL);
                                editor.apply();
                                callback.onFailure("试用已过期");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissProgressDialog();
                        Toast.makeText(activity, "试用失败!", Toast.LENGTH_SHORT).show();
                        // Status is left unchanged on a transport error, so the next check retries
                        // the trial request.
                        callback.onFailure("试用失败!");
                    }
                });
    }

    /**
     * Local read only, with no server call; a missing key returns STATUS_INACTIVE just as in
     * checkActivationStatus.
     */
    public static int getActivationStatus(Context context) {
        checkInitialization();
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(ACTIVATION_STATUS_KEY, STATUS_INACTIVE);
    }

    private static void showProgressDialog(Activity activity) {
        // An existing dialog is reused even if a different activity is now calling.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("验证中，请稍等...");
            progressDialog.setCancelable(false);
        }
        // Skips show when a second request starts while the first is still in progress.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Reset only when it was showing, so the next showProgressDialog builds a fresh
            // dialog.
            progressDialog = null;
        }
    }

    /**
     * Reads the ro.serialno system property by reflection on android.os.SystemProperties. Any
     * failure, such as a missing class or method or refused access, is logged and then falls back
     * to the Android ID.
     */
    public static String getDeviceSerial(Context context) {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // get is static, so the first argument to invoke is ignored.
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果获取不到序列号，使用AndroidID作为备选
        if (serial == null || serial.isEmpty()) {
            serial = getAndroidID(context);
        }

        return serial;
    }

    private static String getAndroidID(Context context) {
        String androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields the fixed text "Unknown". That value then goes to the server as
            // key b, and as key a too when the serial lookup also failed.
            androidId = "Unknown";
        }
        return androidId;
    }
}
