/*
 * Lists return orders and lets the user filter them by all, supplier or document number, then open
 * an order to add items or print it. A tapped order whose getBloqueado() is "1" opens a print
 * dialog that loads its items through fetchReturnOrderItemsAsync before enabling printing; any
 * other order opens AddItemsToReturnOrderActivity. Creating a team order needs a password, then a
 * supplier choice, then a server call, after which the list reloads and the newest order is
 * opened. The returnOrders list backs the RecyclerView adapter, and two flags carry state between
 * callbacks: needRefreshOnResume (set by child results) and isTeamOrder (set after team creation).
 */
package com.galnotra.module_return_order.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnotra.common.SettingsManager;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintWithHWScanActivity;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.common.repository.SupplierRepository;
import com.galnotra.common.ui.SupplierSelectBottomSheet;
import com.galnotra.common.utils.FormatUtil;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.PasswordDialogHelper;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_return_order.R;
import com.galnotra.module_return_order.ReturnOrderModule;
import com.galnotra.module_return_order.adapter.ReturnOrderAdapter;
import com.galnotra.module_return_order.databinding.ActivityReturnOrderBinding;
import com.galnotra.module_return_order.model.ReturnOrder;
import com.galnotra.module_return_order.model.ReturnedArticulo;
import com.galnotra.module_return_order.repository.ReturnOrderRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Inherits scanning and printing from the base activity; its scan result hooks are left empty at
 * the end, so hardware scans do nothing on this screen.
 */
public class ReturnOrderActivity extends BaseScanPrintWithHWScanActivity {
    private ActivityReturnOrderBinding binding;
    private ReturnOrderAdapter adapter;
    /**
     * Shared by reference with the adapter, so queries clear and refill this same list in place
     * and then call notifyDataSetChanged.
     */
    private final List<ReturnOrder> returnOrders = new ArrayList<>();
    private ReturnOrderRepository returnOrderRepository;
    private ReturnOrderModule returnOrderModule;
    /**
     * Set only after a team order is created so that the next successful query opens the newest
     * order; both query callbacks reset it.
     */
    private boolean isTeamOrder = false;

