/*
 * Binds a list of payment records into rows showing the payment type and the raw amount, and
 * forwards a row's delete tap to the supplied listener. The list is held by reference and never
 * modified here, so the owner removes the record itself and must then notify the adapter.
 */
package com.galnotra.module_sales.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.module_sales.R;
import com.galnotra.module_sales.model.PaymentRecord;

import java.util.List;

public class PaymentRecordAdapter extends RecyclerView.Adapter<PaymentRecordAdapter.PaymentRecordViewHolder> {

    private List<PaymentRecord> paymentRecords;
    private OnDeleteClickListener onDeleteClickListener;

    public interface OnDeleteClickListener {
        void onDelete(PaymentRecord paymentRecord);
    }

    public PaymentRecordAdapter(List<PaymentRecord> paymentRecords, OnDeleteClickListener onDeleteClickListener) {
        this.paymentRecords = paymentRecords;
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public PaymentRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_payment_record, parent, false);
        return new PaymentRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentRecordViewHolder holder, int position) {
        PaymentRecord record = paymentRecords.get(position);
        holder.tvPaymentType.setText(record.getPaymentType());
        // The amount is shown via String.valueOf, with no currency symbol or rounding applied.
        holder.tvAmount.setText(String.valueOf(record.getAmount()));
        // The lambda captures the record rather than the position, so the listener gets the right
        // object even if rows shift before the tap.
        holder.btnDelete.setOnClickListener(v -> onDeleteClickListener.onDelete(record));
    }

    @Override
    public int getItemCount() {
        return paymentRecords.size();
    }

    public static class PaymentRecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvPaymentType;
        TextView tvAmount;
        ImageButton btnDelete;

        public PaymentRecordViewHolder(View itemView) {
            super(itemView);
            tvPaymentType = itemView.findViewById(R.id.tvPaymentType);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
