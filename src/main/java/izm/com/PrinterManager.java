/*
 * Process-wide singleton holding the current Bluetooth printer and its address for every screen.
 * The fields are volatile, so a value set on one thread is seen by others. isConnected only
 * reports whether a printer object is held, and after a disconnect getDeviceAddress still returns
 * the last address.
 */
package izm.com;

import com.izm.printersdk.core.Printer;

/**
 * 全局保存当前已连接的蓝牙打印机，供各页面共用
 */
public class PrinterManager {

    private static final PrinterManager INSTANCE = new PrinterManager();

    private volatile Printer printer;
    private volatile String deviceAddress;

    private PrinterManager() {
    }

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    /**
     * 连接成功后保存打印机和设备地址
     */
    public void setPrinter(Printer printer, String deviceAddress) {
        this.printer = printer;
        this.deviceAddress = deviceAddress;
    }

    public boolean isConnected() {
        return printer != null;
    }

    public Printer getPrinter() {
        return printer;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * 连接断开时清除打印机，地址保留以便重连
     */
    public void onDisconnect() {
        printer = null;
    }
}
