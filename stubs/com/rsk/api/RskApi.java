// Stands in for the K60 terminal's system API (com.rsk.api.RskApi).
package com.rsk.api;

public class RskApi {
    /** The terminal's model code; the app picks the printer's serial port from it (11: /dev/ttyMSM2). */
    public static int GetDevice() {
        return 11;
    }
}
