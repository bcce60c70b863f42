/*
 * Scan base for screens that handle barcodes themselves: it sets up a ScanPrintManager in
 * onCreate, registers receivers for the scan and scan-image actions in onResume and drops them in
 * onPause. Each non-empty barcode goes straight to onCodeBroadcastReceived, with no network call
 * and no in-progress gate, so back-to-back scans each reach the subclass. An Enter key-up is
 * consumed and turned into onEnterKeyPressed.
 */
package com.galnotra.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.galnotra.common.R;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_hw_scan.SimpleHwScanActivity;

public abstract class BaseScanPrintWithoutQueryActivity extends SimpleHwScanActivity {

    public ScanPrintManager scanPrintManager;
    private DeviceType deviceType;


    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String barcode = scanPrintManager.getBarcodeFromIntent(intent);
                // No duplicate check: the same barcode scanned twice is delivered twice.
                if (!TextUtils.isEmpty(barcode)) {
                    // 返回扫描回来的条码
                    onCodeBroadcastReceived(barcode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception from reading the intent or from the subclass callback is logged and
                // shown as a toast, so the receiver keeps working for later scans.
                ToastUtils.showToast("扫描处理异常" + e.getMessage());
            }
        }
    };

    /**
     * Handles the scan-image action the same way, so both broadcast kinds reach
     * onCodeBroadcastReceived.
     */
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String barcode = scanPrintManager.getBarcodeFromIntent(intent);
                if (!TextUtils.isEmpty(barcode)) {
                    // 返回扫描回来的条码
                    onCodeBroadcastReceived(barcode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("扫描处理异常" + e.getMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //修改状态栏的颜色
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);
        //获取设备类型
        deviceType = DeviceManager.getDeviceType();
        //初始化扫码打印管理类
        scanPrintManager = new ScanPrintManager(this, deviceType);
        // If scanner init throws, printer init is skipped and only a toast is shown; the screen
        // stays usable.
        try {
            // 初始化扫码工具类
            scanPrintManager.initScanManager();
            // 初始化打印工具类
            scanPrintManager.initPrintUtil();
        } catch (RuntimeException e) {
            // 处理设备不支持的异常
            e.printStackTrace();
            Toast.makeText(this, "当前设备不支持", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册扫码的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(scanPrintManager.getScanAction());
        // On Android 13 and up the receiver is registered as not exported, limiting senders to
        // this app and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mScanReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mScanReceiver, filter);
        }

        //注册bitmap的广播
        IntentFilter mfilter = new IntentFilter();
        mfilter.addAction(scanPrintManager.getScanImageAction());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mbitmapReceiver, mfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mbitmapReceiver, mfilter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the onResume registrations so scans stop while the screen is paused.
        if (mScanReceiver != null) {
            unregisterReceiver(mScanReceiver);
        }
        if (mbitmapReceiver != null) {
            unregisterReceiver(mbitmapReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the shared OkGoHelper instance and then the printer; a printer teardown failure
        // is logged and ignored.
        OkGoHelper.getInstance().destroy();

        try {
            K60PrinterUtils.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //界面必须实现返回扫码的数据
    protected abstract void onCodeBroadcastReceived(String value);


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes Enter, so the superclass never sees an Enter key-up; all other
        // keys pass to super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_ENTER) { // keyCode == 66 为回车键
            onEnterKeyPressed();
            return true; // 表示事件已经被消费
        }
        return super.onKeyUp(keyCode, event); // 交给父类处理其他事件
    }

    //界面需要实现enter键被按下的逻辑
    protected abstract void onEnterKeyPressed();
}
