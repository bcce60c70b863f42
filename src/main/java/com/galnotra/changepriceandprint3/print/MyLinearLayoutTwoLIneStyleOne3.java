package com.galnotra.changepriceandprint3.print;

import android.content.Context;

import com.galnotra.changepriceandprint3.R;

/**
 * QR label (activity_example_0_3): QR code beside the name, code and price.
 */
public class MyLinearLayoutTwoLIneStyleOne3 extends MyLinearLayoutTwoLIneStyleOne {

    public MyLinearLayoutTwoLIneStyleOne3(Context context) {
        super(context, R.layout.activity_example_0_3);
    }
}
