/*
 * Creates an article through AddMessageActivity, which receives the code to use in the "emptycode"
 * extra. The supplier and class spinners are filled from the server in the background. A stock of
 * "1.5" is refused with a toast and the screen stays open. With "12" the screen finishes with
 * result 101 and returns the ID, and the server then holds the article and its stock.
 */
package com.galnotra.changepriceandprint3.price.priceprint.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AddMessageActivityTest extends ShopScreenTest {
    @Test
    public void savePostsNewArticleAndReturnsItsId() throws Exception {
        AddMessageActivity add = Robolectric.buildActivity(AddMessageActivity.class,
                new Intent().putExtra("emptycode", "3001")).setup().get();
        Spinner supplier = add.findViewById(R.id.tv_proveedorid);
        Spinner clase = add.findViewById(R.id.tv_claseid);
        // The server supplies 2 suppliers and 3 classes; a selection made before the adapters fill
        // would have nothing to pick from.
        TestShop.waitFor(() -> supplier.getCount() == 2 && clase.getCount() == 3);
        clase.setSelection(2);
        supplier.setSelection(1);
        // Idling the main looper delivers the spinners' selection callbacks before the save reads
        // the selected items.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) add.findViewById(R.id.tv_nombrees)).setText("Pan de molde");
        ((EditText) add.findViewById(R.id.tv_preciodetalle)).setText("1.85");
        ((EditText) add.findViewById(R.id.et_kucun)).setText("1.5");
        add.findViewById(R.id.fabsave).performClick();
        // The toast is read right after the click, so a fractional stock is refused at once,
        // without a server call.
        assertEquals("创建失败", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_kucun)).setText("12");
        add.findViewById(R.id.fabsave).performClick();
        // A valid save posts the article to the server and finishes only after that, so the test
        // waits for finishing before reading the result.
        TestShop.waitFor(add::isFinishing);

        assertEquals(101, shadowOf(add).getResultCode());
        assertEquals("3001", shadowOf(add).getResultIntent().getStringExtra("articuloid"));
        JsonObject saved = server.articles.get("3001");
        assertEquals("Pan de molde", saved.get("nombrees").getAsString());
        assertEquals("3001", saved.get("codigobarra").getAsString());
        assertEquals(1.85, saved.get("preciodetalle").getAsDouble(), 0);
        // Class position 2 is saved as claseid "3", and supplier position 1 is saved as "Comercial
        // Luna" in proveedordd.
        assertEquals("3", saved.get("claseid").getAsString());
        assertEquals("Comercial Luna", saved.get("proveedordd").getAsString());
        assertEquals(12, server.stock.get("3001").intValue());
    }
}
