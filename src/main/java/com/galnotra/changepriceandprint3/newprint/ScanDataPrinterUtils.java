package com.galnotra.changepriceandprint3.newprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.widget.TextView;

import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Bitmaps of the S60 label styles four (name, price, barcode) and eight (discount label: the old
 * price struck through, the discount and the price after it).
 */
public class ScanDataPrinterUtils {

    public static Bitmap generateStyleFourBitmap(Context context, GetPriceSuccess.DataBean data, int barWidth,
                                                 int barHeight, BasePrintStyleLayout.ArrowState state) {
        BasePrintStyleLayout label = new BasePrintStyleLayout(context, R.layout.layout_print_style_four_s60);
        label.bind(data, price(context, new BigDecimal(String.valueOf(data.getPreciodetalle()))), barWidth, barHeight);
        return label.toBitmap();
    }

    public static Bitmap generateStyleEightBitmap(Context context, GetPriceSuccess.DataBean data, int barWidth,
                                                  int barHeight, BasePrintStyleLayout.ArrowState state) {
        BasePrintStyleLayout label = new BasePrintStyleLayout(context, R.layout.layout_print_style_eight_s60);
        BigDecimal old = new BigDecimal(String.valueOf(data.getPreciodetalle()));
        // 12.50 with 20% off gives 10.00, rounded half up to the cent.
        BigDecimal sale = old.multiply(BigDecimal.valueOf(100 - data.getDescuento()))
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        label.bind(data, price(context, sale), barWidth, barHeight);
        TextView tvOld = label.findViewById(R.id.tv_old);
        tvOld.setText(price(context, old));
        tvOld.setPaintFlags(tvOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) label.findViewById(R.id.tv_discount)).setText((int) data.getDescuento() + "% Dto.");
        return label.toBitmap();
    }

    /** Two decimals with the currency unit before ("€3.50") or after ("3.50€"), as pref firstPrintUnit says. */
    private static String price(Context context, BigDecimal value) {
        SharedPreferences sp = context.getSharedPreferences("savedata-h3", Context.MODE_PRIVATE);
        String unit = sp.getString("unit", "");
        String text = new DecimalFormat("0.00").format(value);
        return sp.getBoolean("firstPrintUnit", true) ? unit + text : text + unit;
    }
}
