/*
 * Fills one list row for each GetDuihuo3Success.DataBean in the list given to the constructor,
 * using the item_duihuo3 layout. Each row shows the name, the article id, the quantity, the number
 * parsed from the comment text, and that number minus the quantity. Every number passes through
 * formatDecimal, so whole values print with no decimals and other values print with two. A row
 * built earlier is reused when the list passes one back, and background shading alternates by
 * position.
 */
package com.galnotra.changepriceandprint3.purchase.checkgoods.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.purchase.checkgoods.data.GetDuihuo3Success;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Duihuo3Adapter extends ArrayAdapter<GetDuihuo3Success.DataBean> {
    private Context context;
    private List<GetDuihuo3Success.DataBean> productList;

    public Duihuo3Adapter(Context context, List<GetDuihuo3Success.DataBean> productList) {
        super(context, 0, productList);
        this.context = context;
        this.productList = productList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listitemView = convertView;
        if (listitemView == null) {
            listitemView = LayoutInflater.from(context).inflate(R.layout.item_duihuo3, parent, false);
        }
        GetDuihuo3Success.DataBean product = productList.get(position);
        TextView nameTextView = listitemView.findViewById(R.id.tv_name);
        nameTextView.setText(product.getNombreES());
        TextView tmTextView = listitemView.findViewById(R.id.tv_tm);
        tmTextView.setText(product.getArticuloID());

        TextView tvSh = listitemView.findViewById(R.id.tv_cs);

        BigDecimal comentarioValue;
        // A null or empty comment counts as 0. Any other text must be a plain decimal number, or
        // the BigDecimal constructor throws NumberFormatException and the row is not built.
        if (product.getComentario() != null && !product.getComentario().equals("")) {
            comentarioValue = new BigDecimal(product.getComentario());
        } else {
            comentarioValue = new BigDecimal(0);
        }

        // The tv_cs field shows the comment value minus the quantity. For example, comment "12"
        // and quantity 10.5 give 1.5, which is displayed as "1.50".
        BigDecimal cs = comentarioValue.subtract(product.getCantidad());
        tvSh.setText(String.valueOf(formatDecimal(cs)));

        TextView tvNum = listitemView.findViewById(R.id.tv_sl);
        tvNum.setText(String.valueOf(formatDecimal(product.getCantidad())));

        TextView tvPrice = listitemView.findViewById(R.id.tv_sh);
        tvPrice.setText(String.valueOf(formatDecimal(comentarioValue)));

        // Even positions get a tinted background and odd positions get white. Both branches set a
        // colour, so a reused row never keeps the shade of its previous position.
        if (position % 2 == 0) {
            listitemView.setBackgroundColor(Color.argb(255, 240, 234, 243));
        } else {
            listitemView.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
        return listitemView;
    }

    /**
     * 使用通用方法来处理BigDecimal的小数位显示
     */
    private String formatDecimal(BigDecimal value) {
        // 首先去除所有尾随零
        BigDecimal strippedValue = value.stripTrailingZeros();

        // 如果没有小数部分（小数位数<=0），则返回整数
        if (strippedValue.scale() <= 0) {
            // This branch runs when stripping trailing zeros leaves no fraction. For example, 5.00
            // becomes 5, and 100 becomes 1E+2 with scale -2; both print as plain integers.
            // Otherwise the original value is rounded half-up to two places, so 1.005 shows "1.01"
            // and 2.5 shows "2.50".
            return String.valueOf(strippedValue.intValue());
        } else {
            // 有小数部分，设置为2位小数并格式化
            // 使用setScale(2, RoundingMode.HALF_UP)确保有2位小数
            return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
    }
}
