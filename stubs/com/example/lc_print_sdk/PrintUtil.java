// Stands in for the S60 terminal's built-in printer SDK (com.example.lc_print_sdk, the newer
// one). Records each call in devices.DeviceLog under "S60".
package com.example.lc_print_sdk;

import android.content.Context;
import android.graphics.Bitmap;

import devices.DeviceLog;

public class PrintUtil {
    private static final String DEVICE = "S60";
    private static PrintUtil instance;

    /** 1: this terminal runs the newer SDK (0 would mean the older com.example.print_sdk). */
    public static int getSupportPrint() {
        return 1;
    }

    public static synchronized PrintUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PrintUtil();
        }
        return instance;
    }

    public static void printEnableMark(boolean enable) {
        set("enableMark=" + enable);
    }

    public static void setUnwindPaperLen(int len) {
        set("unwindPaperLen=" + len);
    }

    public static void setFeedPaperSpace(int space) {
        set("feedPaperSpace=" + space);
    }

    public static void printConcentration(int level) {
        set("concentration=" + level);
    }

    /** align 1 left, 2 centre, 3 right; size 3 normal, 4 and up larger. */
    public static void printText(int align, int size, boolean bold, boolean underline, String text) {
        DeviceLog.record(DEVICE, "text", text, "align=" + align + " size=" + size + " bold=" + bold + " underline=" + underline);
    }

    public static void printText(String text) {
        DeviceLog.record(DEVICE, "text", text, null);
    }

    /** type 73 is CODE128. */
    public static void printBarcode(int align, int height, String code, int type, int width) {
        DeviceLog.record(DEVICE, "barcode", code, "align=" + align + " height=" + height + " type=" + type + " width=" + width);
    }

    public static void printBitmap(int align, Bitmap bitmap) {
        DeviceLog.bitmap(DEVICE, bitmap, "align=" + align);
    }

    public static void printBitmap(Bitmap bitmap) {
        DeviceLog.bitmap(DEVICE, bitmap, null);
    }

    public static void printLine(int lines) {
        DeviceLog.record(DEVICE, "feed", String.valueOf(lines), null);
    }

    public static void start() {
        DeviceLog.record(DEVICE, "start", "", null);
    }

    public void printGoToNextMark() {
        DeviceLog.record(DEVICE, "mark", "", null);
    }

    private static void set(String setting) {
        DeviceLog.record(DEVICE, "set", setting, null);
    }
}
