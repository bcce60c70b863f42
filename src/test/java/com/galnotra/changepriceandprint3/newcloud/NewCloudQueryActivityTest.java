/*
 * Drives the new cloud query screen against the test shop server that ShopScreenTest starts, with
 * no saved cloud URL. The server's address is added through the screen's domain dialog, and a
 * barcode is then looked up that has no article on the server yet. The create dialog that opens is
 * filled in and confirmed. The final wait watches both the server's article map and the screen's
 * price label, so it holds only once the create request has landed and the screen shows the new
 * article.
 */
package com.galnotra.changepriceandprint3.newcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.HomeTile;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.price.priceprint.ui.ShopScreenTest;
import com.galnotra.changepriceandprint3.utils.CloudEndpointDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewCloudQueryActivityTest extends ShopScreenTest {

    private static String text(NewCloudQueryActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void domainAddedInDialogServesTheNextLookupAndItsHitIsCreated() throws Exception {
        // The cloud URL is blanked and committed synchronously before the activity is built, so
        // the only domain the screen can end up with is the one typed into the dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("savedata-h3", Context.MODE_PRIVATE)
                .edit().putString("cloud_api_url", "").commit();
        NewCloudQueryActivity screen = Robolectric.buildActivity(NewCloudQueryActivity.class,
                HomeTile.tap("新云查询")).setup().get();
        // The category and supplier labels are filled from the server when the screen starts, so
        // waiting on both lets those loads finish before the settings icon is tapped.
        TestShop.waitFor(() -> text(screen, R.id.tv_category).equals("Bebidas")
                && text(screen, R.id.tv_supplier).equals("Distribuciones Sol"));

        screen.findViewById(R.id.iv_setting).performClick();
        // The settings icon opens an AlertDialog, so the latest one is the domain dialog; adding
        // the domain makes it current at once, as the next assertion shows.
        AlertDialog domains = ShadowAlertDialog.getLatestAlertDialog();
        String cloud = "http://127.0.0.1:" + server.port();
        ((EditText) domains.findViewById(R.id.et_new_domain)).setText(cloud);
        domains.findViewById(R.id.btn_add_domain).performClick();
        assertEquals(cloud, CloudEndpointDialog.getCurrentDomain(screen));

        ((EditText) screen.findViewById(R.id.et_key)).setText("8400000000042");
        screen.findViewById(R.id.tv_query).performClick();
        // The lookup ends by opening another dialog, so this waits until the domain dialog is no
        // longer the latest one.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() != domains);
        assertEquals("Aceite de Oliva 1L", text(screen, R.id.tv_nombrees));
        assertEquals("0", text(screen, R.id.tv_kucun));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cv).getVisibility());
        // The latest dialog is the create dialog opened for the unknown barcode; its sale price
        // "4.9" comes back on the card formatted to two decimals as "4.90".
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_sale_price)).setText("4.9");
        add.findViewById(R.id.btn_create).performClick();
        // The new article is stored under ID 2001 while keeping the typed code as its barcode, so
        // the wait checks the server entry and the refreshed price together.
        TestShop.waitFor(() -> server.articles.containsKey("2001") && text(screen, R.id.tv_preciodetalle).equals("4.90"));

        JsonObject saved = server.articles.get("2001");
        assertEquals("8400000000042", saved.get("codigobarra").getAsString());
        assertEquals("1", saved.get("claseid").getAsString());
        assertEquals("1", saved.get("empresaid").getAsString());
        assertFalse(add.isShowing());
    }
}
