/*
 * Lists payment records, each row showing the payment type, the amount and a delete button. The
 * adapter never removes anything itself: a tap on delete passes that row's record object to the
 * OnDeleteClickListener given at construction. That listener must change the list and notify the
 * adapter before the row goes away. The list is kept by reference, so its contents decide the row
 * count and the bound data.
 */
package com.galnotra.module_offline_pos.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.module_offline_pos.R;
import com.galnotra.module_offline_pos.data.model.PaymentRecord;

import java.util.List;

public class PaymentRecordAdapter extends RecyclerView.Adapter<PaymentRecordAdapter.PaymentRecordViewHolder> {

    private List<PaymentRecord> paymentRecords;
    private OnDeleteClickListener onDeleteClickListener;

    public PaymentRecordAdapter(List<PaymentRecord> paymentRecords, OnDeleteClickListener onDeleteClickListener) {
        // Both references are stored as given; the listener is called without a null check, so it
        // must not be null.
        this.paymentRecords = paymentRecords;
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @NonNull
    @Override
    public PaymentRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_record, parent, false);
        return new PaymentRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentRecordViewHolder holder, int position) {
        PaymentRecord paymentRecord = paymentRecords.get(position);
        holder.tvPaymentType.setText(paymentRecord.getPaymentType());
        // The amount is shown in its plain String.valueOf form, with no currency sign and no fixed
        // number of decimals.
        holder.tvAmount.setText(String.valueOf(paymentRecord.getAmount()));
        // The click handler is set again on each bind, so a recycled row deletes the record it now
        // shows; it passes the record object, not the position, which may have shifted by click
        // time.
        holder.btnDelete.setOnClickListener(v -> onDeleteClickListener.onDelete(paymentRecord));
    }

    @Override
    public int getItemCount() {
        return paymentRecords.size();
    }

    public interface OnDeleteClickListener {
        void onDelete(PaymentRecord paymentRecord);
    }

    public static class PaymentRecordViewHolder extends RecyclerView.ViewHolder {
        TextView tvPaymentType;
        TextView tvAmount;
        ImageButton btnDelete;

        public PaymentRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPaymentType = itemView.findViewById(R.id.tvPaymentType);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
