/*
 * Robolectric tests for the sales module. They cover building a ticket from queried codes,
 * suspending and resuming it, cash checkout with printing, remote printing, the upload log screen,
 * and sales settings stored through SettingsManager. Each test runs against a fresh ShopServer
 * whose tickets, suspendedTickets and printRequests lists record what the screens sent. DeviceLog
 * is cleared before each test. CheckoutActivity is built either from the intent the order screen
 * started, or from a SubmitSalesOrderRequest built in the test with a totalPrice extra.
 */
package com.galnotra.module_sales.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.StartActivity;
import com.galnotra.common.SettingsManager;
import com.galnotra.module_sales.ApiCallLog;
import com.galnotra.module_sales.R;
import com.galnotra.module_sales.VerifactuLogRepository;
import com.galnotra.module_sales.model.SubmitSalesOrderRequest;
import com.galnotra.module_sales.model.VerifactuCreateRequest;
import com.galnotra.module_sales.repository.SalesOrderRepository;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import devices.DeviceLog;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SalesOrderTest {
    private ShopServer server;
    /**
     * The application context, used to build intents and to open the log repository that the
     * screens also write to.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = TestShop.start();
        DeviceLog.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Measures and lays out the RecyclerView at a fixed 1080 by 1920. RecyclerView creates its
     * child views only during layout, so getChildAt depends on this step.
     */
    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Searches from the window's decor view, so the id can belong to any part of the activity's
     * window.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 首页打开销售单磁贴（销售模块开关打开时才有） */
    private static SubmitSalesOrderActivity openFromHome() {
        // The flag is set before StartActivity is built, so the tiles read during its setup
        // already include the sales tile.
        SettingsManager.setSalesModuleEnabled(true);
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView tiles = list(home, com.galnotra.changepriceandprint3.R.id.rv_modules);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            // Clicks every tile whose title is exactly "销售单"; the assertion below fails if none
            // started SubmitSalesOrderActivity.
            if (text(tile, com.galnotra.changepriceandprint3.R.id.tv_module_title).equals("销售单")) tile.performClick();
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SubmitSalesOrderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SubmitSalesOrderActivity.class, next).setup().get();
    }

    /**
     * Types the code, presses query, and waits until the total text equals the expected string.
     * That text is the only signal here that the asynchronous lookup has been applied.
     */
    private static void scan(SubmitSalesOrderActivity a, String code, String total) throws InterruptedException {
        ((EditText) a.findViewById(R.id.et_key)).setText(code);
        a.findViewById(R.id.iv_query).performClick();
        TestShop.waitFor(() -> text(a, R.id.tv_total).equals(total));
    }

    @Test
    public void scansAndEditedAmountsMakeLinesAndTotal() throws Exception {
        SubmitSalesOrderActivity a = openFromHome();
        scan(a, "1001", "合计：0.65 (1)");
        // The barcode adds a second 0.65 on the same line as 1001. After the next query, three
        // queries have produced only two lines.
        scan(a, "8400000000011", "合计：1.30 (2)");
        scan(a, "1002", "合计：3.25 (3)");
        RecyclerView rv = list(a, R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());

        ((EditText) rv.getChildAt(0).findViewById(R.id.et_amount)).setText("5");
        // The first line is now five units at 0.65, which is 3.25; adding 1.95 gives 5.20, over 5
        // + 1 = 6 units.
        assertEquals("合计：5.20 (6)", text(a, R.id.tv_total));

        // A typed price updates its line's subtotal; 1.005 and the total 4.255 round half up.
        ((EditText) rv.getChildAt(1).findViewById(R.id.et_precio)).setText("1.005");
        // One unit at 1.005 gives a subtotal of 1.01.
        assertEquals("1.01", text(rv.getChildAt(1), R.id.tv_sub_total));
        a.findViewById(R.id.bt_checkout).performClick();
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // 3.25 + 1.005 = 4.255, which CheckoutActivity shows as 4.26.
        assertEquals("4.26", text(checkout, R.id.tvReceivableInput));
    }

    @Test
    public void suspendedTicketIsListedOnServerAndResumed() throws Exception {
        SubmitSalesOrderActivity a = Robolectric.buildActivity(SubmitSalesOrderActivity.class).setup().get();
        scan(a, "1002", "合计：1.95 (1)");
        // With lines on the ticket, this button suspends it and clears the order; pressed again on
        // an empty ticket, it opens the list of suspended tickets.
        a.findViewById(R.id.bt_suspended_ticket).performClick();
        TestShop.waitFor(() -> text(a, R.id.tv_total).equals("合计：0.00 (0)"));
        assertEquals(1, server.suspendedTickets.size());

        a.findViewById(R.id.bt_suspended_ticket).performClick();
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView tickets = ShadowDialog.getLatestDialog().findViewById(R.id.listViewSuspendedTickets);
        // Builds row 0 with the adapter's getView and clicks its select button, without laying out
        // the ListView.
        tickets.getAdapter().getView(0, null, tickets).findViewById(R.id.selectButton).performClick();
        // Resuming restores the ticket at once, with no wait.
        assertEquals("合计：1.95 (1)", text(a, R.id.tv_total));
    }

    @Test
    public void checkoutSubmitsTicketPrintsAndLogsFailedUpload() throws Exception {
        SubmitSalesOrderActivity order = Robolectric.buildActivity(SubmitSalesOrderActivity.class).setup().get();
        scan(order, "1001", "合计：0.65 (1)");
        scan(order, "1001", "合计：1.30 (2)");
        order.findViewById(R.id.bt_checkout).performClick();
        Intent intent = shadowOf(order).getNextStartedActivity();
        CheckoutActivity a = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();

        // Keys in 5. The first confirm shows change of 5 - 1.30 = 3.70, and the second confirm
        // submits the ticket.
        a.findViewById(R.id.btn5).performClick();
        a.findViewById(R.id.btnConfirm).performClick();
        assertEquals("3.70", text(a, R.id.tvChangeInput));
        a.findViewById(R.id.btnConfirm).performClick();

        TestShop.waitFor(() -> a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject ticket = server.tickets.get(0).getAsJsonObject("ticket");
        assertEquals(1.30, ticket.get("total").getAsDouble(), 0.001);
        // The ticket stores the sale total and the amount paid separately.
        assertEquals(5.0, ticket.get("cobroTotal").getAsDouble(), 0.001);
        TestShop.waitFor(() -> DeviceLog.printedText().contains("找零: 3.70"));

        VerifactuLogRepository logs = new VerifactuLogRepository(app);
        // The test expects exactly one log row, marked FAILURE, whose display number equals the
        // ticket's documentoNo.
        TestShop.waitFor(() -> logs.getAllApiCallLogs().size() == 1);
        ApiCallLog log = logs.getAllApiCallLogs().get(0);
        assertEquals("FAILURE", log.getUploadStatus());
        assertEquals(ticket.get("documentoNo").getAsString(), log.getDisplayNumero());
    }

    @Test
    public void remotePrinterTypeSendsReceiptToPrintServer() throws Exception {
        // Printer type 1, with the address pointing at the test server, sends the receipt to
        // printRequests, so DeviceLog is expected to stay empty.
        SettingsManager.setPrinterType(1);
        SettingsManager.setRemotePrinterIp("127.0.0.1");
        SettingsManager.setRemotePrinterPort(String.valueOf(server.port()));
        SettingsManager.setSelectedPrinterCode("P002");
        SettingsManager.setTaxRatePrintingEnabled(true);
        // Two units of 1002 at 1.95 give 3.90, which is passed as totalPrice 3.9.
        SubmitSalesOrderRequest request = SalesOrderRepository.createSubmitOrderRequest(0, new ArrayList<>(List.of(
                SalesOrderRepository.createOrderItem("1002", "Galletas", "饼干", 1.95, 2, 0))), true, new ArrayList<>(), 0);
        Intent intent = new Intent(app, CheckoutActivity.class).putExtra("request", request).putExtra("totalPrice", 3.9);
        CheckoutActivity a = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        // With no amount typed, two confirms are enough to reach the print request.
        a.findViewById(R.id.btnConfirm).performClick();
        a.findViewById(R.id.btnConfirm).performClick();

        TestShop.waitFor(() -> server.printRequests.size() == 1);
        JsonObject printed = server.printRequests.get(0);
        assertEquals("P002", printed.get("Template").getAsString());
        assertEquals("3.90", printed.getAsJsonObject("gather").get("Total").getAsString());
        // With tax-rate printing enabled, the request carries a rate array whose first entry has
        // IVAbat "10%".
        assertEquals("10%", printed.getAsJsonArray("rate").get(0).getAsJsonObject().get("IVAbat").getAsString());
        assertEquals("", DeviceLog.printedText());
    }

    @Test
    public void partPaymentsOfTheWholeTotalCheckOut() throws Exception {
        // One item at 0.80; 0.7 is then typed, which is less than the total.
        SubmitSalesOrderRequest request = SalesOrderRepository.createSubmitOrderRequest(0, new ArrayList<>(List.of(
                SalesOrderRepository.createOrderItem("1003", "Pan", "面包", 0.8, 1, 0))), true, new ArrayList<>(), 0);
        Intent intent = new Intent(app, CheckoutActivity.class).putExtra("request", request).putExtra("totalPrice", 0.8);
        CheckoutActivity a = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        a.findViewById(R.id.btn0).performClick();
        a.findViewById(R.id.btnDot).performClick();
        a.findViewById(R.id.btn7).performClick();
        a.findViewById(R.id.btnConfirm).performClick();
        a.findViewById(R.id.btnConfirm).performClick();
        // A third confirm is needed after the part payment, and one ticket reaches the server.
        a.findViewById(R.id.btnConfirm).performClick();
        TestShop.waitFor(a::isFinishing);
        assertEquals(1, server.tickets.size());
    }

    @Test
    public void logScreenRetriesAndDeletesRow() throws Exception {
        VerifactuLogRepository logs = new VerifactuLogRepository(app);
        // Seeds one failed log row with an earlier failure reason, so the screen has a row shown
        // as "失败".
        long id = logs.addApiCallLog(new VerifactuCreateRequest(null, "S60BO3", "7", "16-12-2026", "F2",
                "Factura simplificada", null, new ArrayList<>(), "1.3"), null, null, false, "旧的原因");
        SalesLogListActivity a = Robolectric.buildActivity(SalesLogListActivity.class).setup().get();
        View row = list(a, R.id.recyclerViewSalesLogs).getChildAt(0);
        assertEquals("失败", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());

        row.findViewById(R.id.btnMoreActions).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the retry item instead of tapping the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_retry_upload));
        // The retry replaces the old failure reason with one starting with "网络请求失败".
        TestShop.waitFor(() -> logs.getApiCallLogById(id).getFailureReason().startsWith("网络请求失败"));

        // Fetches the row again because the list rebinds after the retry.
        row = list(a, R.id.recyclerViewSalesLogs).getChildAt(0);
        row.findViewById(R.id.btnMoreActions).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete_log));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the deletion and the switch to the empty view finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs.getAllApiCallLogs().isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvEmptyView).getVisibility());
    }

    @Test
    public void salesSettingsKeepTypedValuesAndPrinterCode() {
        SettingsManager.setApiKey("clave");
        // The tax id is set beforehand and never typed, so the check below shows that saving keeps
        // values the screen did not change.
        SettingsManager.setTaxId("B12345678");
        ActivityController<SalesSettingsActivity> c = Robolectric.buildActivity(SalesSettingsActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.editTextShopNameES)).setText("Tienda Sol");
        android.widget.Spinner code = c.get().findViewById(R.id.spinnerPrinterCode);
        // Index 2 of the printer-code spinner is "P003", as the later assertions show.
        code.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Values are read only after the pause, stop and destroy calls, so they must already be
        // saved by then.
        c.pause().stop().destroy();
        assertEquals("Tienda Sol", SettingsManager.getShopNameES());
        assertEquals("B12345678", SettingsManager.getTaxId());

        SalesSettingsActivity again = Robolectric.buildActivity(SalesSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tienda Sol", text(again, R.id.editTextShopNameES));
        // The reopened screen restores both the shop name and the spinner selection from
        // SettingsManager.
        assertEquals("P003", ((android.widget.Spinner) again.findViewById(R.id.spinnerPrinterCode)).getSelectedItem());
        assertEquals("P003", SettingsManager.getSelectedPrinterCode());
    }
}
