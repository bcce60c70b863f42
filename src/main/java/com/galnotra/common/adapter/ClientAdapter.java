/*
 * Binds each Client in the supplied list to an inflated item_client row that shows getNombreES.
 * Tapping a row stores that client as the selection, reports it to the listener, then redraws
 * every row so only the row whose client equals the selection gets the grey background.
 * getSelectedClient returns that selection, or null before the first tap.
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
import com.galnotra.common.model.Client;
import com.galnotra.common.ui.ClientSelectBottomSheet;

import java.util.List;

public class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.ViewHolder> {
    private List<Client> clientList;
    private ClientSelectBottomSheet.OnClientSelectedListener listener;
    /**
     * Null until the first tap, so no row is highlighted at first; matched with Client.equals, not
     * by position.
     */
    private Client selectedClient;

    public ClientAdapter(List<Client> clientList, ClientSelectBottomSheet.OnClientSelectedListener listener) {
        this.clientList = clientList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Client client = clientList.get(position);
        holder.nameTextView.setText(client.getNombreES());

        if (client.equals(selectedClient)) {
            holder.itemView.setBackgroundColor(Color.parseColor("#D3D3D3")); // 选中时的背景颜色
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT); // 默认背景颜色
        }

        // The lambda captures this row's Client object, so a tap reports the client that was
        // bound, not whatever now sits at the position.
        holder.itemView.setOnClickListener(v -> {
            selectedClient = client;
            listener.onClientSelected(client);
            // A full refresh is needed so the previously selected row is rebound and loses its
            // highlight; rebinding only the tapped row would leave two rows grey.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return clientList.size();
    }

    public Client getSelectedClient() {
        return this.selectedClient;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so each bind only sets text.
            nameTextView = itemView.findViewById(R.id.tv_client_name);
        }
    }
}
