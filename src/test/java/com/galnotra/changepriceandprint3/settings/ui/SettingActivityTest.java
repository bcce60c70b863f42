/*
 * Tests SettingActivity. Address, port, shop name and print style 4 are saved, the screen
 * finishes, and a new NewCloudQueryActivity then finds and prints an article. A wrong activation
 * code is refused with a toast while the screen shows the device's ANDROID_ID as its serial. An
 * empty port keeps the screen open. Before each test the saved "Ip" and "port" are removed, so
 * only what the screen saves can point the query at the server.
 */
package com.galnotra.changepriceandprint3.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.HomeTile;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.newcloud.NewCloudQueryActivity;
import com.galnotra.changepriceandprint3.price.priceprint.ui.ShopScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

import devices.DeviceLog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ShopScreenTest {
    @Before
    public void forgetAddress() {
        RuntimeEnvironment.getApplication().getSharedPreferences("savedata-h3", Context.MODE_PRIVATE)
                .edit().remove("Ip").remove("port").commit();
    }

    @Test
    public void savedAddressAndPrintStyleFourServeTheQueryScreen() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, HomeTile.tap("设置")).setup().get();
        ((EditText) settings.findViewById(R.id.et_address)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.et_port)).setText(String.valueOf(server.port()));
        ((EditText) settings.findViewById(R.id.et_shop_name)).setText("Tienda");
        // Radio button rb_4 picks print style four, which the expected log shows printing as a
        // single bitmap.
        settings.findViewById(R.id.rb_4).performClick();
        settings.findViewById(R.id.bt_submit).performClick();
        assertTrue(settings.isFinishing());

        // The query screen is built with no tile intent; the address and port saved just now are
        // what the test set up for its lookup.
        NewCloudQueryActivity query = Robolectric.buildActivity(NewCloudQueryActivity.class).setup().get();
        ((EditText) query.findViewById(R.id.et_key)).setText("1002");
        query.findViewById(R.id.tv_query).performClick();
        TestShop.waitFor(() -> ((TextView) query.findViewById(R.id.tv_nombrees)).getText().toString().equals("Galletas María 800g"));
        query.findViewById(R.id.bt_print).performClick();
        // style four is a label picture: nothing was printed for it before
        assertEquals("bitmap|feed|start", DeviceLog.entries().stream().filter(e -> e.device.equals("S60")
                && !e.kind.equals("set")).map(e -> e.kind).collect(Collectors.joining("|")));
    }

    @Test
    public void wrongActivationCodeIsRefused() {
        // ANDROID_ID is written before the screen is built, so the serial label shows this value
        // when the screen starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, HomeTile.tap("设置")).setup().get();
        assertEquals("a1b2c3d4e5f60718", ((TextView) settings.findViewById(R.id.tv_sn)).getText().toString());
        ((EditText) settings.findViewById(R.id.et_activate_code)).setText("123456");
        settings.findViewById(R.id.bt_activate).performClick();
        // The toast is read right after the tap, so the refusal is shown at once.
        assertEquals("Please enter the correct activation code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveIsRefusedWithoutAPort() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        ((EditText) settings.findViewById(R.id.et_address)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.et_port)).setText("");
        settings.findViewById(R.id.bt_submit).performClick();
        // With an empty port the save does not finish the screen.
        assertFalse(settings.isFinishing());
    }
}