    // 初始化 ActivityResultLauncher
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only a RESULT_OK child result causes a reload, and the reload runs in onResume,
                // so one refresh follows each OK result once this screen is back.
                if (result.getResultCode() == RESULT_OK) {
                    // 需要在 onResume 中刷新列表，而不是立即刷新
                    needRefreshOnResume = true;
                }
            }
    );

    // 标记是否需要在 onResume 中刷新
    private boolean needRefreshOnResume = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before querying so later resumes with no new result do not reload
        // again; the "全部" type with an empty value passes the guard in queryReturnOrders.
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            // 刷新列表
            queryReturnOrders("全部", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReturnOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The module gets the base class's scanPrintManager and is used later to print locked
        // orders.
        returnOrderModule = new ReturnOrderModule(this, scanPrintManager);
        // The spinner's listener queries through adapter and returnOrderRepository, both assigned
        // further down in this method, and the default selection of "全部" triggers the first list
        // load.
        initSpinner(); // 初始化 Spinner
        adapter = new ReturnOrderAdapter(returnOrders);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(order -> {
            // Only the exact string "1" routes to the print dialog; every other value opens the
            // add-items screen.
            if(order.getBloqueado().equals("1")){
                showPrintConfirmationDialog(order);
            }else{
                // Supplier id, supplier name and document number are passed as extras, and
                // launching through resultLauncher lets an OK result refresh this list.
                Intent intent = new Intent(this, AddItemsToReturnOrderActivity.class);
                intent.putExtra("proveedorID", order.getProveedorID());
                intent.putExtra("proNombreES", order.getProNombreES());
                intent.putExtra("documentoNo", order.getDocumentoNo());
                resultLauncher.launch(intent); // 使用新的 API 打开 Activity
            }
        });

        returnOrderRepository = new ReturnOrderRepository();
        // OkGo is initialised with this activity before any query is issued from user actions.
        OkGoHelper.getInstance().init(this);

        // 设置查询按钮点击事件
        binding.ivQuery.setOnClickListener(v -> {
            // The key is sent as typed; for the supplier or document types an empty key makes
            // queryReturnOrders return without a request.
            String query = binding.etKey.getText().toString();
            String selectedType = (String) binding.spinnerQueryType.getSelectedItem(); // 获取选中的查询类型
            queryReturnOrders(selectedType, query); // 传递查询类型和关键词
        });

        binding.createTeamReturnOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先验证密码
                PasswordDialogHelper.show(ReturnOrderActivity.this, new PasswordDialogHelper.OnPasswordVerifiedListener() {
                    @Override
                    public void onPasswordVerified() {
                        // 密码验证通过，获取供应商列表
                        fetchSuppliers();
                    }

                    @Override
                    public void onPasswordFailed() {
                    }
                });
            }
        });

        binding.createReturnOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 直接启动提交订单Activity
                Intent intent = new Intent(ReturnOrderActivity.this, SubmitReturnOrderActivity.class);
                // Goes through resultLauncher like the other child screens, so a successful submit
                // reloads the list on resume.
                resultLauncher.launch(intent);
            }
        });

        // Selecting the whole key on focus lets new input replace the previous search term.
        binding.etKey.setSelectAllOnFocus(true);
        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts both the IME Done action and a hardware Enter key; the null check is needed
            // because soft keyboard actions can arrive without a KeyEvent.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // The keyboard is hidden and focus cleared before the query, then true consumes
                // the action.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                binding.etKey.clearFocus();

                String query = binding.etKey.getText().toString();
                String selectedType = (String) binding.spinnerQueryType.getSelectedItem();
                queryReturnOrders(selectedType, query);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消所有请求
        if (returnOrderRepository != null) {
            // Pending repository requests are cancelled on destroy; the null check covers a
            // destroy before onCreate assigned the repository.
            returnOrderRepository.cancelAllRequests();
        }
    }

    /**
     * 获取所有供应商列表
     */
    private void fetchSuppliers() {
        // The loading indicator stays up until either callback dismisses it.
        LoadingUtils.showLoading(this);
        SupplierRepository supplierRepository = new SupplierRepository();
        supplierRepository.getAllSuppliers(new SupplierRepository.SupplierCallback<List<Supplier>>() {
            @Override
            public void onSuccess(ApiResponse<List<Supplier>> response) {
                // Data is passed through unchecked; showSupplierDialog handles a null or empty
                // list.
                List<Supplier> suppliers = response.getData();
                showSupplierDialog(suppliers); // 显示供应商选择弹框
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(ReturnOrderActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                LoadingUtils.dismissLoading();
            }
        });
    }

    /**
     * 显示供应商选择弹框
     */
    private void showSupplierDialog(List<Supplier> suppliers) {
        // A null or empty supplier list shows a toast and no sheet is opened.
        if (suppliers == null || suppliers.isEmpty()) {
            Toast.makeText(this, "暂无供应商数据", Toast.LENGTH_SHORT).show();
            return;
        }

        // 使用自定义 BottomSheetDialog 显示供应商选择界面
        SupplierSelectBottomSheet dialog = new SupplierSelectBottomSheet("创建多人协作单",this, suppliers, supplier -> {
            // 用户选择供应商后创建多人协作退货单
            LoadingUtils.showLoading(this);
            // The chosen supplier becomes a team order; on success the list reloads and, through
            // isTeamOrder, the newest order opens for adding items.
            returnOrderRepository.createTeamReturnOrder(supplier, new ReturnOrderRepository.ReturnOrderCallback<String>() {
                @Override
                public void onSuccess(ApiResponse<String> response) {
                    // 处理成功响应
                    ToastUtils.showToast("创建成功");
                    // Must be set before the query starts, because that query's onSuccess reads it
                    // to decide whether to open returnOrders.get(0).
                    isTeamOrder = true;
                    queryReturnOrders("全部", "");

                    LoadingUtils.dismissLoading();
                }

                @Override
                public void onError(String errorMessage) {
                    // 处理错误
                    ToastUtils.showToast(errorMessage);
                    LoadingUtils.dismissLoading();
                }
            });
        });
        dialog.show();
    }

    /**
     * Shows the locked order's items and a print button; the dialog opens at once in a loading
     * state and the item request fills it in later.
     */
    private void showPrintConfirmationDialog(ReturnOrder order) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_print_confirmation, null);

        TextView tvOrderId = dialogView.findViewById(R.id.tv_order_id);
        TextView tvTotalAmount = dialogView.findViewById(R.id.tv_total_amount);
        ListView lvItems = dialogView.findViewById(R.id.lv_items);
        Button btnPrint = dialogView.findViewById(R.id.btn_print);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        tvOrderId.setText("订单号：" + order.getDocumentoNo());

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();

        // Printing stays disabled until items arrive; if the response has no items the button is
        // never enabled and only Cancel works.
        btnPrint.setEnabled(false);
        btnPrint.setText("加载中...");

        // The future is completed from the repository callback, so list and button updates are
        // wrapped in runOnUiThread.
        fetchReturnOrderItemsAsync(order.getDocumentoNo())
                .thenAccept(response -> {
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        List<ReturnedArticulo> items = response.getData();

                        // Quantities are truncated with intValue before summing, so items of 2.0
                        // and 3.5 give a count of 5, shown as the order total followed by "(5)";
                        // the amount comes from the order, not the items.
                        int totalCount = 0;
                        for (ReturnedArticulo item : items) {
                            totalCount += item.getCantidad().intValue();
                        }

                        tvTotalAmount.setText("总金额：" + FormatUtil.formatDecimal(order.getTotal()) + "(" + totalCount + ")");

                        runOnUiThread(() -> {
                            ArrayAdapter<ReturnedArticulo> itemAdapter = new ArrayAdapter<ReturnedArticulo>(this,
                                    R.layout.item_return_order_detail, R.id.tv_name, items) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getView(position, convertView, parent);
                                    ReturnedArticulo item = getItem(position);

                                    TextView tvName = view.findViewById(R.id.tv_name);
                                    TextView tvValue = view.findViewById(R.id.tv_value);
                                    TextView tvAmount = view.findViewById(R.id.tv_amount);
                                    TextView tvPrice = view.findViewById(R.id.tv_price);

                                    // The price column shows only while
                                    // SettingsManager.getSwitchJhj() is true.
                                    tvPrice.setVisibility(SettingsManager.getSwitchJhj() ? View.VISIBLE : View.GONE);

                                    tvName.setText(item.getNombreES());
                                    // The value column prefers a non-empty article id, falls back
                                    // to a non-empty barcode, and is left unchanged when both are
                                    // missing.
                                    if (item.getArticuloID() != null && !item.getArticuloID().isEmpty()) {
                                        tvValue.setText(item.getArticuloID());
                                    } else if (item.getCodigoBarra() != null && !item.getCodigoBarra().isEmpty()) {
                                        tvValue.setText(item.getCodigoBarra());
                                    }
                                    tvAmount.setText(String.valueOf(item.getCantidad().intValue()));
                                    // Price is formatted with two decimals in the default locale,
                                    // so 3.5 shows as 3.50.
                                    tvPrice.setText(String.format("%.2f", item.getPrecio()));

                                    return view;
                                }
                            };
                            lvItems.setAdapter(itemAdapter);
                            btnPrint.setEnabled(true);
                            btnPrint.setText("打印");

                            // Printing closes the dialog and hands the already loaded items to the
                            // module, so no second fetch is made.
                            btnPrint.setOnClickListener(v -> {
                                dialog.dismiss();
                                returnOrderModule.printReturnOrder(
                                        order.getDocumentoNo(),
                                        order.getProNombreES(),
                                        items
                                );
                            });
                        });
                    }
                })
                .exceptionally(e -> {
                    // Reached when the request fails or a step inside thenAccept throws; the error
                    // is toasted and the dialog closed on the UI thread.
                    runOnUiThread(() -> {
                        Toast.makeText(this, "获取商品列表失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    });
                    return null;
                });

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        // Shown before the items arrive; Cancel works in every state.
        dialog.show();
    }

    /**
     * Wraps the callback-based repository call in a future: success completes with the whole
     * response even when its data is empty, and an error completes exceptionally with the message
     * in an Exception.
     */
    public CompletableFuture<ApiResponse<List<ReturnedArticulo>>> fetchReturnOrderItemsAsync(String documentoNo) {
        CompletableFuture<ApiResponse<List<ReturnedArticulo>>> future = new CompletableFuture<>();

        returnOrderRepository.getItemsByReturnOrder(documentoNo, new ReturnOrderRepository.ReturnOrderCallback<List<ReturnedArticulo>>() {
            @Override
            public void onSuccess(ApiResponse<List<ReturnedArticulo>> response) {
                future.complete(response); // 完成异步操作
            }

            @Override
            public void onError(String errorMessage) {
                future.completeExceptionally(new Exception(errorMessage)); // 返回错误
            }
        });

        return future;
    }

    private void initSpinner() {
        // Index 0 must stay "全部", since it is the default selection, and these exact strings are
        // compared in queryReturnOrders.
        String[] queryOptions = {"全部", "供应商", "退货单"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, queryOptions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Both the closed spinner and its dropdown rows use 13sp text.
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerQueryType.setAdapter(adapter);
        binding.spinnerQueryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 获取选中的文本
                String selectedText = (String) parent.getItemAtPosition(position);

                // 如果选中的是"全部"，则禁用 EditText 并清空内容，同时刷新列表
                if ("全部".equals(selectedText)) {
                    // Choosing "全部" disables and clears the key and reloads everything; other
                    // types only enable the field and wait for the user to submit a key.
                    binding.etKey.setEnabled(false);
                    binding.etKey.setText("");
                    queryReturnOrders("全部", ""); // 刷新列表
                } else {
                    binding.etKey.setEnabled(true); // 启用 EditText
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 设置默认选中项为 "全部"
        binding.spinnerQueryType.setSelection(0);
    }

    private void queryReturnOrders(String queryType, String queryValue) {
        // For any type other than "全部" an empty value returns at once, so ("供应商", "") sends
        // nothing while ("全部", "x") queries with no filters.
        if (!"全部".equals(queryType) && queryValue.isEmpty()) {
            return;
        }

        // Nothing is sent while the activity is finishing or destroyed; the callbacks repeat this
        // check before touching views.
        if (binding != null && !isFinishing() && !isDestroyed()) {
            // The query button stays disabled until a callback re-enables it, preventing
            // overlapping requests.
            binding.ivQuery.setEnabled(false);
            binding.progressBar.setVisibility(View.VISIBLE);

            String supplierName = "";
            String documentoNo = "";

            // The type decides which filter gets the value: ("退货单", "R1") sends an empty supplier
            // name and document "R1", while "全部" leaves both empty.
            if ("供应商".equals(queryType)) {
                supplierName = queryValue;
            } else if ("退货单".equals(queryType)) {
                documentoNo = queryValue;
            }

            returnOrderRepository.getAllReturnOrders(supplierName, "-1", documentoNo, new ReturnOrderRepository.ReturnOrderCallback<List<ReturnOrder>>() {
                @Override
                public void onSuccess(ApiResponse<List<ReturnOrder>> response) {
                    if (binding != null && !isFinishing() && !isDestroyed()) {
                        binding.ivQuery.setEnabled(true);
                        binding.progressBar.setVisibility(View.GONE);

                        // Cleared before refilling, so a null or empty result empties the list and
                        // shows a "not found" toast.
                        returnOrders.clear();

                        if (response.getData() != null && !response.getData().isEmpty()) {
                            // After adding, the sort by getFechaEntrada descending puts entries
                            // 200 and 100 in that order, so index 0 is always the latest, which
                            // the team-order jump below depends on.
                            returnOrders.addAll(response.getData());
                            // 按录入时间倒序排列，确保最新的订单显示在最前面
                            returnOrders.sort((o1, o2) -> Long.compare(o2.getFechaEntrada(), o1.getFechaEntrada()));
                        } else {
                            Toast.makeText(ReturnOrderActivity.this, "未找到相关退货单", Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();

                        // 最后处理isTeamOrder的跳转
                        if (isTeamOrder && !returnOrders.isEmpty()) {
                            // Opens the first order after sorting, the one with the latest entry
                            // time, and launches it through resultLauncher so returning with OK
                            // reloads the list.
                            ReturnOrder order = returnOrders.get(0);
                            Intent intent = new Intent(ReturnOrderActivity.this, AddItemsToReturnOrderActivity.class);
                            intent.putExtra("proveedorID", order.getProveedorID());
                            intent.putExtra("proNombreES", order.getProNombreES());
                            intent.putExtra("documentoNo", order.getDocumentoNo());
                            resultLauncher.launch(intent);
                        }
                        // Reset after every successful response, even an empty one, so each team
                        // creation opens at most one order.
                        isTeamOrder = false; // 重置标志
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (binding != null && !isFinishing() && !isDestroyed()) {
                        binding.ivQuery.setEnabled(true);
                        binding.progressBar.setVisibility(View.GONE);
                        // An error also clears the flag, so a later ordinary query will not open
                        // an order.
                        isTeamOrder = false; // 重置标志

                        Toast.makeText(ReturnOrderActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Required overrides of the base scan activity; barcode lookups have no effect on this screen.
     */
    @Override
    protected void onDataQuerySuccess(String barcode, GetPriceSuccess.DataBean data) {
    }

    @Override
    protected void onDataQueryError(String barcode, String errorMessage) {
    }
}
