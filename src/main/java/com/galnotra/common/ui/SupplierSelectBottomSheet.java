/*
 * Shows a bottom-sheet dialog that lists suppliers and narrows them as the user types, using a
 * case-insensitive match on getNombreES. Tapping the confirm view (tvCreate) passes the adapter's
 * selected supplier to the listener and closes the sheet. If no supplier is selected, it shows a
 * toast and stays open. The constructors store the full list and the listener and copy every
 * supplier into filteredList. The views, adapter and text watcher exist only after onCreate, which
 * is where filtering is wired up.
 */
package com.galnotra.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galnotra.common.adapter.SupplierAdapter;
import com.galnotra.common.databinding.BottomsheetSupplierSelectBinding;
import com.galnotra.common.model.Supplier;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商选择底部弹窗
 */
public class SupplierSelectBottomSheet extends BottomSheetDialog {
    private List<Supplier> supplierList;
    private SupplierAdapter adapter;
    private OnSupplierSelectedListener listener;
    private BottomsheetSupplierSelectBinding binding;
    /**
     * This list is passed to the adapter, and filterSuppliers clears and refills the same
     * instance. It starts out holding every supplier and afterwards holds those matching the
     * current query.
     */
    private List<Supplier> filteredList = new ArrayList<>();  // 过滤后的供应商列表
    private String dialogTitle = "选择供应商";  // 默认标题


    public SupplierSelectBottomSheet(Context context, List<Supplier> supplierList, OnSupplierSelectedListener listener) {
        super(context);

        this.supplierList = supplierList;
        this.listener = listener;

        filteredList.addAll(supplierList);  // 初始化过滤列表
    }

    /**
     * Same as the other constructor, except that title replaces the default title set in onCreate.
     */
    public SupplierSelectBottomSheet(String title,Context context, List<Supplier> supplierList, OnSupplierSelectedListener listener) {
        super(context);

        this.dialogTitle = title;  // 设置自定义标题

        this.supplierList = supplierList;
        this.listener = listener;

        filteredList.addAll(supplierList);  // 初始化过滤列表
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BottomsheetSupplierSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setText(dialogTitle);  // 设置标题

        binding.recyclerSupplier.setLayoutManager(new LinearLayoutManager(getContext()));
        // No per-item callback is needed, because the confirm handler reads getSelectedSupplier on
        // demand.
        adapter = new SupplierAdapter(filteredList, supplier -> {});
        binding.recyclerSupplier.setAdapter(adapter);

        binding.tvCreate.setOnClickListener(v -> {
            // Unlike the client sheet, confirming without a selection shows a toast and leaves the
            // sheet open. dismiss runs only after the listener has received a non-null supplier.
            if (adapter.getSelectedSupplier() != null) {
                listener.onSupplierSelected(adapter.getSelectedSupplier());
                dismiss();
            } else Toast.makeText(getContext(), "请选择一个供应商", Toast.LENGTH_SHORT).show();
        });

        // 搜索功能
        binding.etSearchSupplier.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every keystroke, and each time it filters the whole supplierList
                // from scratch rather than narrowing the previous result.
                filterSuppliers(s.toString());
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {}
        });
    }

    private void filterSuppliers(String query) {
        filteredList.clear();

        // An empty query brings back every supplier. Otherwise matching is a lower-case substring
        // test in the default locale. For example, "gal" keeps "Galicia Frutas" but not "Norte".
        if (query.isEmpty()) filteredList.addAll(supplierList);
        else {
            for (Supplier s : supplierList) {
                if (s.getNombreES().toLowerCase().contains(query.toLowerCase()) ) {
                    filteredList.add(s);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnSupplierSelectedListener {
        void onSupplierSelected(Supplier supplier);
    }

}
