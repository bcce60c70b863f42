// Stands in for the K60 terminal's scanner service client (com.rsk.scandemon6603.Scanner).
// Nothing to decode here: simulateScan sends the broadcast the real service sends after a read.
package com.rsk.scandemon6603;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import devices.DeviceLog;

public class Scanner {
    public static final String ACTION = "com.scanner.result";
    private static final Scanner INSTANCE = new Scanner();

    public interface ScannerConnection {
        void onConnected();
    }

    public static Scanner getInstance() {
        return INSTANCE;
    }

    /** Binds to the (stand-in) scanner service; onConnected follows on the main thread. */
    public void connect(Context context, ScannerConnection connection) {
        DeviceLog.record("K60-scanner", "set", "connect", null);
        new Handler(Looper.getMainLooper()).post(connection::onConnected);
    }

    /** What a read of {@code code} sends: the text under "data". */
    public static void simulateScan(Context context, String code) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("data", code));
    }
}
