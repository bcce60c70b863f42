/*
 * Connects a floating scan button to a scanning flow and writes the scanned text into the current
 * screen. onCreate registers this activity as the floating window's click listener, registers an
 * activity-result launcher and hands it to HWScanHelper. A click then calls startScan, and the
 * result comes back through the launcher callback. The HmsScan's original value is written into
 * the view whose resource name is et_key, and then a search view named tv_query or iv_query is
 * clicked. onDestroy detaches the listener from the floating window helper.
 */
package com.galnotra.module_hw_scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * 页面：用App的悬浮窗+调用模块的扫码逻辑
 */
public class SimpleHwScanActivity extends AppCompatActivity implements ScanFloatingWindowHelper.OnScanButtonClickListener {

    private ScanFloatingWindowHelper floatingWindowHelper;
    private HWScanHelper helper;
    private ActivityResultLauncher<Intent> scanLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化悬浮窗
        initFloatingWindowHelper();
        //初始化扫码回调
        initScanLauncher();
        //初始化扫码助手
        helper = new HWScanHelper(this, scanLauncher);
    }

    /**
     * 初始化悬浮窗助手
     */
    private void initFloatingWindowHelper() {
        // 获取悬浮窗单例
        floatingWindowHelper = ScanFloatingWindowHelper.getInstance(this);
        // 设置扫码按钮点击监听
        floatingWindowHelper.setOnScanButtonClickListener(this);
    }

    /**
     * 初始化扫码结果回调
     */
    private void initScanLauncher() {
        // registerForActivityResult has to be called before the activity is started, so it runs in
        // onCreate, before the launcher is passed to HWScanHelper.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        handleScanResult(result.getData());
                    }
                }
        );
    }

    /**
     * 扫码结果处理
     */
    private void handleScanResult(Intent data) {
        HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
        if (hmsScan == null) {
            Toast.makeText(this, "扫码组件初始化失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Views are found by resource name at runtime, so the fill target is whatever view in this
        // activity has the id et_key; a view with that name that is not an EditText counts as
        // missing.
        EditText fillEditText = existsFillableEditText(this);
        if (fillEditText == null){
            Toast.makeText(this, "无符合的输入控件", Toast.LENGTH_SHORT).show();
            return;
        }
        fillEditText.setText(hmsScan.getOriginalValue());
        // A missing search view is not an error: the field has already been filled, and only the
        // automatic search click is skipped.
        View  buttonSearch = existsSearchButton(this);
        if (buttonSearch == null){
            return;
        }
        buttonSearch.performClick();
    }

    private EditText existsFillableEditText(Activity activity){
        try {
            View view = getViewById(activity, "et_key");
            if (view instanceof EditText){
                return (EditText) view;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private View existsSearchButton(Activity activity){
        return findTargetView(activity);
    }
    private static View findTargetView(Activity activity) {
        // 第一优先级：先查找 tv_query
        View tvView = getViewById(activity, "tv_query");
        if (tvView != null) {
            return tvView;
        }

        // 第二优先级：tv_query 找不到才查找 iv_query
        View ivView = getViewById(activity, "iv_query");
        if (ivView != null) {
            return ivView;
        }

        return null;
    }
    private static View getViewById(Activity activity, String idName) {
        try {
            int resId = getResIdByName(activity, idName);
            // getIdentifier returns 0 when the app package has no id of that name, so 0 signals
            // not found.
            if (resId == 0) {
                return null;
            }
            return activity.findViewById(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    // 根据资源名称获取资源ID（自动拼接当前包名）
    private static int getResIdByName(Activity activity, String resName) {
        try {
            String packageName = activity.getPackageName(); // 自动获取当前应用包名
            return activity.getResources().getIdentifier(resName, "id", packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 悬浮窗扫码点击回调
     */
    @Override
    public void onScanButtonClick() {
        // 触发模块的扫码启动逻辑
        if (helper != null) {
            helper.startScan();
        } else {
            Toast.makeText(this, "扫码组件初始化失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        if (floatingWindowHelper != null) {
            // Clearing the listener keeps the helper obtained from getInstance from calling back
            // into this destroyed activity.
            floatingWindowHelper.setOnScanButtonClickListener(null);
        }
        super.onDestroy();
    }

}
