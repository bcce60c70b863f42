/*
 * Connects the app to a Bluetooth printer chosen by MAC address and reports the outcome through
 * PrinterConnectionListener. connectToDevice checks the address and permission and shows a loading
 * dialog. It then either starts pairing or goes straight to startConnectionThread; pairing
 * finishes through mPairingReceiver, which continues into the same thread on success. The worker
 * thread replaces any connected printer, saves the device's address and name to preferences and
 * posts the result to the main thread. mDevice, mPrinter and isConnected are shared by the caller,
 * the receiver and worker threads, and getPrinter hands out the printer only while isConnected is
 * true.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.izm.printersdk.core.Printer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class BluetoothPrinterUtil {

    private static final String TAG = "BluetoothPrinterUtil";

    // 使用ApplicationContext防止内存泄漏
    private final Context mContext;
    // 使用WeakReference持有Activity
    private final WeakReference<Activity> activityRef;
    private final BluetoothAdapter mBtAdapter;
    private BluetoothDevice mDevice;
    /**
     * Written from worker threads and read from the caller's thread, hence volatile.
     */
    private volatile Printer mPrinter;
    private volatile boolean isConnected = false;

    // 缓存Handler
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Callbacks from worker threads and from the receiver are posted to the main thread, but the
     * early failures in connectToDevice are delivered directly on the caller's thread.
     */
    public interface PrinterConnectionListener {
        /**
         * 当发现需要配对的设备时回调
         */
        void onDeviceFoundForPairing(BluetoothDevice device);

        /**
         * 当打印机连接成功时回调
         * @param printer 打印机实例
         * @param deviceName 设备名称
         * @param macAddress 设备MAC地址
         */
        void onConnectionSuccess(Printer printer, String deviceName, String macAddress);

        /**
         * 当打印机连接失败时回调
         * @param reason 失败的原因
         */
        void onConnectionFailed(String reason);

        /**
         * 当与打印机的连接断开时回调
         * @param reason 断开的原因
         */
        void onDisconnected(String reason);
    }

    private final PrinterConnectionListener mListener;

    // Receiver专注于处理配对结果
    private final BroadcastReceiver mPairingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The receiver is registered only while a pairing started by pairDevice is pending.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Bond broadcasts for other devices are ignored, so only the device last passed to
                // connectToDevice can finish the pairing.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // 确保是我们正在配对的设备
                if (device == null || !device.equals(mDevice)) {
                    return;
                }

                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);

                // On a final state, success or failure, the receiver unregisters itself so a later
                // pairing can register it again. BOND_BONDING matches neither branch and leaves it
                // registered.
                if (bondState == BluetoothDevice.BOND_BONDED) {
                    // 配对成功
                    Log.d(TAG, "配对成功，开始连接");
                    // 取消注册Receiver，因为它的任务已经完成
                    mContext.unregisterReceiver(this);
                    // 直接进入连接流程
                    startConnectionThread(mDevice);
                } else if (bondState == BluetoothDevice.BOND_NONE) {
                    // 配对失败或被取消
                    Log.d(TAG, "配对失败");
                    // 取消注册Receiver
                    mContext.unregisterReceiver(this);
                    // 回调失败信息
                    mUiHandler.post(() -> {
                        LoadingUtils.dismissLoading();
                        mListener.onConnectionFailed("配对失败");
                    });
                }
            }
        }
    };

    public BluetoothPrinterUtil(Activity activity, PrinterConnectionListener listener) {
        this.mContext = activity.getApplicationContext();
        this.activityRef = new WeakReference<>(activity);
        this.mListener = listener;
        // Null on devices without Bluetooth. isBluetoothAvailable reports this, and
        // connectToDevice uses the adapter without checking it.
        this.mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 检查设备是否有蓝牙适配器
     * @return true if Bluetooth is supported, false otherwise.
     */
    public boolean isBluetoothAvailable() {
        return mBtAdapter != null;
    }

    /**
     * 检查蓝牙是否已开启
     * @return true if Bluetooth is enabled, false otherwise.
     */
    public boolean isBluetoothEnabled() {
        return mBtAdapter != null && mBtAdapter.isEnabled();
    }

    /**
     * 请求开启蓝牙的Intent
     * @param activity 上下文，用于启动Intent
     * @param requestCode 请求码
     */
    public void requestEnableBluetooth(Activity activity, int requestCode) {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The result arrives in the Activity's onActivityResult with the given requestCode.
        activity.startActivityForResult(enableBtIntent, requestCode);
    }

    /**
     * 核心连接方法
     */
    public void connectToDevice(String macAddress) {
        // Checked first because getRemoteDevice rejects malformed addresses.
        if (!BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            mListener.onConnectionFailed("无效的蓝牙地址");
            return;
        }
        this.mDevice = mBtAdapter.getRemoteDevice(macAddress);

        // 确保有BLUETOOTH_CONNECT权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            // The BLUETOOTH_CONNECT runtime permission exists only from Android 12 (API 31), so
            // older versions skip this check; without it the name and bond-state queries below
            // would throw.
            mListener.onConnectionFailed("缺少 BLUETOOTH_CONNECT 权限");
            return;
        }

        // 获取设备自身的名字用于显示，如果获取不到则显示“未知设备”。
        final String deviceName = (mDevice != null && mDevice.getName() != null) ? mDevice.getName() : "未知设备";

        // 立即显示加载提示
        Activity act = activityRef.get();
        // The dialog shows the device name and address until the connection thread or a pairing
        // failure closes it.
        mUiHandler.post(() -> LoadingUtils.showLoading(act, "正在连接..." + deviceName + "\n" + macAddress, false));

        // 检查配对状态
        if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            // Only BOND_NONE starts pairing; a device that is already bonded, or still bonding,
            // takes the else branch and connects directly.
            Log.d(TAG, "设备未配对，开始配对...");
            pairDevice(mDevice);
        } else {
            Log.d(TAG, "设备已配对，直接连接...");
            startConnectionThread(mDevice);
        }
    }

    /**
     * 启动实际的连接线程
     */
    private void startConnectionThread(BluetoothDevice device) {
        new Thread(() -> {
            // A printer that is still connected is disconnected before a new one is created, so a
            // reconnect replaces the old connection rather than adding one.
            Printer old = mPrinter;
            if (old != null && isConnected) {
                old.disConnect();
                isConnected = false;
            }
            Printer printer = Printer.initPrinter(device);
            // mPrinter is set even if connecting then fails, but getPrinter still returns null in
            // that case because isConnected stays false.
            mPrinter = printer;
            if (printer != null && printer.connectToPrinter()) {
                isConnected = true;
                // 获取设备信息
                String name = (device.getName() == null) ? "未知设备" : device.getName();
                String address = device.getAddress();
                // 保存设备信息
                PrefUtils.setString(mContext, "deviceAddress", address);
                PrefUtils.setString(mContext, "reDevicesName", name);
                // 回调UI
                mUiHandler.post(() -> {
                    LoadingUtils.dismissLoading();
                    mListener.onConnectionSuccess(printer, name, address);
                });
            } else {
                isConnected = false;
                mUiHandler.post(() -> {
                    LoadingUtils.dismissLoading();
                    mListener.onConnectionFailed("连接打印机失败");
                });
            }
        }).start();
    }

    /**
     * 触发配对流程
     */
    private void pairDevice(BluetoothDevice device) {
        // 注册配对状态变化的广播
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered before createBond so no bond-state broadcast is missed.
        mContext.registerReceiver(mPairingReceiver, filter);

        try {
            // createBond is called through reflection; any result other than Boolean.TRUE is
            // treated as a failure to start pairing.
            Method m = BluetoothDevice.class.getMethod("createBond");
            Object started = m.invoke(device);
            if (!Boolean.TRUE.equals(started)) {
                throw new IllegalStateException("createBond returned false");
            }
        } catch (Exception e) {
            Log.e(TAG, "配对启动失败", e);
            mUiHandler.post(() -> {
                LoadingUtils.dismissLoading();
                mListener.onConnectionFailed("配对失败: " + e.getMessage());
            });
            // 如果配对启动失败，也要取消注册
            try {
                // Guarded because unregistering a receiver that is not registered throws
                // IllegalArgumentException.
                mContext.unregisterReceiver(mPairingReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 断开与打印机的连接
     */
    public void disconnect() {
        // Does nothing unless connected. The disconnect itself runs on a new thread, and
        // onDisconnected is posted to the main thread afterwards.
        if (mPrinter != null && isConnected) {
            new Thread(() -> {
                mPrinter.disConnect();
                mPrinter = null;
                isConnected = false;
                mUiHandler.post(() -> mListener.onDisconnected("连接已断开"));
            }).start();
        }
    }


    /**
     * 获取当前打印机实例
     */
    public Printer getPrinter() {
        // Null while not connected, even when mPrinter holds an instance left from a failed
        // attempt.
        return isConnected ? mPrinter : null;
    }

    public boolean isConnected() {
        return isConnected;
    }
}
