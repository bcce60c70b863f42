package com.galnotra.changepriceandprint3.price.priceprint.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.galnotra.TestShop;
import com.galnotra.changepriceandprint3.DataHolder;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class EditMessageActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = TestShop.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void saveSendsChangedPriceAndReturnsArticle() throws Exception {
        DataHolder.set(new Gson().fromJson("{articuloid:'1001',codigobarra:'8400000000011',nombrees:'Agua Mineral 1.5L',"
                + "preciodetalle:0.65,preciocoste:0.3,stockda:24}", GetPriceSuccess.DataBean.class));
        EditMessageActivity edit = Robolectric.buildActivity(EditMessageActivity.class).setup().get();
        EditText price = edit.findViewById(R.id.tv_preciodetalle);
        assertEquals("0.65", price.getText().toString());
        price.setText("0.75");
        edit.findViewById(R.id.fabsave).performClick();
        TestShop.waitFor(edit::isFinishing);

        assertEquals(100, shadowOf(edit).getResultCode());
        assertEquals("1001", shadowOf(edit).getResultIntent().getStringExtra("articuloid"));
        assertEquals(0.75, server.articles.get("1001").get("preciodetalle").getAsDouble(), 0);
        assertEquals(24, server.stock.get("1001").intValue());
    }
}
