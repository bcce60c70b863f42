/*
 * Lists the stored Verifactu upload logs and handles the adapter's row actions. Retry resends the
 * request stored with a log and writes the new result into the same entry. Cancel, client rename
 * and delete work only through the log repository, each after a dialog. Retry, cancel and rename
 * reload the whole list afterwards; delete removes just the one row.
 */
package com.galnotra.module_sales.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnotra.common.R;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_sales.ApiCallLog;
import com.galnotra.module_sales.VerifactuLogRepository;
import com.galnotra.module_sales.VerifactuRepository;
import com.galnotra.module_sales.adapter.SalesLogListAdapter;
import com.galnotra.module_sales.databinding.ActivitySalesLogListBinding;
import com.galnotra.module_sales.model.VerifactuCreateRequest;
import com.galnotra.module_sales.model.VerifactuCreateResponse;

import java.util.ArrayList;

/**
 * Verifactu 上传记录：失败的可重试，成功的可作废或改客户名，都可删除
 */
public class SalesLogListActivity extends AppCompatActivity implements SalesLogListAdapter.OnSalesLogActionsListener {
    private ActivitySalesLogListBinding binding;
    private VerifactuLogRepository logRepository;
    private final VerifactuRepository verifactuRepository = new VerifactuRepository();
    private SalesLogListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySalesLogListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);
        logRepository = new VerifactuLogRepository(this);

        binding.btnBack.setOnClickListener(v -> finish());
        adapter = new SalesLogListAdapter(this, new ArrayList<>(), this);
        binding.recyclerViewSalesLogs.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewSalesLogs.setAdapter(adapter);
        loadLogs();
    }

    /**
     * Reads every log again and shows the empty view when there are none; it runs after each
     * change so the list matches what is stored.
     */
    private void loadLogs() {
        adapter.updateLogs(logRepository.getAllApiCallLogs());
        binding.tvEmptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRetryUpload(ApiCallLog log, int position) {
        // The request is looked up by log id instead of rebuilt, so a retry sends what was stored
        // when the log was written.
        VerifactuCreateRequest request = logRepository.getRequestForLog(log.getId());
        if (request == null) {
            ToastUtils.showToast("找不到该记录的上传数据");
            return;
        }
        verifactuRepository.submitSalesData(request, new VerifactuRepository.VerifactuSubmitCallback() {
            @Override
            public void onSuccess(VerifactuCreateResponse response, String originalJson) {
                // The existing log is updated rather than a new one added, so a retry does not
                // create a second entry.
                logRepository.updateApiCallLogWithResponse(log.getId(), request, response, originalJson, true, null);
                ToastUtils.showToast("上传成功");
                loadLogs();
            }

            @Override
            public void onError(String errorMessage, String originalJson) {
                logRepository.updateApiCallLogWithResponse(log.getId(), request, null, originalJson, false, errorMessage);
                ToastUtils.showToast("上传失败: " + errorMessage);
                loadLogs();
            }
        });
    }

    @Override
    public void onCancelInvoice(ApiCallLog log, int position) {
        new AlertDialog.Builder(this)
                .setMessage("作废发票 " + log.getDisplayNumero() + "？")
                .setPositiveButton("作废", (d, w) -> {
                    // Only the log repository is called here; the entry is marked with a canceled
                    // status text.
                    logRepository.updateExistingLogAsCanceled(log.getId(), "已作废");
                    loadLogs();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onModifyClient(ApiCallLog log, int position) {
        EditText input = new EditText(this);
        input.setText(log.getDisplayNombreCliente());
        new AlertDialog.Builder(this)
                .setTitle("修改客户")
                .setView(input)
                .setPositiveButton("确定", (d, w) -> {
                    // The trimmed text is saved as the display customer name; an empty entry is
                    // saved as empty.
                    logRepository.updateDisplayNombreCliente(log.getId(), input.getText().toString().trim());
                    loadLogs();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onDeleteLog(ApiCallLog log, int position) {
        new AlertDialog.Builder(this)
                .setMessage("删除该记录？")
                .setPositiveButton("删除", (d, w) -> {
                    // The row is removed only when the repository reports the delete succeeded;
                    // otherwise the list stays as it was.
                    if (logRepository.deleteApiCallLog(log.getId())) {
                        // Removes the row by adapter position instead of reloading the whole list.
                        adapter.removeLogItem(position);
                        binding.tvEmptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
