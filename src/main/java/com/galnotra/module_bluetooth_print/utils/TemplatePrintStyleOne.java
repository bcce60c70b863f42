/*
 * Builds a printable price label from one inflated layout: a barcode image, a code, a price, a
 * product name over one or two lines, and a shop-name or discount line. bindData runs three steps
 * in order. setPrice writes the price and picks its size. setProductName lays out the name and
 * shifts the price's top margin. setDataWithDiscount either replaces the price with the discounted
 * amount and shows the struck-through old price, or shows the shop name and a fixed label.
 * imgWidth, in pixels, bounds the width of both the price and the name.
 */
package com.galnotra.module_bluetooth_print.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotra.module_bluetooth_print.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TemplatePrintStyleOne extends LinearLayout {

    private Context mContext;
    private ImageView ivBarcode;
    private TextView tvCode;
    private TextView tvPrice;
    private TextView tvOld;
    private TextView tvName;
    private TextView tvName1;
    private TextView tvShopName;

    public TemplatePrintStyleOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TemplatePrintStyleOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TemplatePrintStyleOne(Context context) {
        super(context);
        mContext=context;
        initView();
    }

    /**
     * Inflates the layout into this view itself and caches its children; every constructor calls
     * it, so the fields are set before any bind method runs.
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_print_style_one, this);
        ivBarcode=findViewById(R.id.iv_barcode);
        tvCode=findViewById(R.id.tv_code);
        tvPrice=findViewById(R.id.tv_price);
        tvName=findViewById(R.id.tv_name);
        tvName1=findViewById(R.id.tv_name1);
        tvShopName=findViewById(R.id.tv_shop_name);
        tvOld=findViewById(R.id.tv_old);
    }

    /**
     *设置数据
     */
    public void bindData(Bitmap bitmap,String code,String name,double price,double discount,String currencySymbol,boolean isShowFrontCurrencySymbol,String shopName,int imgWidth){
        // The discount step must run last because it overwrites the price text; the size setPrice
        // chose from the undiscounted string stays.
        ivBarcode.setImageBitmap(bitmap);
        tvCode.setText(code);

        setPrice(price,currencySymbol,isShowFrontCurrencySymbol,imgWidth);

        setProductName(name,imgWidth);

        setDataWithDiscount(discount,price,isShowFrontCurrencySymbol,currencySymbol,shopName);
    }

    /**
     * 设置现价
     * @param price
     * @param currencySymbol
     * @param isShowFrontCurrencySymbol
     */
    private void setPrice(double price,String currencySymbol,boolean isShowFrontCurrencySymbol,int imgWidth) {
        // This pattern uses the default locale's symbols and half-even rounding, so 5 prints as
        // 5.00, or 5,00 in a comma locale; String.valueOf gives the BigDecimal the double's short
        // decimal form.
        DecimalFormat df = new DecimalFormat("0.00");
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(price));
        String priceStr = df.format(bigDecimal);
        String resultStr;
        if (isShowFrontCurrencySymbol){
            resultStr=currencySymbol+" "+priceStr;
        }else {
            resultStr=priceStr+currencySymbol;
        }

        tvPrice.setText(resultStr);
        // Measured at the paint's current size, which is left from the last bind or the layout
        // default. With imgWidth 400 the limit is 380 px, and wider text drops from 30sp to 25sp.
        float priceWidth = tvPrice.getPaint().measureText(resultStr);
        float viewMaxWidth = imgWidth * 0.95f;
        if (priceWidth > viewMaxWidth) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
        } else {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        }
    }

    /**
     * 如果有优惠，显示优惠信息
     * @param discount
     */
    public void setDataWithDiscount(double discount,double price,boolean isShowFrontCurrencySymbol,String currencySymbol,String shopName) {
        if (discount > 0) {
            tvShopName.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
            tvOld.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);

            // The cast truncates, so a discount of 15.5 shows as 15% Dto.
            tvShopName.setText((int) discount + "% Dto.");
            tvShopName.setVisibility(VISIBLE);

            // setFlags replaces every paint flag with strike-through alone; the else branch clears
            // only that bit, so a view reused after a discount loses it.
            tvOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // Discounted price is price × (100 − discount) / 100, rounded half-up to two places.
            // For example, 19.9 at 15% gives 1691.5, then 16.915, which shows as 16.92.
            BigDecimal decimal1 = new BigDecimal("100");
            BigDecimal decimal2 = new BigDecimal(String.valueOf(discount));
            BigDecimal subtract = decimal1.subtract(decimal2);

            BigDecimal decimal3 = new BigDecimal(price + "");
            BigDecimal multiply = decimal3.multiply(subtract);
            BigDecimal divide = multiply.divide(new BigDecimal("100"));
            divide=divide.setScale(2, BigDecimal.ROUND_HALF_UP);
            String resultPrice=divide.toPlainString();

            if (isShowFrontCurrencySymbol){
                tvPrice.setText(currencySymbol+" "+resultPrice);
            }else {
                tvPrice.setText(resultPrice+currencySymbol);
            }

            DecimalFormat df = new DecimalFormat("0.00");
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(price));
            String priceStr = df.format(bigDecimal);
            tvOld.setText(priceStr + currencySymbol);
            tvOld.setVisibility(VISIBLE);
        } else {
            tvShopName.setTextSize(TypedValue.COMPLEX_UNIT_SP,7);
            tvOld.setTextSize(TypedValue.COMPLEX_UNIT_SP,7);

            tvOld.setText("PVP Iva Inc");
            // With no discount, shopName fills tvShopName only when it is non-empty. Otherwise
            // that view is hidden.
            if (!TextUtils.isEmpty(shopName)) {
                tvShopName.setText(shopName);
                tvShopName.setVisibility(VISIBLE);
            } else {
                tvShopName.setVisibility(GONE);
            }
            tvOld.setPaintFlags(~Paint.STRIKE_THRU_TEXT_FLAG & tvOld.getPaintFlags());
        }
    }

    /**
     * 设置商品名称
     *
     * @param imgWidth
     * @param productName
     */
    public void setProductName(String productName, int imgWidth) {
        float density = getContext().getResources().getDisplayMetrics().density;

        Paint paint = tvName.getPaint();
        float nameWidth = paint.measureText(productName);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvPrice.getLayoutParams();

        // 计算可用宽度：图片宽度 - 左右padding
        float viewMaxWidth = imgWidth - (int) (5f * density * 2f);

        if (nameWidth > viewMaxWidth) {
            tvName1.setVisibility(VISIBLE);

            // 找到合适的断点（按空格分割）
            int breakIndex = paint.breakText(productName, true, viewMaxWidth, null);
            // breakIndex counts the leading characters that fit. The break moves back to the last
            // space in that prefix, and becomes a hard break if there is no space or the space is
            // at index 0. For example, "Red Apple Juice" with 12 characters fitting gives "Red
            // Apple" and "Juice".
            String line1Candidate = productName.substring(0, breakIndex);

            // 尝试在空格处断行
            int lastSpace = line1Candidate.lastIndexOf(' ');
            int actualBreakIndex = (lastSpace > 0) ? lastSpace : breakIndex;

            String line1 = productName.substring(0, actualBreakIndex).trim();
            String line2 = productName.substring(actualBreakIndex).trim();

            // 确保第二行不超长
            if (paint.measureText(line2) > viewMaxWidth) {
                // Anything past the second line's width is cut off, with no ellipsis.
                int breakIndex2 = paint.breakText(line2, true, viewMaxWidth, null);
                line2 = line2.substring(0, breakIndex2);
            }

            tvName.setText(line1);
            tvName1.setText(line2);
            // 向上偏移5dp
            marginLayoutParams.topMargin = (int) (-5f * density);
        } else {
            // 用空格补足到可用宽度
            float spaceWidth = paint.measureText(" ");
            // Pads a one-line name with trailing spaces up to the usable width; 100 px of room and
            // a 5 px space give 20 spaces.
            if (spaceWidth > 0) {
                int totalSpaces = (int) ((viewMaxWidth - nameWidth) / spaceWidth);
                if (totalSpaces > 0) {
                    StringBuilder result = new StringBuilder(productName);
                    for (int i = 0; i < totalSpaces; i++) {
                        result.append(" ");
                    }
                    tvName.setText(result.toString());
                } else {
                    tvName.setText(productName);
                }
            } else {
                tvName.setText(productName);
            }

            tvName1.setVisibility(GONE);
            // 向上偏移2dp
            marginLayoutParams.topMargin = (int) (-2f * density);
        }
    }

    /**
     * These setters only swap the cached reference and leave the inflated child where it is; later
     * binds write to the supplied view.
     */
    public void setTvCode(TextView tvCode) {
        this.tvCode = tvCode;
    }

    public TextView getTvOld() {
        return tvOld;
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

    public void setIvBarcode(ImageView ivBarcode) {
        this.ivBarcode = ivBarcode;
    }

    public TextView getTvCode() {
        return tvCode;
    }

    public ImageView getIvBarcode() {
        return ivBarcode;
    }
}
