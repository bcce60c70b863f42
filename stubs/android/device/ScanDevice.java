// Stands in for the S60 terminal's built-in scanner (android.device.ScanDevice). Nothing to
// decode here: simulateScan sends the broadcast the real scanner sends after a read.
package android.device;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

import devices.DeviceLog;

public class ScanDevice {
    public static final String ACTION = "scan.rcv.message";

    public ScanDevice() {
    }

    public void openScan() {
        DeviceLog.record("S60-scanner", "set", "open", null);
    }

    public void closeScan() {
        DeviceLog.record("S60-scanner", "set", "close", null);
    }

    /** 0 = each read is sent as the {@link #ACTION} broadcast. */
    public void setOutScanMode(int mode) {
        DeviceLog.record("S60-scanner", "set", "outScanMode=" + mode, null);
    }

    /** What a read of {@code code} sends: the code's bytes under "barocode" and their count under "length". */
    public static void simulateScan(Context context, String code) {
        byte[] bytes = code.getBytes(StandardCharsets.UTF_8);
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("barocode", bytes).putExtra("length", bytes.length));
    }
}
