/*
 * A LinearLayout that, when built, inflates a label layout into itself, keeps references to its
 * barcode image and text views, and fixes their text sizes from dimension resources. Every
 * constructor calls InitView, so the views are ready as soon as construction returns. Callers fill
 * in the label through the getters, while the setters only replace the stored references. tvCode
 * is never looked up in the layout, so getTvCode returns null until setTvCode is called.
 */
package com.galnotra.changepriceandprint3.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotra.changepriceandprint3.R;

public class MyLinearLayoutTwoLineStyleTwo extends LinearLayout {

    private TextView tvName;
    private TextView tvCode;
    private TextView tvShopName;
    private TextView tvPrice;

    private TextView tvName1;

    private ImageView imageView;

    public void setTvCode(TextView tvCode) {
        this.tvCode = tvCode;
    }

    public void setTvShopName(TextView tvShopName) {
        this.tvShopName = tvShopName;
    }

    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvName1() {
        return tvName1;
    }

    public void setTvName1(TextView tvName1) {
        this.tvName1 = tvName1;
    }

    public void setTvPrice(TextView tvPrice) {
        this.tvPrice = tvPrice;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvShopName() {
        return tvShopName;
    }

    public MyLinearLayoutTwoLineStyleTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitView(context);
    }

    public MyLinearLayoutTwoLineStyleTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView(context);

    }

    public MyLinearLayoutTwoLineStyleTwo(Context context) {
        super(context);
        InitView(context);

    }

    /**
     * Runs from every constructor. Calling it again would inflate a second copy of the layout into
     * this view, because inflate attaches its result here.
     */
    public void InitView(Context context) {

        SharedPreferences sp = context.getSharedPreferences("savedata-h3",
                Context.MODE_PRIVATE);
        // A missing "remin" key counts as true, so the first branch runs when nothing has been
        // saved yet.
        Boolean continuousPaper = sp.getBoolean("remin", true);

        if (continuousPaper) {
            // Passing this as the root attaches the inflated children to this layout and returns
            // this, so findViewById searches this view's own subtree.
            View view = View.inflate(getContext(), R.layout.activity_example_0_2, this);
            imageView = (ImageView) view.findViewById(R.id.iv_bar);
            tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName1 = (TextView) view.findViewById(R.id.tv_name1);
        } else {
            View view = View.inflate(getContext(), R.layout.activity_example_0_2, this);
            imageView = (ImageView) view.findViewById(R.id.iv_bar);
            tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName1 = (TextView) view.findViewById(R.id.tv_name1);
        }

        // getDimension returns pixels already scaled for screen density, hence COMPLEX_UNIT_PX;
        // using SP would scale the size a second time.
        tvShopName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fixed_text_size));
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fixed_text_size));
        tvName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fixed_text_size));    //小标题字体大小需要设置吗
        // The price reads its own dimension, so its size can differ from the other three lines.
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fixed_price_size));

    }

    /**
     * Only the field changes; the inflated ImageView stays in the layout.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTvCode() {
        return tvCode;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
