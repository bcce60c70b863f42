// Stands in for the S60 terminal's older built-in printer SDK (com.example.print_sdk). Records
// each call in devices.DeviceLog under "S60-old".
package com.example.print_sdk;

import android.graphics.Bitmap;

import com.example.print_sdk.enums.ALIGN_MODE;
import com.example.print_sdk.enums.BARCODE_1D_TYPE;
import com.example.print_sdk.enums.MODE_ENLARGE;

import devices.DeviceLog;

public class PrintUtil {
    private static final String DEVICE = "S60-old";
    private static final PrintUtil INSTANCE = new PrintUtil();

    public static PrintUtil getInstance() {
        return INSTANCE;
    }

    public void printEnableCertificate(boolean enable) {
        set("enableCertificate=" + enable);
    }

    public void printEnableMark(boolean enable) {
        set("enableMark=" + enable);
    }

    public void printAutoEnableMark(boolean enable) {
        set("autoEnableMark=" + enable);
    }

    public void printLanguage(int language) {
        set("language=" + language);
    }

    public void printEncode(int encode) {
        set("encode=" + encode);
    }

    public void setPrintDefLineSpacing() {
        set("lineSpacing=default");
    }

    public void printConcentration(int level) {
        set("concentration=" + level);
    }

    public void printAlignment(ALIGN_MODE align) {
        set("align=" + align);
    }

    public void printFontSize(MODE_ENLARGE size) {
        set("size=" + size);
    }

    public void printTextBold(boolean bold) {
        set("bold=" + bold);
    }

    /** A state query: nothing is printed. */
    public void printState() {
    }

    public void printText(String text) {
        DeviceLog.record(DEVICE, "text", text, null);
    }

    public void printBarcode(String code, BARCODE_1D_TYPE type, int height, int width) {
        DeviceLog.record(DEVICE, "barcode", code, "type=" + type + " height=" + height + " width=" + width);
    }

    public void printBitmap(Bitmap bitmap) {
        DeviceLog.bitmap(DEVICE, bitmap, null);
    }

    public void printLine(int lines) {
        DeviceLog.record(DEVICE, "feed", String.valueOf(lines), null);
    }

    public void printGoToNextMark() {
        DeviceLog.record(DEVICE, "mark", "", null);
    }

    /** Ends the job. */
    public void printEndNumber() {
        DeviceLog.record(DEVICE, "end", "", null);
    }

    private void set(String setting) {
        DeviceLog.record(DEVICE, "set", setting, null);
    }
}
