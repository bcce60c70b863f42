/*
 * Shows return orders in a RecyclerView, one row per order, read straight from the list passed to
 * the constructor. The caller can edit that list and then notify the adapter to refresh. Each
 * bound row fills in the order number, supplier, formatted date, total and review state. A tap on
 * a row goes to the one registered listener, together with that row's order.
 */
package com.galnotra.module_return_order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.common.utils.DateUtils;
import com.galnotra.common.utils.FormatUtil;
import com.galnotra.module_return_order.R;
import com.galnotra.module_return_order.model.ReturnOrder;

import java.util.List;

/**
 * 退货单列表适配器。持有调用方的列表，调用方修改后自行 notifyDataSetChanged。
 */
public class ReturnOrderAdapter extends RecyclerView.Adapter<ReturnOrderAdapter.ViewHolder> {

    /**
     * Kept by reference and never changed here, so the caller's edits show up only after the
     * caller notifies the adapter.
     */
    private final List<ReturnOrder> orders;
    /**
     * Null until set, and a tap is ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public ReturnOrderAdapter(List<ReturnOrder> orders) {
        this.orders = orders;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_return_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReturnOrder order = orders.get(position);
        holder.tvOrderId.setText(order.getDocumentoNo());
        holder.tvSupplier.setText(order.getProNombreES());
        holder.tvDate.setText(DateUtils.formatTimestamp(order.getFechaEntrada()));
        // A null total leaves the cell empty instead of formatting it as a number.
        holder.tvTotal.setText(order.getTotal() == null ? "" : FormatUtil.formatDecimal(order.getTotal()));
        // Only the exact string "1" counts as reviewed; null or any other value shows the
        // unreviewed label.
        holder.tvStatus.setText("1".equals(order.getBloqueado()) ? "已审" : "未审");
        // The lambda captures this position's order, so a recycled holder gets a fresh listener on
        // each bind. The field is read at click time, so a listener set after binding still
        // receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ReturnOrder order);
    }

    /**
     * Finds the five row views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvOrderId;
        final TextView tvSupplier;
        final TextView tvDate;
        final TextView tvTotal;
        final TextView tvStatus;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOrderId = itemView.findViewById(R.id.tv_order_id);
            tvSupplier = itemView.findViewById(R.id.tv_supplier);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
