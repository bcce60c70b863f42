/*
 * Binds one sales-order item row. inflate builds the row layout and hands its root to bind, which
 * finds the amount and price inputs and the code, discount, name and subtotal labels, then stores
 * them in final fields. Callers either inflate a fresh row or call bind on a view that already
 * holds that layout. They then read the public fields and use getRoot as the row's view. No field
 * is usable until bind succeeds, because the only constructor is private and is reached only after
 * all six child views are found.
 */
package com.galnotra.module_offline_pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnotra.module_offline_pos.R;

/**
 * 订单商品Item绑定类 item_sales_order_item.xml
 */
public final class ItemSalesOrderItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    
    @NonNull
    public final EditText etAmount;
    
    @NonNull
    public final EditText etPrecio;
    
    @NonNull
    public final TextView tvCode;
    
    @NonNull
    public final TextView tvDiscount;
    
    @NonNull
    public final TextView tvNombre;
    
    @NonNull
    public final TextView tvSubTotal;

    /**
     * Private, so instances come only from bind, which has already found every argument in the
     * row.
     */
    private ItemSalesOrderItemBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etAmount, @NonNull EditText etPrecio,
            @NonNull TextView tvCode, @NonNull TextView tvDiscount,
            @NonNull TextView tvNombre, @NonNull TextView tvSubTotal) {
        this.rootView = rootView;
        this.etAmount = etAmount;
        this.etPrecio = etPrecio;
        this.tvCode = tvCode;
        this.tvDiscount = tvDiscount;
        this.tvNombre = tvNombre;
        this.tvSubTotal = tvSubTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSalesOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSalesOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can still build layout
        // parameters from it, while attaching is left to the flag check below; attachToParent true
        // therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_sales_order_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSalesOrderItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so when one fails and breaks out, id still names
        // that view; for example, a missing tv_code leaves id at R.id.tv_code and the exception
        // reports that resource name.
        missingId: {
            id = R.id.et_amount;
            EditText etAmount = ViewBindings.findChildViewById(rootView, id);
            if (etAmount == null) {
                break missingId;
            }

            id = R.id.et_precio;
            EditText etPrecio = ViewBindings.findChildViewById(rootView, id);
            if (etPrecio == null) {
                break missingId;
            }

            id = R.id.tv_code;
            TextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_discount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tv_nombre;
            TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
            if (tvNombre == null) {
                break missingId;
            }

            id = R.id.tv_sub_total;
            TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTotal == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view whose root is another type
            // throws ClassCastException.
            return new ItemSalesOrderItemBinding((LinearLayout) rootView,
                    etAmount, etPrecio,
                    tvCode, tvDiscount,
                    tvNombre, tvSubTotal);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
