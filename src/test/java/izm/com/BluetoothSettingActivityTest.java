/*
 * Drives the Bluetooth print settings screen under Robolectric. One test clicks the enable switch,
 * the 80 mm width and the custom-count option, then checks the stored preferences and that a newly
 * opened screen shows the same choices. The other test fakes one bonded printer and opens the
 * device list from the settings screen's connect button. It picks the first entry, passes the
 * list's result back to settings, and waits for PrinterManager to report a connection.
 * PrinterManager is reached through getInstance and DeviceLog through static calls, so their state
 * outlives each activity; tearDown disconnects and clears both after every test.
 */
package izm.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnotra.module_bluetooth_print.R;
import com.galnotra.module_bluetooth_print.utils.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import devices.DeviceLog;

@RunWith(RobolectricTestRunner.class)
public class BluetoothSettingActivityTest {

    private static final String MAC = "00:11:22:33:44:55";

    @After
    public void tearDown() {
        PrinterManager.getInstance().onDisconnect();
        DeviceLog.clear();
    }

    @Test
    public void savesSwitchPaperWidthAndCountModeAndShowsThemAgain() {
        BluetoothSettingActivity activity = Robolectric.setupActivity(BluetoothSettingActivity.class);
        activity.findViewById(R.id.sw_enable_bluetooth_print).performClick();
        activity.findViewById(R.id.rb_80mm).performClick();
        activity.findViewById(R.id.rb_custom_count).performClick();

        assertTrue(PrefUtils.getBoolean(activity, "bluetooth_print_enabled", false));
        // The 80 mm choice is expected to be stored as 576 under "paperwidth", and the
        // custom-count choice as mode 1 under "print_count_mode".
        assertEquals(576, PrefUtils.getInt(activity, "paperwidth", 0));
        assertEquals(1, PrefUtils.getInt(activity, "print_count_mode", 0));

        // A fresh activity reads the preferences again, so the checked radio buttons prove the
        // choices were reloaded from storage rather than kept in memory.
        BluetoothSettingActivity reopened = Robolectric.setupActivity(BluetoothSettingActivity.class);
        assertTrue(((RadioButton) reopened.findViewById(R.id.rb_80mm)).isChecked());
        assertTrue(((RadioButton) reopened.findViewById(R.id.rb_custom_count)).isChecked());
    }

    @Test
    public void choosingBondedDeviceFromListConnectsPrinter() throws Exception {
        // The connect and scan permissions are granted and the shadow adapter is enabled with this
        // single bonded device, so the device list's first entry is this printer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("Label printer");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));

        BluetoothSettingActivity settings = Robolectric.setupActivity(BluetoothSettingActivity.class);
        settings.findViewById(R.id.btn_connect_printer).performClick();
        // Robolectric records the started activity but does not launch it. Its intent is taken
        // here to build the list screen by hand.
        Intent listIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        BtDeviceListActivity list = Robolectric.buildActivity(BtDeviceListActivity.class, listIntent).setup().get();
        ListView devices = list.findViewById(R.id.paired_devices);
        // Each list item shows the device name and its MAC address on two lines.
        assertEquals("Label printer\n" + MAC, ((TextView) devices.getAdapter().getView(0, null, devices)).getText().toString());
        shadowOf(devices).performItemClick(0);

        ShadowActivity listShadow = shadowOf(list);
        assertEquals(Activity.RESULT_OK, listShadow.getResultCode());
        // Robolectric does not pass results between activities, so the list's result code and
        // intent are delivered to settings by hand.
        shadowOf(settings).receiveResult(listIntent, listShadow.getResultCode(), listShadow.getResultIntent());
        // The connection may finish on another thread and post back to the main looper. This loop
        // polls up to 200 times, sleeping 10 ms and draining the main looper each time, so it
        // waits about two seconds at most.
        for (int i = 0; i < 200 && !PrinterManager.getInstance().isConnected(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(PrinterManager.getInstance().isConnected());
        assertEquals(MAC, PrinterManager.getInstance().getDeviceAddress());
        // The first DeviceLog entry must be the printer's connect record, which is "connect="
        // followed by the address.
        assertEquals("connect=" + MAC, DeviceLog.entries().get(0).value);
        // Once connected, the name label carries a suffix marking the printer as connected.
        assertEquals("Label printer（已连接）", ((TextView) settings.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(MAC, ((TextView) settings.findViewById(R.id.tv_device_address)).getText().toString());
    }
}
