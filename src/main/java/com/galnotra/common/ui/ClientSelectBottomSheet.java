/*
 * Shows a bottom-sheet dialog that lists clients with a search box above them. Each change to the
 * search text filters the list by a case-insensitive match on getNombreES. Tapping the confirm
 * view (tvCreate) passes the adapter's current selection to the listener, or null if nothing is
 * selected, and then closes the sheet. The constructors only store the full list and the listener
 * and copy every client into filteredList. The views, adapter and text watcher are built in
 * onCreate, so filtering can only start once the dialog has been created.
 */
package com.galnotra.common.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galnotra.common.adapter.ClientAdapter;
import com.galnotra.common.databinding.BottomsheetClientSelectBinding;
import com.galnotra.common.model.Client;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户选择底部弹窗
 */
public class ClientSelectBottomSheet extends BottomSheetDialog {
    private List<Client> clientList;
    private ClientAdapter adapter;
    private OnClientSelectedListener listener;
    private BottomsheetClientSelectBinding binding;
    /**
     * This list is handed to the adapter in onCreate, and filterClients clears and refills this
     * same instance. Between searches it holds the clients from clientList that match the query,
     * and it starts out holding all of them.
     */
    private List<Client> filteredList = new ArrayList<>();  // 过滤后的客户列表
    private String dialogTitle = "选择客户";  // 默认标题

    public ClientSelectBottomSheet(Context context, List<Client> clientList, OnClientSelectedListener listener) {
        super(context);

        this.clientList = clientList;
        this.listener = listener;

        filteredList.addAll(clientList);  // 初始化过滤列表
    }

    /**
     * Same as the other constructor, except that title replaces the default title set in onCreate.
     */
    public ClientSelectBottomSheet(String title, Context context, List<Client> clientList, OnClientSelectedListener listener) {
        super(context);

        this.dialogTitle = title;  // 设置自定义标题
        this.clientList = clientList;
        this.listener = listener;

        filteredList.addAll(clientList);  // 初始化过滤列表
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BottomsheetClientSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setText(dialogTitle);  // 设置标题

        binding.recyclerClient.setLayoutManager(new LinearLayoutManager(getContext()));
        // The per-item callback is empty because the choice is read from getSelectedClient only
        // when the confirm view is tapped.
        adapter = new ClientAdapter(filteredList, client -> {});
        binding.recyclerClient.setAdapter(adapter);

        binding.tvCreate.setOnClickListener(v -> {
            // With nothing selected the listener still fires, with null, and the sheet closes in
            // both cases.
            if (adapter.getSelectedClient() != null){
                listener.onClientSelected(adapter.getSelectedClient());
            }else {
                listener.onClientSelected(null);
            }
            dismiss();
        });

        // 搜索功能
        binding.etSearchSupplier.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterClients(s.toString());
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {}
        });
    }

    private void filterClients(String query) {
        filteredList.clear();

        // An empty query restores the full list. Otherwise a client is kept when getNombreES
        // contains the query, compared in lower case using the default locale. For example, the
        // query "ANA" keeps "Mariana" and drops "Pedro".
        if (query.isEmpty()) filteredList.addAll(clientList);
        else {
            for (Client c : clientList) {
                if (c.getNombreES().toLowerCase().contains(query.toLowerCase()) ) {
                    filteredList.add(c);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnClientSelectedListener {
        void onClientSelected(Client client);
    }

}
