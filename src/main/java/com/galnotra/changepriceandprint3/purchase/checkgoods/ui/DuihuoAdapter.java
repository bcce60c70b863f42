/*
 * Builds one row per order, using the item_duihuo layout, from the list given to the constructor.
 * Each row shows the product name, a status label from the Bloqueado value, the document number,
 * and the total rounded to two places. A recycled row is reused when offered, and backgrounds
 * alternate by position.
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
import com.galnotra.changepriceandprint3.purchase.checkgoods.data.GetDuihuoSuccess;

import java.math.RoundingMode;
import java.util.List;

public class DuihuoAdapter extends ArrayAdapter<GetDuihuoSuccess.DataBean> {
    private Context context;
    private List<GetDuihuoSuccess.DataBean> productList;

    public DuihuoAdapter(Context context, List<GetDuihuoSuccess.DataBean> productList) {
        super(context, 0, productList);
        this.context = context;
        this.productList = productList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listitemView = convertView;
        if (listitemView == null) {
            listitemView = LayoutInflater.from(context).inflate(R.layout.item_duihuo, parent, false);
        }
        GetDuihuoSuccess.DataBean product = productList.get(position);
        TextView nameTextView = listitemView.findViewById(R.id.tv_name);
        nameTextView.setText(product.getProNombreES());
        TextView tvStatus = listitemView.findViewById(R.id.tv_zt);
        // Only the exact string "1" shows the reviewed label; any other value shows the unreviewed
        // label.
        tvStatus.setText(product.getBloqueado().equals("1") ? "已审" : "未审");
        TextView tvorderNo = listitemView.findViewById(R.id.tv_orderno);
        tvorderNo.setText("订单号:" + product.getDocumentoNo());
        TextView tvzj = listitemView.findViewById(R.id.tv_zj);
        // The total is rounded half-up to two places before being joined to the label; for
        // example, 7.125 shows as 7.13 and 4 shows as 4.00.
        tvzj.setText("总价:" + product.getTotal().setScale(2, RoundingMode.HALF_UP));
        // Both branches set a colour, so a reused row never keeps the shade of its previous
        // position.
        if (position % 2 == 0) {
            listitemView.setBackgroundColor(Color.argb(255, 240, 234, 243));
        } else {
            listitemView.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
        return listitemView;
    }
}
