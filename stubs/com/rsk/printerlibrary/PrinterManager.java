// Stands in for the K60 terminal's built-in printer (com.rsk.printerlibrary.PrinterManager).
// Records each call in devices.DeviceLog under "K60".
package com.rsk.printerlibrary;

import com.rsk.printerlibrary.common.Printer_Params;

import java.nio.charset.StandardCharsets;

import devices.DeviceLog;

public class PrinterManager {
    static final String DEVICE = "K60";
    private static final PrinterManager INSTANCE = new PrinterManager();

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    public void powerOn() {
        set("power=on");
    }

    public void powerOff() {
        set("power=off");
    }

    /** Returns 0: the port is open. */
    public int openPort(String port, int baudRate) {
        set("port=" + port + "@" + baudRate);
        return 0;
    }

    public void closePort() {
        set("port=closed");
    }

    public void PrintInit() {
        set("init");
    }

    public void printConcentration(int level) {
        set("concentration=" + level);
    }

    public void PrintSetLayout(Printer_Params.ALIGN align) {
        set("align=" + align);
    }

    public void PrintFontMagnify(Printer_Params.TEXT_ENLARGE size) {
        set("size=" + size);
    }

    public void PrintChars(String text) {
        DeviceLog.record(DEVICE, "text", text, null);
    }

    public void PrintLines(int lines) {
        DeviceLog.record(DEVICE, "feed", String.valueOf(lines), null);
    }

    public void PrintQRPixel(int pixel) {
        set("qrPixel=" + pixel);
    }

    public void PrintQR(String content) {
        DeviceLog.record(DEVICE, "qr", content, null);
    }

    public void PrintSet1DWidth(int width) {
        set("barcodeWidth=" + width);
    }

    public void PrintCode128(String code) {
        DeviceLog.record(DEVICE, "barcode", code, "type=CODE128");
    }

    /** Writes the firmware version as text into {@code out}. */
    public void getVersion(byte[] out) {
        byte[] version = "1.0".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(version, 0, out, 0, Math.min(version.length, out.length));
    }

    private static void set(String setting) {
        DeviceLog.record(DEVICE, "set", setting, null);
    }
}
