/*
 * Shows a list of order tickets as rows that hold the document number, the total in euros and the
 * order time. The caller hands in a whole list through setOrderList, which swaps the stored list
 * and redraws every row. onCreateViewHolder inflates the row layout and caches its three text
 * views in OrderViewHolder. onBindViewHolder then fills them from the ticket at that position,
 * formatting the total and the timestamp for display.
 */
package com.galnotra.module_offline_pos.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.module_offline_pos.R;
import com.galnotra.module_offline_pos.data.model.OrderDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyOrderAdapter extends RecyclerView.Adapter<DailyOrderAdapter.OrderViewHolder> {

    private List<OrderDetails.Ticket> orderList = new ArrayList<>();
    /**
     * One formatter is shared by every row rather than built on each bind; it prints a 24-hour
     * time to the second in the default locale and the default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public void setOrderList(List<OrderDetails.Ticket> orderList) {
        // The list is stored by reference, not copied, so later changes to it show only after
        // another notify; a null list would fail in getItemCount.
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        // getFecha is passed to new Date(long) further down, so it must hold milliseconds since
        // the epoch.
        OrderDetails.Ticket ticket = orderList.get(position);
        holder.tvDocumentoNo.setText(ticket.getDocumentoNo());
        // The total gets two decimals in the default locale, so 12.5 shows as "€ 12.50", or "€
        // 12,50" where a comma is the decimal mark.
        holder.tvOrderTotal.setText(String.format(Locale.getDefault(), "€ %.2f", ticket.getTotal()));
        
        // 格式化时间戳为可读日期
        holder.tvOrderDate.setText(dateFormat.format(new Date(ticket.getFecha())));
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvDocumentoNo;
        TextView tvOrderTotal;
        TextView tvOrderDate;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDocumentoNo = itemView.findViewById(R.id.tvDocumentoNo);
            tvOrderTotal = itemView.findViewById(R.id.tvOrderTotal);
            tvOrderDate = itemView.findViewById(R.id.tvOrderDate);
        }
    }
}
