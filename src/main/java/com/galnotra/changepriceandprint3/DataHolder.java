package com.galnotra.changepriceandprint3;

import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;

/**
 * Hands the shown article to the edit screen, which reads it back with get().
 */
public class DataHolder {
    private static GetPriceSuccess.DataBean data;

    public static void set(GetPriceSuccess.DataBean bean) {
        data = bean;
    }

    public static GetPriceSuccess.DataBean get() {
        return data;
    }
}
