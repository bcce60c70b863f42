package com.galnotra.changepriceandprint3.print;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotra.changepriceandprint3.R;

/**
 * Two-line barcode label: name in two lines, barcode, code and price. Continuous paper (pref
 * "remin", unset counts as true) uses activity_remin_two_line_stypleone, label paper with marks
 * the fixed-height activity_lable_paper_two_line_stypleone.
 */
public class MyLinearLayoutTwoLIneStyleOne extends LinearLayout {

    private ImageView imageView;
    private TextView tvPrice;
    private TextView tvName;
    private TextView tvName1;
    private TextView tvCode;

    public MyLinearLayoutTwoLIneStyleOne(Context context) {
        this(context, context.getSharedPreferences("savedata-h3", Context.MODE_PRIVATE).getBoolean("remin", true)
                ? R.layout.activity_remin_two_line_stypleone : R.layout.activity_lable_paper_two_line_stypleone);
    }

    /** Inflates the given label layout, which holds iv_bar, tv_price, tv_name, tv_name1 and tv_code. */
    protected MyLinearLayoutTwoLIneStyleOne(Context context, int layoutId) {
        super(context);
        View view = View.inflate(context, layoutId, this);
        imageView = view.findViewById(R.id.iv_bar);
        tvPrice = view.findViewById(R.id.tv_price);
        tvName = view.findViewById(R.id.tv_name);
        tvName1 = view.findViewById(R.id.tv_name1);
        tvCode = view.findViewById(R.id.tv_code);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvName1() {
        return tvName1;
    }

    public TextView getTvCode() {
        return tvCode;
    }
}
