// Stands in for the izm Bluetooth label printer SDK's printer handle (com.izm.printersdk.core.Printer).
// Records what it is sent in devices.DeviceLog under "IZM"; nothing is sent while disconnected.
package com.izm.printersdk.core;

import android.bluetooth.BluetoothDevice;

import devices.DeviceLog;

public class Printer {
    private static final String DEVICE = "IZM";
    private final BluetoothDevice device;
    private boolean connected;

    private Printer(BluetoothDevice device) {
        this.device = device;
    }

    public static Printer initPrinter(BluetoothDevice device) {
        return device == null ? null : new Printer(device);
    }

    /** Blocks until connected; the stand-in printer always accepts the connection. */
    public boolean connectToPrinter() {
        connected = true;
        DeviceLog.record(DEVICE, "set", "connect=" + device.getAddress(), null);
        return true;
    }

    public void disConnect() {
        connected = false;
        DeviceLog.record(DEVICE, "set", "disconnect", null);
    }

    /** A 1-bit image of {@code widthBytes} bytes a row (8 dots each) and {@code height} rows. */
    public void drawGraphicLabel(byte[] data, int mode, int widthBytes, int height, int x, int scaleX, int scaleY) {
        if (connected) {
            DeviceLog.record(DEVICE, "bitmap", widthBytes * 8 + "x" + height,
                    "mode=" + mode + " x=" + x + " scale=" + scaleX + "x" + scaleY, data.clone());
        }
    }

    /** Returns the number of bytes sent, or -1 when not connected. */
    public int transferData(byte[] data) {
        if (!connected) {
            return -1;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        DeviceLog.record(DEVICE, "raw", hex.toString(), null);
        return data.length;
    }
}
