package com.galnotra.changepriceandprint3.print;

import android.content.Context;
import android.widget.TextView;

import com.galnotra.changepriceandprint3.R;

/**
 * Barcode label with a header line (shop name, or the discount) and the old price beside the
 * price (activity_remin_two_line_styplenew).
 */
public class MyLinearLayoutTwoLIneStyleOne4 extends MyLinearLayoutTwoLIneStyleOne {

    private final TextView tvShopName;
    private final TextView tvOld;

    public MyLinearLayoutTwoLIneStyleOne4(Context context) {
        super(context, R.layout.activity_remin_two_line_styplenew);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvOld = findViewById(R.id.tv_old);
    }

    public TextView getTvShopName() {
        return tvShopName;
    }

    public TextView getTvOld() {
        return tvOld;
    }
}
