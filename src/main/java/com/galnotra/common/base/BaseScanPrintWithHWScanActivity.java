/*
 * Same scan-to-query base as BaseScanPrintActivity, but built on SimpleHwScanActivity. onCreate
 * sets up a ScanPrintManager, onResume and onPause register and unregister receivers for the scan
 * and scan-image actions, and each non-empty barcode posts {"articuloid": code} to /articulo/scan
 * unless a query is already pending. The isQueryInProgress flag is set before each request and
 * cleared in every callback or receiver exception. The response is routed to onDataQuerySuccess or
 * onDataQueryError, with a "404" code handled like missing data. onDestroy tears down only the
 * printer and leaves the OkGoHelper singleton in place.
 */
package com.galnotra.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.galnotra.common.R;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.common.utils.SoundUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_hw_scan.SimpleHwScanActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseScanPrintWithHWScanActivity extends SimpleHwScanActivity {

    public ScanPrintManager scanPrintManager;
    private DeviceType deviceType;
    /**
     * Shared gate for both receivers; while true, every incoming barcode is discarded.
     */
    private boolean isQueryInProgress = false;
    private HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor("OkGoLog");
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String barcode = scanPrintManager.getBarcodeFromIntent(intent);
                // A null or empty barcode does nothing and leaves the flag unchanged.
                if (!TextUtils.isEmpty(barcode) && !isQueryInProgress) {
                    isQueryInProgress = true;  // 开始请求前设置标志为true
                    queryDataByScanCode(barcode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Resets the gate when the query throws before any request callback could run,
                // such as the rethrown JSONException.
                isQueryInProgress = false;  // 请求失败后重置标志
                ToastUtils.showToast("扫描处理异常" + e.getMessage());
            }
        }
    };

    /**
     * Handles the scan-image action with the same logic, so either broadcast type feeds the one
     * query path.
     */
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String barcode = scanPrintManager.getBarcodeFromIntent(intent);
                if (!TextUtils.isEmpty(barcode) && !isQueryInProgress) {
                    isQueryInProgress = true;  // 开始请求前设置标志为true
                    queryDataByScanCode(barcode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                isQueryInProgress = false;  // 请求失败后重置标志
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
        // A RuntimeException from scanner init skips printer init too; the screen stays open with
        // a toast.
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
        // On Android 13 and later the receiver is registered as not exported, so other apps cannot
        // deliver these actions.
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
        // Each onResume registration is undone on pause, so the pair stays balanced across
        // repeated resumes.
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

        try {
            // Only printer teardown runs here; a failure is logged so onDestroy still finishes.
            K60PrinterUtils.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据扫码结果查询后台接口
    public void queryDataByScanCode(String code) {
        // 初始化的操作
        new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);
        JSONObject jsonBody = new JSONObject();
        // A JSONException is rethrown unchecked and reaches the receiver's catch, which clears the
        // flag.
        try {
            jsonBody.put("articuloid", code);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        OkGoHelper.getInstance().sendRequestWithJson("/articulo/scan", jsonBody.toString(), new OkGoHelper.RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Cleared before parsing, so a malformed response cannot hold the gate closed.
                isQueryInProgress = false;  // 请求完成，重置标志
                Gson gson = new Gson();
                GetPriceSuccess getPriceSuccess = gson.fromJson(response, GetPriceSuccess.class);
                // Example: code "200" with data goes to onDataQuerySuccess; "200" with null data
                // or code "404" plays the tip sound and reports the fixed not-found message; any
                // other code only clears the flag.
                if (getPriceSuccess.getCode().equals("200")) {
                    if (getPriceSuccess.getData() != null) {
                        onDataQuerySuccess(code, getPriceSuccess.getData());
                    } else {
                        SoundUtils.play(BaseScanPrintWithHWScanActivity.this, R.raw.tip);
                        // 返回查询异常
                        onDataQueryError(code, "未查询到该商品");
                    }
                }else if (getPriceSuccess.getCode().equals("404")){
                    SoundUtils.play(BaseScanPrintWithHWScanActivity.this, R.raw.tip);
                    // 返回查询异常
                    onDataQueryError(code, "未查询到该商品");
                }
            }

            @Override
            public void onError(String error) {
                // The request error text goes unchanged to onDataQueryError.
                isQueryInProgress = false;  // 请求完成，重置标志
                // 返回查询异常
                onDataQueryError(code, error);
            }
        });
    }

    //查询数据的成功
    protected abstract void onDataQuerySuccess(String code, GetPriceSuccess.DataBean bean);

    //查询数据的失败
    protected abstract void onDataQueryError(String code, String msg);
}
