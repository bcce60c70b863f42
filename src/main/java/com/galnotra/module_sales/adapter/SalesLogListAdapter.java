/*
 * Shows Verifactu upload log entries in a RecyclerView. Each row gets display fields with fallback
 * text, a formatted timestamp, a coloured status badge, an optional failure reason and a
 * more-actions button that opens a popup menu. Menu items depend on the upload status, and the
 * chosen action goes to OnSalesLogActionsListener with the log and the position captured at bind
 * time. The owner keeps rows current through updateLogs, updateLogItem and removeLogItem, which
 * change the list in place and send the matching notifications.
 */
package com.galnotra.module_sales.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.module_sales.ApiCallLog;
import com.galnotra.module_sales.R;
import com.galnotra.module_sales.databinding.ItemSalesLogBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SalesLogListAdapter extends RecyclerView.Adapter<SalesLogListAdapter.ViewHolder> {

    private final Context context;
    /**
     * This is the caller's own list object, and updateLogs and removeLogItem mutate it. The
     * constructor argument must therefore be mutable, and the caller sees those changes.
     */
    private List<ApiCallLog> apiCallLogs;
    private final OnSalesLogActionsListener actionsListener;
    /**
     * Formats the log's epoch-millisecond timestamp in the device's default locale; one instance
     * is reused for every row.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public interface OnSalesLogActionsListener {
        void onRetryUpload(ApiCallLog log, int position);
        void onCancelInvoice(ApiCallLog log, int position);
        void onModifyClient(ApiCallLog log, int position);
        void onDeleteLog(ApiCallLog log, int position);
    }

    public SalesLogListAdapter(Context context, List<ApiCallLog> logs, OnSalesLogActionsListener listener) {
        this.context = context;
        this.apiCallLogs = logs;
        this.actionsListener = listener;
    }

    public void updateLogs(List<ApiCallLog> newLogs) {
        // Because the list is cleared before copying, newLogs must not be this same list object.
        // Otherwise it would be emptied first and the adapter would end up with no rows.
        this.apiCallLogs.clear();
        this.apiCallLogs.addAll(newLogs);
        notifyDataSetChanged();
    }

    public void updateLogItem(ApiCallLog updatedLog, int position) {
        // Out-of-range positions, such as a stale index after the list shrank, are ignored rather
        // than throwing.
        if (position >= 0 && position < apiCallLogs.size()) {
            apiCallLogs.set(position, updatedLog);
            notifyItemChanged(position);
        }
    }

    public void removeLogItem(int position) {
        if (position >= 0 && position < apiCallLogs.size()) {
            apiCallLogs.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one still hold their old positions in their menu lambdas
            // until rebound; this range notification rebinds them. For example, removing position
            // 2 of 5 leaves 4 rows, and the former row 3 is rebound as position 2.
            notifyItemRangeChanged(position, apiCallLogs.size());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSalesLogBinding binding = ItemSalesLogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ApiCallLog log = apiCallLogs.get(position);
        holder.bind(log, position);
    }

    @Override
    public int getItemCount() {
        return apiCallLogs == null ? 0 : apiCallLogs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemSalesLogBinding binding;

        public ViewHolder(ItemSalesLogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(ApiCallLog log, int position) {
            // Set data
            binding.tvNumero.setText(log.getDisplayNumero() != null ? log.getDisplayNumero() : "N/A");
            binding.tvUuid.setText(log.getDisplayUuid() != null ? log.getDisplayUuid() : "N/A");
            binding.tvImporteTotal.setText(log.getDisplayImporteTotal() != null ? log.getDisplayImporteTotal() + " EUR" : "N/A");
            binding.tvNombreCliente.setText(log.getDisplayNombreCliente() != null ? log.getDisplayNombreCliente() : "无");
            binding.tvDescripcion.setText(log.getDisplayDescripcion() != null ? log.getDisplayDescripcion() : "无描述");
            binding.tvTimestamp.setText(dateFormat.format(new Date(log.getTimestamp())));

            // Handle status
            String uploadStatus = log.getUploadStatus();

            // 重置故障原因显示
            binding.tvFailureReasonLabel.setVisibility(View.GONE);
            // Holders are recycled, so the failure-reason views are hidden on every bind. They
            // reappear only for a FAILURE row with a non-empty reason; without this reset, a
            // recycled row could show another log's reason.
            binding.tvFailureReason.setVisibility(View.GONE);

            // ALWAYS show the more actions button
            binding.btnMoreActions.setVisibility(View.VISIBLE);

            // Status matching ignores case, so "success" and "SUCCESS" show the same badge. A null
            // or unrecognised status falls through to the grey unknown badge.
            if ("SUCCESS".equalsIgnoreCase(uploadStatus)) {
                binding.tvStatus.setText("成功");
                binding.tvStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_success));
            } else if ("FAILURE".equalsIgnoreCase(uploadStatus)) {
                binding.tvStatus.setText("失败");
                binding.tvStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_failure));

                // 显示详细的故障原因
                if (!TextUtils.isEmpty(log.getFailureReason())) {
                    binding.tvFailureReasonLabel.setVisibility(View.VISIBLE);
                    binding.tvFailureReason.setVisibility(View.VISIBLE);
                    binding.tvFailureReason.setText(log.getFailureReason());
                }
            } else if ("CANCELED".equalsIgnoreCase(uploadStatus)) {
                binding.tvStatus.setText("作废");
                binding.tvStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_canceled));
            } else {
                binding.tvStatus.setText("未知");
                binding.tvStatus.setBackgroundColor(Color.GRAY);
            }

            // The position is captured at bind time. It stays accurate only while every insertion
            // or removal is notified, as removeLogItem does.
            binding.btnMoreActions.setOnClickListener(v -> showPopupMenu(v, log, position));
        }

        private void showPopupMenu(View view, ApiCallLog log, int position) {
            PopupMenu popup = new PopupMenu(context, view);
            // The menu is inflated afresh on each click, so visibility set below never carries
            // over between rows.
            popup.getMenuInflater().inflate(R.menu.sales_log_item_menu, popup.getMenu());
            
            Menu menu = popup.getMenu();
            String uploadStatus = log.getUploadStatus();

            // Get menu items
            MenuItem itemRetry = menu.findItem(R.id.action_retry_upload);
            MenuItem itemCancel = menu.findItem(R.id.action_cancel_invoice);
            MenuItem itemModify = menu.findItem(R.id.action_modify_client);
            MenuItem itemDelete = menu.findItem(R.id.action_delete_log);

            // ALWAYS show delete option
            if (itemDelete != null) {
                itemDelete.setVisible(true);
            }

            // Visibility logic based on status
            if ("SUCCESS".equalsIgnoreCase(uploadStatus)) {
                if (itemRetry != null) itemRetry.setVisible(false);
                if (itemCancel != null) itemCancel.setVisible(true);
                if (itemModify != null) itemModify.setVisible(true);
            } else if ("FAILURE".equalsIgnoreCase(uploadStatus)) {
                if (itemRetry != null) itemRetry.setVisible(true);
                if (itemCancel != null) itemCancel.setVisible(false);
                if (itemModify != null) itemModify.setVisible(false);
            } else { // For CANCELED or other statuses
                if (itemRetry != null) itemRetry.setVisible(false);
                if (itemCancel != null) itemCancel.setVisible(false);
                if (itemModify != null) itemModify.setVisible(false);
            }

            popup.setOnMenuItemClickListener(item -> {
                // Without a listener, the click is not consumed and nothing happens.
                if (actionsListener == null) return false;

                int itemId = item.getItemId();
                if (itemId == R.id.action_retry_upload) {
                    actionsListener.onRetryUpload(log, position);
                    return true;
                } else if (itemId == R.id.action_cancel_invoice) {
                    actionsListener.onCancelInvoice(log, position);
                    return true;
                } else if (itemId == R.id.action_modify_client) {
                    actionsListener.onModifyClient(log, position);
                    return true;
                } else if (itemId == R.id.action_delete_log) {
                    actionsListener.onDeleteLog(log, position);
                    return true;
                } else {
                    return false;
                }
            });

            popup.show();
        }
    }
}
