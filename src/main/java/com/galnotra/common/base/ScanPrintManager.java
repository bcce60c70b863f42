/*
 * Chooses scanner and printer setup, broadcast action names and barcode decoding from the
 * DeviceType given to the constructor. K60 uses the Scanner service and K60PrinterUtils, S60 uses
 * ScanDevice and the PrintUtil SDK, and any other type falls through to no-ops or null. Callers
 * run initScanManager and initPrintUtil, then listen for getScanAction and read results with
 * getBarcodeFromIntent.
 */
package com.galnotra.common.base;

import android.content.Context;
import android.content.Intent;
import android.device.ScanDevice;

import com.example.lc_print_sdk.PrintUtil;
import com.rsk.scandemon6603.Scanner;

/**
 * 扫描和打印管理类
 */
public class ScanPrintManager {

    private DeviceType deviceType;
    private Context context;

    public ScanPrintManager(Context context, DeviceType deviceType) {
        this.context = context;
        this.deviceType = deviceType;
    }

    /**
     * 初始化扫描管理器
     */
    public void initScanManager() {
        switch (deviceType) {
            case K60:
                initK60ScanManager();
                break;
            case S60:
                initS60ScanManager();
                break;
            default:
                break;
        }
    }

    private void initS60ScanManager() {
        // The ScanDevice stays a local variable and is not kept in a field.
        ScanDevice scanDevice = new ScanDevice();//扫描实例
        scanDevice.openScan();//打开
        scanDevice.setOutScanMode(0);//开启命令模式(触发扫描发送 固定广播 内容是长度和条码)
    }

    private void initK60ScanManager() {
        Scanner.getInstance().connect(context, new Scanner.ScannerConnection() {
            @Override
            public void onConnected() {

            }
        });
    }

    /**
     * Filled by initS60PrintUtil; stays null for K60, where printing goes through K60PrinterUtils.
     */
    private PrintUtil s60PrintUtil = null;


    // 分别进行初始化
    public void initPrintUtil() {
        switch (deviceType) {
            case K60:
                initK60PrintUtil();
                break;
            case S60:
                initS60PrintUtil();
                break;
            default:
                break;
        }
    }

    private void initS60PrintUtil() {
        s60PrintUtil = PrintUtil.getInstance(context);
        PrintUtil.printConcentration(35);
    }


    private void initK60PrintUtil() {
        // Runs on a new thread because K60PrinterUtils.init sleeps 600 ms and opens the serial
        // port; exceptions are only printed, and printConcentration is called whatever init
        // returned.
        new Thread(() -> {
            try {
                K60PrinterUtils.getInstance().init();
                K60PrinterUtils.getManager().printConcentration(35);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public PrintUtil getS60PrintUtil() {
        // Initialises lazily on first use, so this also sets concentration 35 when deviceType is
        // K60.
        if (s60PrintUtil == null) {
            initS60PrintUtil();
        }
        return s60PrintUtil;
    }

    // 获取扫码Action
    public String getScanAction() {
        switch (deviceType) {
            case K60:
                return "com.scanner.result";
            case S60:
                return "scan.rcv.message";
            default:
                return null;
        }
    }

    // 获取扫码图片Action
    public String getScanImageAction() {
        switch (deviceType) {
            case K60:
                return "android.bld.scan.action.SEND_IMAGE";
            case S60:
                return "android.bld.scan.action.SEND_IMAGE";
            default:
                return null;
        }
    }

    // 从Intent获取条码
    public String getBarcodeFromIntent(android.content.Intent intent) {
        switch (deviceType) {
            case K60:
                // K60 delivers the code as the string extra "data", trimmed, and a missing extra
                // throws NullPointerException. S60 delivers raw bytes plus a length, decoded with
                // the platform charset, and a missing length of 0 yields an empty string.
                return intent.getStringExtra("data").trim();
            case S60:
                byte[] barocode = intent.getByteArrayExtra("barocode");
                int barocodelen = intent.getIntExtra("length", 0);
                return new String(barocode, 0, barocodelen);
            default:
                return null;
        }
    }
}
