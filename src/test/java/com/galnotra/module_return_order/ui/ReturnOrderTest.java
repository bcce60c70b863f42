/*
 * Robolectric tests that drive the return-order screens against a ShopServer started fresh for
 * each test. They check both the rendered views and the returnOrders JSON that the server stores.
 * Each test opens an activity in one of three ways: through the home tile, by a bare build, or
 * with an intent carrying a supplier and a document number. It then clicks views and dialogs and
 * uses TestShop.waitFor to wait for asynchronous replies. The expected counts assume the server
 * starts with a single order, 5001, holding two items. Helpers find inputs inside dialogs by
 * walking view trees, read an order's items by number, and imitate a scanner broadcast.
 */
package com.galnotra.module_return_order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.StartActivity;
import com.galnotra.module_return_order.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import devices.DeviceLog;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ReturnOrderTest {
    /**
     * Assigned in setUp and stopped in tearDown. Tests read and change its returnOrders list
     * directly, both to seed data and to check what a screen saved.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test gives each test its own seeded data, so changes such as adding
        // order 5002 or setting bloqueado do not carry into the next test.
        server = TestShop.start();
        // The print log is cleared here and again in tearDown, so DeviceLog.printedText in a test
        // only holds what that test printed.
        DeviceLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        DeviceLog.clear();
    }

    /**
     * Builds the home StartActivity and clicks every module tile whose title is exactly "退货单". It
     * then builds ReturnOrderActivity from the intent the home screen started, so this path also
     * covers whatever extras the tile passes.
     */
    private static ReturnOrderActivity fromHome() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(com.galnotra.changepriceandprint3.R.id.rv_modules);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if ("退货单".contentEquals(((TextView) tile.findViewById(com.galnotra.changepriceandprint3.R.id.tv_module_title)).getText())) {
                tile.performClick();
            }
        }
        // getNextStartedActivity removes the intent from the queue, so only the first call after
        // the click sees it.
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ReturnOrderActivity.class, next).setup().get();
    }

    /**
     * Supplies the extras the order screens read: supplier id "1", that supplier's display name,
     * and the document number under test (the tests pass "5001" for the seeded order).
     */
    private static Intent intent(Class<? extends Activity> type, String documentoNo) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("proveedorID", "1").putExtra("proNombreES", "Distribuciones Sol").putExtra("documentoNo", documentoNo);
    }

    private static <T extends Activity> T start(Class<T> type, String documentoNo) {
        return Robolectric.buildActivity(type, intent(type, documentoNo)).setup().get();
    }

    /**
     * Searches the server's orders linearly by documentoNo and returns that order's items array.
     * Tests call it inside waitFor lambdas, so each poll reads the server's current data. It
     * throws instead of returning null, so a missing order fails the test with its number in the
     * message.
     */
    private JsonArray items(String documentoNo) {
        for (JsonObject o : server.returnOrders) {
            if (o.get("documentoNo").getAsString().equals(documentoNo)) return o.getAsJsonArray("items");
        }
        throw new AssertionError("no order " + documentoNo);
    }

    /**
     * Reads the text of the given view id from each attached row, top to bottom. It reflects the
     * rows on screen, not the adapter's full data.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Encodes the code as UTF-8 and sends the bytes with their count. For the ASCII digit codes
     * used here, the count equals the string length, for example 13 for 8400000000028.
     */
    private static void scan(String code) {
        byte[] bytes = code.getBytes(StandardCharsets.UTF_8);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("scan.rcv.message")
                .putExtra("barocode", bytes).putExtra("length", bytes.length));
    }

    @Test
    public void listShowsNewestFirstAndFiltersBySupplier() throws Exception {
        // Deep-copies the seeded order, so the new one has the same items, then gives it number
        // 5002, supplier 2 and a fechaEntrada in epoch milliseconds. The expected order 5002
        // before 5001 depends on this date being later than the seeded one.
        JsonObject newer = server.returnOrders.get(0).deepCopy();
        newer.addProperty("documentoNo", "5002");
        newer.addProperty("proveedorID", "2");
        newer.addProperty("proNombreES", "Comercial Luna");
        newer.addProperty("fechaEntrada", 1735812000000L);
        server.returnOrders.add(newer);

        ReturnOrderActivity activity = fromHome();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits until the asynchronous load has rendered both rows before reading them.
        TestShop.waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("5002", "5001"), texts(list, R.id.tv_order_id));

        ((Spinner) activity.findViewById(R.id.spinner_query_type)).setSelection(1);
        // Spinner delivers its selection callback through the main looper, so idling here applies
        // query type 1 before the key is typed. The lowercase key "luna" then matches only
        // "Comercial Luna".
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_key)).setText("luna");
        activity.findViewById(R.id.iv_query).performClick();
        TestShop.waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("Comercial Luna"), texts(list, R.id.tv_supplier));
    }

    @Test
    public void lockedOrderOpensPreviewThatPrintsIt() throws Exception {
        // Sets the seeded order's bloqueado to "1", the same value the approval test reads back,
        // so clicking its row opens a preview dialog.
        server.returnOrders.get(0).addProperty("bloqueado", "1");
        // Built without an intent, unlike fromHome, so the activity starts with no extras.
        ReturnOrderActivity activity = Robolectric.buildActivity(ReturnOrderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestShop.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        Button print = preview.findViewById(R.id.btn_print);
        // Waits for the print button to become enabled before reading the total, so the
        // asynchronously loaded content is in place.
        TestShop.waitFor(print::isEnabled);
        // The total shows the amount with two decimals and the summed quantity in parentheses; for
        // the seeded items that is -2.60 over -3 units.
        assertEquals("总金额：-2.60(-3)", ((TextView) preview.findViewById(R.id.tv_total_amount)).getText().toString());

        print.performClick();
        // Read straight after the click with no wait, so printing is expected to finish within the
        // click.
        String printed = DeviceLog.printedText();
        assertTrue(printed, printed.contains("单号：5001") && printed.contains("Caja rota"));
        assertFalse(preview.isShowing());
    }

    @Test
    public void teamOrderIsCreatedEmptyForTheChosenSupplierAndOpened() throws Exception {
        ReturnOrderActivity activity = Robolectric.buildActivity(ReturnOrderActivity.class).setup().get();
        // Team flow: the password dialog, then the supplier bottom sheet, then the create action.
        activity.findViewById(R.id.createTeamReturnOrderButton).performClick();
        androidx.appcompat.app.AlertDialog password = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // findEditText returns the first EditText in the dialog's view tree, so this relies on the
        // dialog having a single input.
        findEditText(password.getWindow().getDecorView()).setText("1688");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One wait covers both the reply to the password check and the opening of the supplier
        // sheet.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first supplier row; the proveedorID "1" assertion below ties it to supplier 1.
        findRecycler(sheet).getChildAt(0).performClick();
        sheet.findViewById(R.id.tv_create).performClick();

        // Uses peek so the intent stays queued for getNextStartedActivity on the next line.
        TestShop.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddItemsToReturnOrderActivity.class.getName(), next.getComponent().getClassName());
        // The new order takes number 5002, after the seeded 5001, and the server holds it with no
        // items.
        assertEquals("5002", next.getStringExtra("documentoNo"));
        assertEquals("1", next.getStringExtra("proveedorID"));
        assertEquals(0, items("5002").size());
    }

    @Test
    public void positiveAmountIsRefused() throws Exception {
        AddItemsToReturnOrderActivity activity = start(AddItemsToReturnOrderActivity.class, "5001");
        activity.findViewById(R.id.tv_no_code).performClick();
        ((EditText) activity.findViewById(R.id.et_price)).setText("2.5");
        // A positive price of 2.5 already shows a total of -2.50, so the screen turns the total
        // negative.
        assertEquals("总价：-2.50", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        EditText amount = activity.findViewById(R.id.et_amount);
        amount.setText("3");
        // A positive amount is not kept: the field is emptied and carries the error instead.
        assertEquals("", amount.getText().toString());
        assertEquals("退货数量必须为负数", amount.getError().toString());
    }

    @Test
    public void scannedItemIsSavedWithItsCodeAndANegativeAmount() throws Exception {
        AddItemsToReturnOrderActivity activity = start(AddItemsToReturnOrderActivity.class, "5001");
        scan("8400000000028");
        EditText nombre = activity.findViewById(R.id.et_nombre);
        // The name field filling is the signal that the lookup for the scanned code has returned.
        // The amount then defaults to -1.
        TestShop.waitFor(() -> nombre.getText().length() > 0);
        assertEquals("-1", ((EditText) activity.findViewById(R.id.et_amount)).getText().toString());

        activity.findViewById(R.id.btn_save).performClick();
        // The seeded order has two items, so the saved one is at index 2. It keeps the scanned
        // code in comentario and the article id 1002 that the server resolved from it.
        TestShop.waitFor(() -> items("5001").size() == 3);
        JsonObject saved = items("5001").get(2).getAsJsonObject();
        assertEquals("8400000000028", saved.get("comentario").getAsString());
        assertEquals("1002", saved.get("articuloID").getAsString());
        assertEquals(-1, saved.get("cantidad").getAsInt());
    }

    @Test
    public void reviewEditsAndDeletesAnItem() throws Exception {
        ReviewUnapprovedReturnItemsActivity activity = start(ReviewUnapprovedReturnItemsActivity.class, "5001");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for the two seeded items to render.
        TestShop.waitFor(() -> list.getChildCount() == 2);

        // A click opens the modify dialog; a long click, used below, opens a delete confirmation.
        list.getChildAt(0).performClick();
        AlertDialog modify = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) modify.findViewById(R.id.et_amount)).setText("-5");
        modify.findViewById(R.id.btn_confirm).performClick();
        // Waits for the row text to change to -5, then checks that the server holds the same
        // quantity.
        TestShop.waitFor(() -> "-5".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_amount)).getText()));
        assertEquals(-5, items("5001").get(0).getAsJsonObject().get("cantidad").getAsInt());

        // Long-presses the second seeded row and confirms the deletion, leaving one item on the
        // server.
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, items("5001").size());

        // A manual item takes only a negative amount, and can be deleted again before a reload.
        activity.findViewById(R.id.tv_no_code).performClick();
        AlertDialog manual = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) manual.findViewById(R.id.et_code)).setText("77");
        ((EditText) manual.findViewById(R.id.et_name)).setText("Tapa");
        ((EditText) manual.findViewById(R.id.et_price)).setText("1");
        ((EditText) manual.findViewById(R.id.et_amount)).setText("2");
        manual.findViewById(R.id.btn_confirm).performClick();
        // After the positive amount of 2, the dialog stays open and no item is added. Retyping -2
        // is then accepted.
        assertTrue(manual.isShowing());
        ((EditText) manual.findViewById(R.id.et_amount)).setText("-2");
        manual.findViewById(R.id.btn_confirm).performClick();
        // The manual item is appended as the second row.
        TestShop.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(() -> list.getChildCount() == 1);
        // Deleting the appended row leaves the server with the one remaining seeded item.
        assertEquals(1, items("5001").size());
    }

    @Test
    public void reviewClosedBeforeItsListArrivesDropsTheList() throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        ActivityController<ReviewUnapprovedReturnItemsActivity> review;
        synchronized (server) {  // the server answers only once the screen is gone
            // setup starts the list request while this thread holds the server's monitor, so no
            // reply can arrive before the pause, stop and destroy below.
            review = Robolectric.buildActivity(ReviewUnapprovedReturnItemsActivity.class, intent(ReviewUnapprovedReturnItemsActivity.class, "5001")).setup();
            review.pause().stop().destroy();
            // Idling runs the lifecycle callbacks from destroy on the main thread while the reply
            // is still held back.
            main.idle();
        }
        for (int i = 0; i < 1000 && main.isIdle(); i++) Thread.sleep(10);  // until the reply is queued
        // Delivers the late reply to the destroyed screen; the test passes only if handling it
        // does not throw.
        main.idle();
        assertTrue(review.get().isDestroyed());
    }

    @Test
    public void approveWithPasswordEnablesPrintOfTheOrderNumber() throws Exception {
        ReviewUnapprovedReturnItemsActivity activity = start(ReviewUnapprovedReturnItemsActivity.class, "5001");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestShop.waitFor(() -> list.getChildCount() == 2);
        Button print = activity.findViewById(R.id.bt_print);
        // Printing stays disabled until the order is approved.
        assertFalse(print.isEnabled());

        // Approval asks for the same password as team-order creation, through a dialog of the same
        // type.
        activity.findViewById(R.id.bt_review).performClick();
        androidx.appcompat.app.AlertDialog password = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(password.getWindow().getDecorView()).setText("1688");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(print::isEnabled);
        // Approval stores bloqueado "1" on the seeded order, the value that makes the list open
        // the print preview.
        assertEquals("1", server.returnOrders.get(0).get("bloqueado").getAsString());

        print.performClick();
        String printed = DeviceLog.printedText();
        assertTrue(printed, printed.contains("单号：5001"));
        assertTrue(printed, printed.contains("Agua Mineral 1.5L"));
    }

    /**
     * Depth-first search that returns the first EditText found in pre-order, or null if there is
     * none. Callers use the result without a null check.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void newOrderIsSubmittedWithItsItems() throws Exception {
        ReturnOrderActivity orders = Robolectric.buildActivity(ReturnOrderActivity.class).setup().get();
        orders.findViewById(R.id.createReturnOrderButton).performClick();
        // The create button starts SubmitReturnOrderActivity directly, with no dialog first.
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(SubmitReturnOrderActivity.class.getName(), next.getComponent().getClassName());
        SubmitReturnOrderActivity activity = Robolectric.buildActivity(SubmitReturnOrderActivity.class, next).setup().get();

        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(1, server.returnOrders.size());  // no supplier yet: nothing sent

        activity.findViewById(R.id.tv_supplier).performClick();
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Idles so the sheet's list binds its rows before row 1 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is "Comercial Luna", supplier 2, as the assertions below confirm.
        findRecycler(sheet).getChildAt(1).performClick();
        sheet.findViewById(R.id.tv_create).performClick();
        assertEquals("Comercial Luna", ((TextView) activity.findViewById(R.id.tv_supplier)).getText().toString());

        EditText key = activity.findViewById(R.id.et_key);
        RecyclerView lines = activity.findViewById(R.id.recyclerView);
        // Code 1002 is queried twice and a barcode once. The two 1002 queries merge into one line
        // of quantity -2, which gives two lines in total.
        for (String code : new String[]{"1002", "8400000000035", "1002"}) {
            // Keeps the hash of the total's text so the wait ends once this query has changed it.
            // This relies on every query changing the total text.
            int before = ((TextView) activity.findViewById(R.id.tv_total)).getText().hashCode();
            key.setText(code);
            activity.findViewById(R.id.iv_query).performClick();
            TestShop.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_total)).getText().hashCode() != before);
        }
        assertEquals(2, lines.getChildCount());

        activity.findViewById(R.id.btn_submit).performClick();
        TestShop.waitFor(activity::isFinishing);
        // On submit the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The submitted order is appended after the seeded one, at index 1.
        JsonObject created = server.returnOrders.get(1);
        assertEquals("2", created.get("proveedorID").getAsString());
        JsonArray items = created.getAsJsonArray("items");
        assertEquals(2, items.size());
        assertEquals(-2, items.get(0).getAsJsonObject().get("cantidad").getAsInt());
        assertEquals("8400000000035", items.get(1).getAsJsonObject().get("comentario").getAsString());
    }

    /**
     * The same depth-first, first-match walk as findEditText, looking for a RecyclerView.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
