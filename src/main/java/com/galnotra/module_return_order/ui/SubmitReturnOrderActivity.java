/*
 * Screen for creating a return order. A supplier is picked from a bottom sheet filled by
 * SupplierRepository. Items come from the inherited query flow: queryDataByScanCode reports back
 * through onDataQuerySuccess or onDataQueryError. Each success adds a line with amount -1, or
 * lowers an existing matching line by one. The adapter reports the running total and count to
 * tvTotal. Submit needs a supplier and at least one line; on success it returns RESULT_OK and
 * closes.
 */
package com.galnotra.module_return_order.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintWithHWScanActivity;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.repository.SupplierRepository;
import com.galnotra.common.ui.SupplierSelectBottomSheet;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_return_order.R;
import com.galnotra.module_return_order.adapter.UnapprovedReturnArticuloAdapter;
import com.galnotra.module_return_order.model.ReturnArticuloItem;
import com.galnotra.module_return_order.model.SubmitReturnOrderRequest;
import com.galnotra.module_return_order.repository.ReturnOrderRepository;

import java.util.List;
import java.util.UUID;

/**
 * 新建退货单：选择供应商，扫码或输入商品（数量为负，重复扫码数量再减一，长按删除），整单提交后返回 RESULT_OK。
 */
public class SubmitReturnOrderActivity extends BaseScanPrintWithHWScanActivity {
    private UnapprovedReturnArticuloAdapter adapter;
    private ReturnOrderRepository returnOrderRepository;
    /**
     * Null until the user picks one from the sheet, and submit refuses while it is null.
     */
    private Supplier selectedSupplier;
    private TextView tvSupplier;
    private TextView tvTotal;
    private EditText etKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_return_order);
        returnOrderRepository = new ReturnOrderRepository();
        tvSupplier = findViewById(R.id.tv_supplier);
        tvTotal = findViewById(R.id.tv_total);
        etKey = findViewById(R.id.et_key);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnapprovedReturnArticuloAdapter(this);
        recyclerView.setAdapter(adapter);
        // For example, a total of 12.5 over 3 lines shows "合计：12.50 (3)".
        adapter.setOnTotalChangedListener((total, count) -> tvTotal.setText(String.format("合计：%.2f (%d)", total, count)));
        // A long press removes the line at once, with no confirmation.
        adapter.setOnItemLongClickListener(position -> adapter.removeItem(position));

        tvSupplier.setOnClickListener(v -> fetchSuppliers());
        findViewById(R.id.iv_query).setOnClickListener(v -> queryKey());
        // Handles both the keyboard Done action and a hardware Enter. The event can be null for
        // keyboard actions, so it is checked before its key code is read. Returning true consumes
        // the action.
        etKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                queryKey();
                return true;
            }
            return false;
        });
        findViewById(R.id.btn_submit).setOnClickListener(this::submit);
    }

    private void queryKey() {
        // Trimmed first, so input made only of spaces is treated as empty and no query is sent.
        String code = etKey.getText().toString().trim();
        if (code.isEmpty()) {
            ToastUtils.showToast("请输入商品条码");
            return;
        }
        // An inherited method; its result arrives in onDataQuerySuccess or onDataQueryError.
        queryDataByScanCode(code);
    }

    private void fetchSuppliers() {
        // The loading indicator is dismissed in both callbacks, so it never outlives the request.
        LoadingUtils.showLoading(this);
        new SupplierRepository().getAllSuppliers(new SupplierRepository.SupplierCallback<List<Supplier>>() {
            @Override
            public void onSuccess(ApiResponse<List<Supplier>> response) {
                LoadingUtils.dismissLoading();
                // A null or empty list shows a message and opens no sheet.
                if (response.getData() == null || response.getData().isEmpty()) {
                    ToastUtils.showToast("暂无供应商数据");
                    return;
                }
                // The choice updates both the stored supplier and its label. The supplier's
                // empresaID is what submit sends.
                new SupplierSelectBottomSheet(SubmitReturnOrderActivity.this, response.getData(), supplier -> {
                    selectedSupplier = supplier;
                    tvSupplier.setText(supplier.getNombreES());
                }).show();
            }

            @Override
            public void onError(String errorMessage) {
                LoadingUtils.dismissLoading();
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void submit(View v) {
        if (selectedSupplier == null) {
            ToastUtils.showToast("请选择供应商");
            return;
        }
        // Checked after the supplier, so a missing supplier is reported first.
        if (adapter.getItemCount() == 0) {
            ToastUtils.showToast("请添加商品");
            return;
        }
        SubmitReturnOrderRequest request = new SubmitReturnOrderRequest();
        request.setEmpresaId(selectedSupplier.getEmpresaID());
        // The adapter builds the request lines from its current lines.
        request.setArticuloList(adapter.getReturnArticulos());
        LoadingUtils.showLoading(this);
        returnOrderRepository.submitReturnOrder(request, new ReturnOrderRepository.ReturnOrderCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> result) {
                LoadingUtils.dismissLoading();
                ToastUtils.showToast("提交成功");
                // The result is set before finish so the calling screen receives RESULT_OK. On
                // error the screen stays open and keeps its lines.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String error) {
                LoadingUtils.dismissLoading();
                ToastUtils.showToast(error);
            }
        });
    }

    @Override
    protected void onDataQuerySuccess(String code, GetPriceSuccess.DataBean data) {
        // Type is 1 when the scanned code equals the product's barcode. For example, scanning
        // "789" for a product with barcode "789" gives 1, while scanning another code for it gives
        // 0. The amount starts at -1, the price uses the cost price, and the stock is cut to an
        // int.
        ReturnArticuloItem item = new ReturnArticuloItem(UUID.randomUUID().toString(),
                data.getCodigobarra().equals(code) ? 1 : 0, code, -1, data.getNombrees(), data.getPreciocoste(),
                data.getStockda().intValue(), data.getCodigobarra(), String.valueOf(data.getArticuloid()), false);
        // -1 from findItem means no existing line matches the new item.
        int position = adapter.findItem(item);
        if (position == -1) {
            adapter.addItem(item);
        } else {
            ReturnArticuloItem old = adapter.getItems().get(position);
            // Builds a replacement with the same id and an amount one lower, so -1 becomes -2 on
            // the same line.
            adapter.updateItem(position, new ReturnArticuloItem(old.getId(), old.getType(), old.getValue(),
                    old.getAmount() - 1, old.getNombre(), old.getPrecio(), old.getOriginalStock(),
                    old.getCodigobarra(), old.getArticuloid(), false));
        }
        // Cleared after both adding and updating, ready for the next scan.
        etKey.setText("");
    }

    @Override
    protected void onDataQueryError(String code, String msg) {
        // Only shows a message; the list and the input field stay unchanged.
        ToastUtils.showToast("查询失败: " + msg);
    }
}
