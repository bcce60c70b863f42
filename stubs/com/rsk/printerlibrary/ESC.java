// Stands in for the K60 printer library's ESC command helper (com.rsk.printerlibrary.ESC); it
// drives the same printer, so it records under "K60" in devices.DeviceLog.
package com.rsk.printerlibrary;

import android.graphics.Bitmap;

import com.rsk.printerlibrary.common.Printer_Params;

import devices.DeviceLog;

public class ESC {
    private static final ESC INSTANCE = new ESC();

    public static ESC getInstance() {
        return INSTANCE;
    }

    public void setFontEnlarge(Printer_Params.TEXT_ENLARGE size) {
        DeviceLog.record(PrinterManager.DEVICE, "set", "size=" + size, null);
    }

    /** Returns 0: printed. */
    public int printImage(Bitmap bitmap) {
        DeviceLog.bitmap(PrinterManager.DEVICE, bitmap, null);
        return 0;
    }
}
