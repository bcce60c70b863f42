/*
 * Renders one parsed spreadsheet row through ExcelDataAdapter inside a laid-out RecyclerView and
 * checks the bound texts. It also checks that typing into the sale-price field writes straight
 * back into the row model. With arguments 0 and false, the row is expected to show the user code
 * and the stored sale price. With 1 and true, it is expected to show the barcode and the suggested
 * price, while the model's sale price is left untouched.
 */
package com.galnotra.module_server_excel_parse.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.module_server_excel_parse.R;
import com.galnotra.module_server_excel_parse.model.ExcelDataModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExcelDataAdapterTest {
    /**
     * A single row. nombreES is left empty, and unitPrice has three decimals so that rounding on
     * display can be checked.
     */
    private final List<ExcelDataModel> rows = Arrays.asList(new Gson().fromJson(
            "[{nombreCN:'矿泉水',nombreES:'',userCode:'A-100',barcode:'8400000000011',unitPrice:'3.456',"
                    + "quantity:'12',suggestedSalePrice:4.5,salePrice:3.99}]", ExcelDataModel[].class));
    private final ExcelDataAdapter adapter = new ExcelDataAdapter();

    /**
     * A RecyclerView creates no children until it is measured and laid out. The 1080x1920 layout
     * makes it bind at least the first row, so getChildAt(0) is not null.
     */
    private View firstRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRowAndKeepsEditedSalePrice() {
        adapter.submitList(rows, 0, false);
        View row = firstRow();
        assertNotNull(row);
        // Row numbers start at 1. The unit price "3.456" is shown to two places as "3.46", and the
        // name shown is nombreCN.
        assertEquals("1", text(row, R.id.num));
        assertEquals("矿泉水", text(row, R.id.name));
        assertEquals("A-100", text(row, R.id.code));
        assertEquals("3.46", text(row, R.id.unitPriceText));
        assertEquals("3.99", text(row, R.id.sellingPriceEditText));
        assertEquals("12", text(row, R.id.quantityEditText));

        EditText price = row.findViewById(R.id.sellingPriceEditText);
        // Each edit is written into the model as a BigDecimal. An entry that cannot be parsed,
        // such as "4,x", stores zero and puts an error on the field ("please enter a valid
        // number").
        price.setText("4.25");
        assertEquals(new BigDecimal("4.25"), rows.get(0).getSalePrice());
        price.setText("4,x");
        assertEquals(BigDecimal.ZERO, rows.get(0).getSalePrice());
        assertEquals("请输入有效的数字", price.getError().toString());
    }

    @Test
    public void recommendModeShowsSuggestedPriceAndBarcodeWithoutChangingSalePrice() {
        // The suggested price 4.5 is displayed as "4.50", yet salePrice in the model stays 3.99,
        // so this display mode does not overwrite it.
        adapter.submitList(rows, 1, true);
        View row = firstRow();
        assertEquals("8400000000011", text(row, R.id.code));
        assertEquals("4.50", text(row, R.id.sellingPriceEditText));
        assertEquals(new BigDecimal("3.99"), rows.get(0).getSalePrice());
    }
}
