/*
 * Tests the offline point of sale against a ShopServer. setUp empties the shared local tables,
 * starts the server and runs a full sync from ArticuloOfflineActivity until the local article
 * count equals the server's. The tests scan codes through ScanDevice and watch the total line,
 * suspend and resume a ticket, and pay with card and cash in OfflineCheckoutActivity. They also
 * read the printed receipt and the daily report, and check the remote-printer path and the
 * printer-code setting. DeviceLog captures what reaches the printer. scan waits for the total text
 * to change, so every scan in these tests must change the total.
 */
package com.galnotra.module_offline_pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.device.ScanDevice;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.TestShop;
import com.galnotra.common.SettingsManager;
import com.galnotra.module_offline_pos.data.local.database.OfflinePosDatabaseHelper;
import com.galnotra.module_offline_pos.data.callback.DataCallback;
import com.galnotra.module_offline_pos.data.model.OrderDetails;
import com.galnotra.module_offline_pos.data.model.OrderDetailsConverter;
import com.galnotra.module_offline_pos.data.model.SubmitSalesOrderRequest;
import com.galnotra.module_offline_pos.data.repository.OrderDetailsRepository;
import com.galnotra.module_offline_pos.data.repository.SalesOrderDraftRepository;
import com.galnotra.module_offline_pos.data.repository.ArticuloRepository;
import com.galnotra.module_offline_pos.ui.activity.ArticuloOfflineActivity;
import com.galnotra.module_offline_pos.ui.activity.DailyReportActivity;
import com.galnotra.module_offline_pos.ui.activity.OfflineCheckoutActivity;
import com.galnotra.module_offline_pos.ui.activity.OfflineSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import devices.DeviceLog;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OfflinePosTest {
    /**
     * The Robolectric application context, shared by the repositories, the database helper and the
     * simulated scanner.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ShopServer server;
    private ArticuloOfflineActivity cart;

    @Before
    public void setUp() throws Exception {
        // 数据库助手是进程内单例，各测试共用：先清空各表
        SQLiteDatabase db = OfflinePosDatabaseHelper.getInstance(app).getWritableDatabase();
        for (String table : new String[]{"articulos", "ticket_colgando", "sales_order_draft", "ticket_details"}) {
            db.delete(table, null, null);
        }
        server = TestShop.start();
        DeviceLog.clear();
        // 离线收银：全量同步把服务器的商品写入本地表
        cart = Robolectric.buildActivity(ArticuloOfflineActivity.class).setup().get();
        shadowOf(cart).clickMenuItem(R.id.action_full_sync);
        // Waiting on the count ensures that later scans find every article locally.
        TestShop.waitFor(() -> new ArticuloRepository(app).getArticuloCount() == server.articles.size());
    }

    @After
    public void tearDown() throws Exception {
        Thread.sleep(300);  // 草稿在后台线程保存，等它写完再换下一个数据库
        server.stop();
    }

    private RecyclerView lines() {
        return cart.findViewById(R.id.recyclerView);
    }

    private String total() {
        return ((TextView) cart.findViewById(R.id.tv_total)).getText().toString();
    }

    private void scan(String code) throws Exception {
        String before = total();
        ScanDevice.simulateScan(app, code);
        // A scan is handled asynchronously, and the changed total marks that its line was added.
        TestShop.waitFor(() -> !total().equals(before));
        // An unspecified measure followed by a layout makes the RecyclerView create rows, so
        // getChildAt works.
        lines().measure(0, 0);
        lines().layout(0, 0, 720, 1000);
    }

    @Test
    public void scannedCodeAddsALineAndTheTotalFollowsQuantityAndDiscount() throws Exception {
        scan("8400000000035");  // 1003: 1.20, 10% 折扣
        // 1.20 less 10% gives 1.08.
        assertEquals("数量: 1   合计: 1.08", total());
        ((EditText) lines().getChildAt(0).findViewById(R.id.et_amount)).setText("3");
        // Quantity 3 gives 3 x 1.08 = 3.24.
        assertEquals("数量: 3   合计: 3.24", total());
        scan("1001");
        // Adding 1001 raises the quantity to 4 and the total by 0.65, to 3.89.
        assertEquals("数量: 4   合计: 3.89", total());
        // A long click on the second line removes it, which restores the previous count and total.
        lines().getChildAt(1).performLongClick();
        assertEquals("数量: 3   合计: 3.24", total());
        ((EditText) lines().getChildAt(0).findViewById(R.id.et_precio)).setText("2");
        // Price 2 with quantity 3 and the 10% discount gives 2 x 3 x 0.9 = 5.40.
        assertEquals("5.40", ((TextView) lines().getChildAt(0).findViewById(R.id.tv_sub_total)).getText().toString());
    }

    @Test
    public void suspendAndResumeRestoreTheLines() throws Exception {
        scan("1002");
        scan("1002");
        // With lines in the cart, this click suspends the ticket and empties the cart; the second
        // click, on an empty cart, lists the suspended tickets.
        cart.findViewById(R.id.bt_suspended_ticket).performClick();
        TestShop.waitFor(() -> lines().getAdapter().getItemCount() == 0);
        cart.findViewById(R.id.bt_suspended_ticket).performClick();
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listViewSuspendedTickets);
        // The row view is created straight from the adapter because the dialog's ListView is not
        // laid out.
        View row = list.getAdapter().getView(0, null, list);
        // 挂单时间是保存时间，不是 1970
        assertTrue(((TextView) row.findViewById(R.id.tiempoUltimoActualizar)).getText().toString().startsWith("20"));
        row.findViewById(R.id.selectButton).performClick();
        // Two scans of 1002 give quantity 2, and 3.90 means 1.95 each.
        assertEquals("数量: 2   合计: 3.90", total());
    }

    @Test
    public void checkoutWithCashAndCardSavesShowsChangePrintsAndTheDailyReportListsIt() throws Exception {
        SettingsManager.setShopNameES("Tienda Sol");
        scan("1003");
        ((EditText) lines().getChildAt(0).findViewById(R.id.et_amount)).setText("3");
        cart.findViewById(R.id.bt_checkout).performClick();
        Intent intent = shadowOf(cart).getNextStartedActivityForResult().intent;
        Activity checkout = Robolectric.buildActivity(OfflineCheckoutActivity.class, intent).setup().get();
        // The card amount keyed here ends up as Tarjeta: 2.00 on the receipt.
        checkout.findViewById(R.id.btnCard).performClick();
        checkout.findViewById(R.id.btnDot).performClick();
        checkout.findViewById(R.id.btnSky).performClick();
        checkout.findViewById(R.id.btn2).performClick();
        checkout.findViewById(R.id.btnConfirm).performClick();
        // Cash 5 plus card 2 against a total of 3.24 leaves change of 5 + 2 - 3.24 = 3.76.
        checkout.findViewById(R.id.btnCash).performClick();
        checkout.findViewById(R.id.btn5).performClick();
        checkout.findViewById(R.id.btnConfirm).performClick();
        assertEquals("3.76", ((TextView) checkout.findViewById(R.id.tvChangeInput)).getText().toString());
        // The third confirm completes the sale and must close the checkout screen.
        checkout.findViewById(R.id.btnConfirm).performClick();
        assertTrue(checkout.isFinishing());
        // The receipt is printed asynchronously, so the test waits for its total line before
        // reading the text.
        TestShop.waitFor(() -> DeviceLog.printedText().contains("TOTAL: 3.24"));
        String receipt = DeviceLog.printedText();
        assertTrue(receipt, receipt.contains("Tienda Sol") && receipt.contains("Lej")
                && receipt.contains("Efectivo: 5.00") && receipt.contains("Tarjeta: 2.00") && receipt.contains("Cambio: 3.76"));

        // The cart receives RESULT_OK as if the checkout had returned, and this must clear its
        // lines.
        shadowOf(cart).receiveResult(intent, Activity.RESULT_OK, null);
        TestShop.waitFor(() -> lines().getAdapter().getItemCount() == 0);

        shadowOf(cart).clickMenuItem(R.id.action_daily_report);
        Activity report = Robolectric.buildActivity(DailyReportActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        RecyclerView orders = report.findViewById(R.id.rvOrders);
        // The order list and the monthly figure both load asynchronously, and the wait covers
        // both.
        TestShop.waitFor(() -> orders.getAdapter().getItemCount() == 1
                && ((TextView) report.findViewById(R.id.tvMonthlySales)).length() > 0);
        orders.measure(0, 0);
        orders.layout(0, 0, 720, 1000);
        assertEquals("€ 3.24", ((TextView) orders.getChildAt(0).findViewById(R.id.tvOrderTotal)).getText().toString());
        assertEquals("订单数: 1   当日销售额: € 3.24", ((TextView) report.findViewById(R.id.tvDailySales)).getText().toString());
    }

    @Test
    public void anOrderStillSavesAfterArticleLookupsAndDraftReads() {
        // An article lookup and a draft read go first on the shared database helper, and saving
        // afterwards must still succeed.
        OrderDetailsRepository orders = new OrderDetailsRepository(app);
        new ArticuloRepository(app).getArticuloByIdOrBarcode("1001");
        new SalesOrderDraftRepository(app).getSalesOrderDraft();
        String[] saved = new String[1];
        orders.saveOrderDetails(OrderDetailsConverter.convertToOrderDetails(new SubmitSalesOrderRequest(7, new ArrayList<>(), true,
                new ArrayList<>(), 0)), new DataCallback<String>() {
            @Override
            public void onSuccess(String documentoNo) {
                saved[0] = documentoNo;
            }

            @Override
            public void onError(String errorMessage) {
                saved[0] = errorMessage;
            }
        });
        // Read without waiting, so the callback must have run before saveOrderDetails returned,
        // reporting 7 from the request.
        assertEquals("7", saved[0]);
    }

    @Test
    public void remotePrinterReceivesThePrintRequest() throws Exception {
        // Printer type 1 with the test server's IP and port sends the receipt to the server
        // instead of the local printer.
        SettingsManager.setPrinterType(1);
        SettingsManager.setRemotePrinterIp("127.0.0.1");
        SettingsManager.setRemotePrinterPort(String.valueOf(server.port()));
        SettingsManager.setSelectedPrinterCode("P002");
        OrderDetails.Ticket ticket = new OrderDetails.Ticket();
        ticket.setDocumentoNo("42");
        ticket.setTotal(1.95);
        OrderDetails.Detail detail = new OrderDetails.Detail();
        detail.setNombreES("Galletas");
        detail.setPrecio(1.95);
        detail.setCantidad(1);
        ArrayList<OrderDetails.Detail> details = new ArrayList<>();
        details.add(detail);
        new SalesOrderModule(app, null).printReceipt("Tienda", "", "", "", "", "", new OrderDetails(ticket, details),
                2, 0.05, "Ana", 2, 0, 0);
        // Checked without waiting, so the request has completed by the time printReceipt returns.
        assertEquals(1, server.printRequests.size());
        assertEquals("P002", server.printRequests.get(0).get("Template").getAsString());
        assertEquals("1.95", server.printRequests.get(0).getAsJsonObject("gather").get("Total").getAsString());
        // Nothing may reach the local printer on this path.
        assertTrue(DeviceLog.printedText().isEmpty());
    }

    @Test
    public void settingsKeepThePrinterCode() {
        // Type 0 and code P003 are saved before settings opens; the spinner must show P003, and
        // opening the screen must not overwrite it.
        SettingsManager.setPrinterType(0);
        SettingsManager.setSelectedPrinterCode("P003");
        shadowOf(cart).clickMenuItem(R.id.action_settings);
        Activity settings = Robolectric.buildActivity(OfflineSettingsActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        // Idling runs the posted tasks before the spinner's selection is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("P003", ((Spinner) settings.findViewById(R.id.spinnerPrinterCode)).getSelectedItem());
        assertEquals("P003", SettingsManager.getSelectedPrinterCode());
        assertFalse(settings.isFinishing());
    }
}
