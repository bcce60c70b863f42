/*
 * Tests BluetoothPrintHelper.printStyleOne against a printer registered with PrinterManager and
 * reads what was sent from DeviceLog. In count mode a dialog asks for the number of copies, and
 * each copy is sent as a bitmap scaled to the paper width followed by a raw command. With no
 * printer connected, only a toast appears and nothing is logged. setUp disconnects the shared
 * PrinterManager and clears the log, since both outlive a single test.
 */
package com.galnotra.module_bluetooth_print.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.izm.printersdk.core.Printer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import devices.DeviceLog;
import izm.com.PrinterManager;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintHelperTest {

    @Before
    public void setUp() {
        PrinterManager.getInstance().onDisconnect();
        DeviceLog.clear();
    }

    @Test
    public void countModeAsksCountAndSendsOneLabelPerCopyScaledToPaper() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        Printer printer = Printer.initPrinter(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        printer.connectToPrinter();
        PrinterManager.getInstance().setPrinter(printer, "00:11:22:33:44:55");
        // Count mode 1 makes the helper ask for a number of copies, and a paper width of 384 is
        // the target width for each bitmap.
        PrefUtils.setInt(activity, "print_count_mode", 1);
        PrefUtils.setInt(activity, "paperwidth", 384);

        // A 576x320 label scaled to width 384 becomes 320 * 384 / 576 = 213.33 high, which is
        // logged as 384x213.
        new BluetoothPrintHelper(activity, true, true, "€", "").printStyleOne("Agua 1L", "1001", "8410001", 1.5, 0, 576, 320);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText("3");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        List<String> sent = new ArrayList<>();
        // Printing does not finish on the test thread, so the loop polls up to 500 times, 10 ms
        // apart, idling the main looper so the final toast can be posted.
        for (int i = 0; i < 500 && !ShadowToast.showedToast("所有打印任务已完成！"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (DeviceLog.Entry e : DeviceLog.entries()) {
            sent.add(e.kind + " " + e.value);
        }
        // The first entry comes from connecting the printer above, followed by one bitmap and raw
        // pair for each of the three copies.
        assertEquals("[set connect=00:11:22:33:44:55, bitmap 384x213, raw 0c, bitmap 384x213, raw 0c, bitmap 384x213, raw 0c]",
                sent.toString());
    }

    @Test
    public void printerNotConnectedSendsNothing() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        new BluetoothPrintHelper(activity, true, true, "€", "").printStyleOne("Agua 1L", "1001", "8410001", 1.5, 0, 384, 320);
        assertEquals("打印机未连接，请先在设置中连接", ShadowToast.getTextOfLatestToast());
        assertTrue(DeviceLog.entries().isEmpty());
    }
}
