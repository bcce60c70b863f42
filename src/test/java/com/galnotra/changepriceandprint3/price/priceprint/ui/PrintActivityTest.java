/*
 * Tests the print queue of PrintActivity. Each simulated scan has to appear on the card before the
 * next scan is sent. The main looper is then advanced one second per code plus one, which gives a
 * print loop that runs each second the time to print every queued article. The result is the S60
 * log with "set" entries dropped and image sizes masked.
 */
package com.galnotra.changepriceandprint3.price.priceprint.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.device.ScanDevice;
import android.os.Looper;
import android.widget.TextView;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.stream.Collectors;

import devices.DeviceLog;

@RunWith(RobolectricTestRunner.class)
public class PrintActivityTest extends ShopScreenTest {
    /** Scans both codes, each shown on the card, then lets the 1 s print loop run its ticks; returns what the S60 got. */
    private static String scanAndPrint(String... codes) throws Exception {
        PrintActivity print = Robolectric.buildActivity(PrintActivity.class).setup().get();
        TextView id = print.findViewById(R.id.tv_articuloid);
        for (String code : codes) {
            ScanDevice.simulateScan(print, code);
            // Waiting until each code is on the card means its lookup has finished before the next
            // scan, so the print order follows the scan order.
            TestShop.waitFor(() -> code.contentEquals(id.getText()));
        }
        // Two codes give 3 seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(codes.length + 1));
        // Bitmap sizes such as width×height are replaced by "WxH", so the expected string does not
        // depend on the pixel size of the label picture.
        return DeviceLog.entries().stream().filter(e -> e.device.equals("S60") && !e.kind.equals("set"))
                .map(e -> e.kind + ":" + e.value.replaceAll("\\d+x\\d+", "WxH")).collect(Collectors.joining("|"));
    }

    @Test
    public void queuePrintsTwoScansInOrder() throws Exception {
        // No unit is saved here, so the price line reads "PVP:" followed by two spaces and then
        // the price.
        assertEquals("text:Agua Mineral 1.5L|barcode:1001|text:PVP:  0.65\n|text:矿泉水1.5升|feed:6|start:"
                        + "|text:Lejía 2L|barcode:1003|text:PVP:  1.20\n|text:漂白水2升|feed:6|start:",
                scanAndPrint("1001", "1003"));
    }

    @Test
    public void styleFourFromSettingsKeepsTheQueueGoing() throws Exception {
        // The style is committed before scanAndPrint builds the activity; with style 3, each
        // article prints as one bitmap followed by feed and start.
        RuntimeEnvironment.getApplication().getSharedPreferences("savedata-h3", Context.MODE_PRIVATE).edit()
                .putInt("printStypeOneIsFirst", 3).commit();
        assertEquals("bitmap:WxH|feed:6|start:|bitmap:WxH|feed:6|start:", scanAndPrint("1001", "1002"));
    }
}
