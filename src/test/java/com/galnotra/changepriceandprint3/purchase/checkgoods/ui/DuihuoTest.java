package com.galnotra.changepriceandprint3.purchase.checkgoods.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.StartActivity;
import com.galnotra.common.utils.LoadingUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import devices.DeviceLog;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DuihuoTest {
    private ShopServer shop;

    @Before
    public void setUp() throws Exception {
        shop = TestShop.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        shop.stop();
        DeviceLog.clear();
    }

    private static void waitLoaded() throws InterruptedException {
        TestShop.waitFor(() -> !LoadingUtils.isLoadingShowing());
    }

    private static Intent order(Class<?> screen, String no, String bloqueado) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("code", no)
                .putExtra("NombreES", "Distribuciones Sol").putExtra("Total", "13.88").putExtra("orderBloqueado", bloqueado);
    }

    private JsonObject line(String no, String id) {
        for (var o : shop.purchaseOrders) {
            if (o.get("DocumentoNo").getAsString().equals(no)) {
                for (var l : o.getAsJsonArray("lines")) {
                    if (l.getAsJsonObject().get("ArticuloID").getAsString().equals(id)) return l.getAsJsonObject();
                }
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void homeTileOpensOrderListOfUnapprovedOrders() throws Exception {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv_modules);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if ("对货".contentEquals(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_module_title)).getText())) {
                tiles.getChildAt(i).performClick();
            }
        }
        DuihuoActivity a = Robolectric.buildActivity(DuihuoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = a.findViewById(R.id.list_dd);
        TestShop.waitFor(() -> list.getAdapter() != null && !LoadingUtils.isLoadingShowing());
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Distribuciones Sol", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未审", ((TextView) row.findViewById(R.id.tv_zt)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Duihuo2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("code"));
        assertEquals("0", next.getStringExtra("orderBloqueado"));
    }

    @Test
    public void countedQuantityChangesTheLineDifference() throws Exception {
        Duihuo2Activity a = Robolectric.buildActivity(Duihuo2Activity.class, order(Duihuo2Activity.class, "2001", "0")).setup().get();
        ((EditText) a.findViewById(R.id.et_key)).setText("8400000000035");
        a.findViewById(R.id.ib_query).performClick();
        waitLoaded();
        assertEquals("10", ((EditText) a.findViewById(R.id.et_sl)).getText().toString());
        assertEquals("-2", ((EditText) a.findViewById(R.id.et_cs)).getText().toString());

        ((EditText) a.findViewById(R.id.et_sh)).setText("11");
        a.findViewById(R.id.btn_bc1).performClick();
        TestShop.waitFor(() -> "1".equals(((EditText) a.findViewById(R.id.et_cs)).getText().toString()));
        assertEquals("11", line("2001", "1003").get("Comentario").getAsString());
    }

    @Test
    public void typedSuggestedPriceIsColouredAgainstTheWarningRatio() throws Exception {
        Duihuo2Activity a = Robolectric.buildActivity(Duihuo2Activity.class, order(Duihuo2Activity.class, "2001", "0")).setup().get();
        ((EditText) a.findViewById(R.id.et_key)).setText("1002");
        a.findViewById(R.id.ib_query).performClick();
        waitLoaded();
        EditText suggested = a.findViewById(R.id.et_jylsj);
        // suggested 1.80, default warning 5%: the threshold is 1.89
        suggested.setText("1.95");
        assertEquals(Color.RED, ((ColorDrawable) suggested.getBackground()).getColor());
        suggested.setText("1.85");
        assertEquals(Color.GREEN, ((ColorDrawable) suggested.getBackground()).getColor());
    }

    @Test
    public void orderLinesListOnlyLinesWithADifference() throws Exception {
        Duihuo3Activity a = Robolectric.buildActivity(Duihuo3Activity.class, order(Duihuo3Activity.class, "2001", "0")).setup().get();
        ListView list = a.findViewById(R.id.list_dd);
        TestShop.waitFor(() -> list.getAdapter() != null && !LoadingUtils.isLoadingShowing());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1003", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_tm)).getText().toString());
        assertEquals("1002", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_tm)).getText().toString());
    }

    private static void enterPassword(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void approveWithThePasswordChangesTheOrderStatus() throws Exception {
        Duihuo3Activity a = Robolectric.buildActivity(Duihuo3Activity.class, order(Duihuo3Activity.class, "2001", "0")).setup().get();
        waitLoaded();
        a.findViewById(R.id.bt_qsh).performClick();
        enterPassword("1234");
        waitLoaded();
        assertEquals("0", shop.purchaseOrders.get(0).get("Bloqueado").getAsString());

        a.findViewById(R.id.bt_qsh).performClick();
        enterPassword("1688");
        waitLoaded();
        assertEquals("1", shop.purchaseOrders.get(0).get("Bloqueado").getAsString());
        assertFalse(a.findViewById(R.id.bt_qsh).isEnabled());
        assertTrue(a.findViewById(R.id.bt_yjjd).isEnabled());
    }

    @Test
    public void nextPasswordDialogGetsItsOwnFifteenSeconds() throws Exception {
        Duihuo3Activity a = Robolectric.buildActivity(Duihuo3Activity.class, order(Duihuo3Activity.class, "2001", "0")).setup().get();
        waitLoaded();
        a.findViewById(R.id.bt_qsh).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        enterPassword("1688");
        waitLoaded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        a.findViewById(R.id.bt_yjjd).performClick();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(second.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(second.isShowing());
    }

    @Test
    public void settingsKeepTheWarningRatio() {
        SettingDuihuoActivity a = Robolectric.buildActivity(SettingDuihuoActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_dhyj)).setText("8");
        a.findViewById(R.id.bt_submit).performClick();
        assertTrue(a.isFinishing());

        SettingDuihuoActivity again = Robolectric.buildActivity(SettingDuihuoActivity.class).setup().get();
        assertEquals("8", ((EditText) again.findViewById(R.id.et_dhyj)).getText().toString());
    }
}
