/*
 * Shows suppliers in a RecyclerView, one name per row, and tracks a single selected supplier: a
 * tap records it, reports it to the listener and redraws every row so only that one is grey.
 */
package com.galnotra.common.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.common.R;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.ui.SupplierSelectBottomSheet;

import java.util.List;

public class SupplierAdapter extends RecyclerView.Adapter<SupplierAdapter.ViewHolder> {
    /**
     * Stored as given, not copied, so changes to the caller's list appear after a notify call.
     */
    private List<Supplier> supplierList;
    private SupplierSelectBottomSheet.OnSupplierSelectedListener listener;
    /**
     * Null until the first tap, so no row is grey at first.
     */
    private Supplier selectedSupplier;

    public SupplierAdapter(List<Supplier> supplierList, SupplierSelectBottomSheet.OnSupplierSelectedListener listener) {
        this.supplierList = supplierList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supplier, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Supplier supplier = supplierList.get(position);
        holder.nameTextView.setText(supplier.getNombreES());
        // Supplier does not override equals, so this matches only the very same object; a reloaded
        // list of new Supplier objects loses the highlight.
        if (supplier.equals(selectedSupplier)) {
            holder.itemView.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.itemView.setOnClickListener(v -> {
            selectedSupplier = supplier;
            listener.onSupplierSelected(supplier);
            // A full rebind clears the grey from the previously selected row as well as setting it
            // on the new one.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return supplierList.size();
    }

    public Supplier getSelectedSupplier() {
        return this.selectedSupplier;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.tv_supplier_name);
        }
    }
}
