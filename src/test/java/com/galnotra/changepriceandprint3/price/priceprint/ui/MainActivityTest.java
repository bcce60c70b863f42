/*
 * Tests MainActivity, opened from home tiles in two modes: "查询" and "云查询". The query helper types
 * a code, taps query and waits for the query button to be enabled again, and every test reads the
 * card right after that. Results are read from the card labels, printing from the S60 entries in
 * DeviceLog, and edits from the server's article map. The failure case points the saved "port" at
 * a closed port. The edit case carries the editor's result back into MainActivity by hand.
 */
package com.galnotra.changepriceandprint3.price.priceprint.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.HomeTile;
import com.galnotra.changepriceandprint3.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.stream.Collectors;

import devices.DeviceLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ShopScreenTest {
    /** Opens the home tile with this name and starts the screen it asks for. */
    private static MainActivity openTile(String name) {
        // The tile intent decides which mode MainActivity starts in, so the same class serves "查询"
        // and "云查询".
        return Robolectric.buildActivity(MainActivity.class, HomeTile.tap(name)).setup().get();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void query(MainActivity main, String code) throws InterruptedException {
        ((EditText) main.findViewById(R.id.et_key)).setText(code);
        main.findViewById(R.id.tv_query).performClick();
        // The tests read the card as soon as this returns, so they depend on the button being
        // enabled again only once the request has ended, whether it succeeded or failed.
        TestShop.waitFor(() -> main.findViewById(R.id.tv_query).isEnabled());
    }

    @Test
    public void typedCodeFillsCard() throws Exception {
        MainActivity main = openTile("查询");
        query(main, "8400000000028");
        assertEquals("1002", text(main, R.id.tv_articuloid));
        assertEquals("Galletas María 800g", text(main, R.id.tv_nombrees));
        assertEquals("1.95", text(main, R.id.tv_preciodetalle));
        assertEquals("40", text(main, R.id.tv_kucun));
        assertEquals("Comercial Luna", text(main, R.id.tv_proveedorid));
    }

    @Test
    public void unknownCodeClearsCardAndOffersItToCreate() throws Exception {
        MainActivity main = openTile("查询");
        query(main, "1003");
        // Article 1003 carries a discount label; querying "9999" next must clear both the ID and
        // the discount, so a miss leaves nothing from the last hit on the card.
        assertEquals("10% Dto.", text(main, R.id.tv_discount));
        query(main, "9999");
        assertEquals("", text(main, R.id.tv_articuloid));
        assertEquals("", text(main, R.id.tv_discount));
        // The create button starts AddMessageActivity with the missed code in "emptycode", the
        // extra that AddMessageActivity reads.
        main.findViewById(R.id.bt_create).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(AddMessageActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("9999", create.getStringExtra("emptycode"));
    }

    @Test
    public void unreachableServerHidesTheLoadingOverlay() throws Exception {
        int closedPort;
        // Binding to port 0 makes the OS pick a free port; closing the socket leaves nothing
        // listening there, so the query's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("savedata-h3", Context.MODE_PRIVATE).edit()
                .putString("port", String.valueOf(closedPort)).commit();
        MainActivity main = openTile("查询");
        query(main, "1001");
        // The request has failed at this point, and the loading overlay must still be GONE.
        assertEquals(View.GONE, main.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void cloudModeCreatesMissingArticleAndQueriesItAgain() throws Exception {
        MainActivity main = openTile("云查询");
        // The category and supplier labels are loaded from the server when the screen starts in
        // cloud mode; the query waits for them.
        TestShop.waitFor(() -> text(main, R.id.tv_category).equals("Bebidas")
                && text(main, R.id.tv_supplier).equals("Distribuciones Sol"));
        query(main, "2001");
        // For "2001", which has no article yet, the cloud lookup opens a create dialog and shows
        // the found name with stock "0".
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Aceite de Oliva 1L", text(main, R.id.tv_nombrees));
        assertEquals("0", text(main, R.id.tv_kucun));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_sale_price)).setText("5.5");
        dialog.findViewById(R.id.btn_create).performClick();
        // The query button must also be enabled again, because after the create the screen queries
        // the code again, and the card then shows "5.50" from the typed "5.5".
        TestShop.waitFor(() -> server.articles.containsKey("2001") && text(main, R.id.tv_preciodetalle).equals("5.50")
                && main.findViewById(R.id.tv_query).isEnabled());

        JsonObject saved = server.articles.get("2001");
        assertEquals("1", saved.get("claseid").getAsString());
        assertEquals("1", saved.get("empresaid").getAsString());
        // The cost price "3.10" is not typed in the dialog, yet it is saved with the new article.
        assertEquals("3.10", saved.get("preciocoste").getAsString());
        assertEquals("Aceite de Oliva 1L", text(main, R.id.tv_nombrees));
    }

    @Test
    public void printStyleOneSendsLabelToS60() throws Exception {
        // The currency unit is committed before the screen opens, so it appears in the price line
        // as "PVP: € 0.65".
        RuntimeEnvironment.getApplication().getSharedPreferences("savedata-h3", Context.MODE_PRIVATE).edit()
                .putString("unit", "€").commit();
        MainActivity main = openTile("查询");
        query(main, "1001");
        main.findViewById(R.id.bt_print).performClick();

        String printed = DeviceLog.entries().stream().filter(e -> e.device.equals("S60") && !e.kind.equals("set"))
                .map(e -> e.kind + ":" + e.value).collect(Collectors.joining("|"));
        // This is the order for print style one: name, barcode, price line, second name, a feed of
        // 6, then start.
        assertEquals("text:Agua Mineral 1.5L|barcode:1001|text:PVP: € 0.65\n|text:矿泉水1.5升|feed:6|start:", printed);
    }

    @Test
    public void cardOpensEditAndShowsSavedPrice() throws Exception {
        MainActivity main = openTile("查询");
        query(main, "1001");
        main.findViewById(R.id.cv).performClick();
        // The card starts the editor for a result, and that same intent builds the editor, so the
        // editor gets the card's extras.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        EditMessageActivity editor = Robolectric.buildActivity(EditMessageActivity.class, edit).setup().get();
        EditText price = editor.findViewById(R.id.tv_preciodetalle);
        assertEquals("0.65", price.getText().toString());
        price.setText("0.75");
        editor.findViewById(R.id.fabsave).performClick();
        TestShop.waitFor(editor::isFinishing);
        // A save finishes the editor with result code 100 after the server has been updated.
        assertEquals(100, shadowOf(editor).getResultCode());

        // receiveResult hands the editor's result to MainActivity the way the system would;
        // MainActivity then reloads, and the card shows "0.75".
        shadowOf(main).receiveResult(edit, 100, shadowOf(editor).getResultIntent());
        TestShop.waitFor(() -> text(main, R.id.tv_preciodetalle).equals("0.75"));
        assertEquals(0.75, server.articles.get("1001").get("preciodetalle").getAsDouble(), 0);
        // The stock label still reads "24" after the reload, so saving the price leaves the stock
        // alone.
        assertEquals("24", text(main, R.id.tv_kucun));
    }
}
