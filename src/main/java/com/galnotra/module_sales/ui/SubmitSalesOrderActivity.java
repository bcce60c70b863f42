/*
 * Builds a sales order from scanned or typed products and an optional customer. It can suspend the
 * order on the server, resume a suspended one or hand the order to CheckoutActivity. Items, ticket
 * number and customer id are saved as a local draft on pause and restored on create. ticketNo
 * links the screen to a resumed suspended ticket so that the next submit reuses its number. A
 * successful suspend or checkout clears the items, the customer and the draft.
 */
package com.galnotra.module_sales.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnotra.common.SettingsManager;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintWithHWScanActivity;
import com.galnotra.common.model.Client;
import com.galnotra.common.model.Employee;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.common.repository.ClientRepository;
import com.galnotra.common.repository.EmployeeRepository;
import com.galnotra.common.ui.ClientSelectBottomSheet;
import com.galnotra.common.utils.ProductInputDialogUtil;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_sales.adapter.SalesOrderItemAdapter;
import com.galnotra.module_sales.database.SalesOrderDBHelper;
import com.galnotra.module_sales.databinding.ActivitySubmitSalesOrderBinding;
import com.galnotra.module_sales.model.SubmitSalesOrderRequest;
import com.galnotra.module_sales.model.SuspendedTicket;
import com.galnotra.module_sales.repository.SalesOrderRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * 销售单：扫码或输入条码加商品，选客户，挂单/取单，结账。未结账的单据作为草稿保存在本地。
 */
public class SubmitSalesOrderActivity extends BaseScanPrintWithHWScanActivity {
    /**
     * Request code that lets onActivityResult recognise the checkout result.
     */
    private static final int REQUEST_CHECKOUT = 1;

    private ActivitySubmitSalesOrderBinding binding;
    private SalesOrderItemAdapter adapter;
    private SalesOrderDBHelper dbHelper;
    private final SalesOrderRepository salesOrderRepository = new SalesOrderRepository();
    private Client client; // 选中的客户，可为空
    private long ticketNo = 0; // 取回的挂单号，0 表示新单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubmitSalesOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dbHelper = new SalesOrderDBHelper(this);

        adapter = new SalesOrderItemAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // The header shows the total price and the item count and is updated whenever the adapter
        // recalculates.
        adapter.setOnTotalChangedListener((totalPrice, totalAmount) ->
                binding.tvTotal.setText(String.format("合计：%.2f (%d)", totalPrice, totalAmount)));
        // Scrolls to the row the adapter reports as changed, such as a newly added item.
        adapter.setOnDataChangedListener(position -> binding.recyclerView.scrollToPosition(position));
        adapter.setOnItemLongClickListener(position -> new AlertDialog.Builder(this)
                .setMessage("删除该商品？")
                .setPositiveButton("删除", (d, w) -> adapter.removeItem(position))
                .setNegativeButton("取消", null)
                .show());

        binding.tvPrecioHeader.setVisibility(SettingsManager.getSwitchJhj() ? View.VISIBLE : View.GONE);
        String employeeName = SPUtil.getEmployeeName(this);
        binding.tvName.setText("店员：" + (employeeName == null ? "" : employeeName));

        binding.ivQuery.setOnClickListener(v -> query());
        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            // Soft keyboard actions arrive with a null event, and hardware Enter sends down and up
            // events; querying only on null or down gives one lookup per Enter press.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                query();
            }
            return true;
        });
        // Products without a code use the same text for both name fields and no discount.
        binding.tvNoCode.setOnClickListener(v -> ProductInputDialogUtil.showNoCodeProductInputDialog(this, 1,
                (code, name, price, amount) -> adapter.addItem(
                        SalesOrderRepository.createOrderItem(code, name, name, price, amount, 0), true)));
        binding.tvSelectClient.setOnClickListener(v -> loadClients(clients ->
                new ClientSelectBottomSheet(this, clients, this::setClient).show()));
        // 有商品时挂单，空单时取单
        binding.btSuspendedTicket.setOnClickListener(v -> {
            if (adapter.getItemCount() > 0) {
                suspendTicket();
            } else {
                showSuspendedTickets();
            }
        });
        binding.btCheckout.setOnClickListener(v -> checkout());
        binding.btnSalesSettings.setOnClickListener(v -> startActivity(new Intent(this, SalesSettingsActivity.class)));
        binding.btnVerifactuHistory.setOnClickListener(v -> startActivity(new Intent(this, SalesLogListActivity.class)));

        restoreDraft();
    }

    /**
     * Whitespace is trimmed and blank input is ignored.
     */
    private void query() {
        String code = binding.etKey.getText().toString().trim();
        if (!code.isEmpty()) {
            queryDataByScanCode(code);
        }
    }

    @Override
    protected void onDataQuerySuccess(String code, GetPriceSuccess.DataBean bean) {
        // The search box is cleared before adding, so the next scan starts from an empty field.
        binding.etKey.setText("");
        // Scanned items are added with quantity 1 and no discount.
        adapter.addItem(SalesOrderRepository.createOrderItem(bean.getArticuloid(), bean.getNombrees(),
                bean.getNombrecn(), bean.getPreciodetalle(), 1, 0), false);
    }

    @Override
    protected void onDataQueryError(String code, String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Used for drafts, suspends and checkout. The paid list starts empty and CheckoutActivity
     * fills it, and customer id 0 means no customer.
     */
    private SubmitSalesOrderRequest buildRequest(boolean checkOut) {
        SubmitSalesOrderRequest request = SalesOrderRepository.createSubmitOrderRequest(
                ticketNo, adapter.getItems(), checkOut, new ArrayList<>(), 0);
        request.setEmpresaId(client == null ? 0 : client.getEmpresaID());
        return request;
    }

    private void setClient(Client client) {
        this.client = client;
        binding.tvSelectClient.setText(client == null ? "选择客户" : "客户：" + client.getNombreES());
    }

    /**
     * Fetches every customer each time; a response without data shows its message instead of
     * calling back.
     */
    private void loadClients(Consumer<List<Client>> onLoaded) {
        new ClientRepository().getAllClients(new ClientRepository.ClientCallback<List<Client>>() {
            @Override
            public void onSuccess(ApiResponse<List<Client>> response) {
                if (response.getData() != null) {
                    onLoaded.accept(response.getData());
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    /**
     * Restores the customer by id after loading the full list: 0 means none, and an id missing
     * from the list leaves the current customer unchanged. The lookup is asynchronous, so the
     * customer appears after the items.
     */
    private void selectClientById(long empresaId) {
        if (empresaId != 0) {
            loadClients(clients -> clients.stream().filter(c -> c.getEmpresaID() == empresaId)
                    .findFirst().ifPresent(this::setClient));
        }
    }

    /**
     * Resets everything that identifies the current order, including the stored draft.
     */
    private void clearOrder() {
        adapter.updateItems(new ArrayList<>());
        ticketNo = 0;
        setClient(null);
        dbHelper.clearSalesOrders();
    }

    private void suspendTicket() {
        // Submitted with checkOut false; the screen is cleared only when the server accepts it, so
        // a failure keeps the items.
        salesOrderRepository.submitOrder(buildRequest(false), new SalesOrderRepository.SalesOrderCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> data) {
                ToastUtils.showToast("挂单成功");
                clearOrder();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast("挂单失败: " + errorMsg);
            }
        });
    }

    private void showSuspendedTickets() {
        // Reached only when the order is empty, so resuming cannot overwrite items on screen.
        salesOrderRepository.getAllSuspendedTickets("true", new SalesOrderRepository.SalesOrderCallback<List<SuspendedTicket>>() {
            @Override
            public void onSuccess(ApiResponse<List<SuspendedTicket>> data) {
                if (data.getData() == null || data.getData().isEmpty()) {
                    ToastUtils.showToast("没有挂单");
                    return;
                }
                // Employee names are fetched for the dialog; if that fails, the dialog still opens
                // with an empty list.
                new EmployeeRepository().getAllEmployeeNames(new EmployeeRepository.EmployeeCallback<ApiResponse<List<Employee>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Employee>> result) {
                        show(result.getData());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        show(new ArrayList<>());
                    }

                    private void show(List<Employee> employees) {
                        // The dialog gets its own copy of the ticket list.
                        new SuspendedTicketDialog(SubmitSalesOrderActivity.this, new ArrayList<>(data.getData()),
                                employees, SubmitSalesOrderActivity.this::resumeTicket).show();
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 取回挂单：下次提交（挂单或结账）时服务器用同一单号替换它
     */
    private void resumeTicket(SuspendedTicket ticket) {
        List<SubmitSalesOrderRequest.SalesOrderItem> items = new ArrayList<>();
        // Each suspended line is rebuilt as an order item and keeps its price, quantity and
        // discount.
        for (SuspendedTicket.SuspendedTicketItem d : ticket.getDetails()) {
            items.add(SalesOrderRepository.createOrderItem(d.getArticuloID(), d.getNombreES(), d.getNombreCN(),
                    d.getPrecio(), d.getCantidad(), d.getDescuento()));
        }
        // Replaces whatever items are currently shown.
        adapter.updateItems(items);
        ticketNo = ticket.getTicketColgando().getDocumentoNo();
        // The old customer is cleared first, so a ticket without a customer, or one whose customer
        // is not found, does not keep the previous one.
        setClient(null);
        selectClientById(ticket.getTicketColgando().getEmpresaID());
    }

    private void checkout() {
        // Empty orders are not sent to checkout.
        if (adapter.getItemCount() == 0) {
            ToastUtils.showToast("请先添加商品");
            return;
        }
        Intent intent = new Intent(this, CheckoutActivity.class);
        // Built with checkOut true; the total passed is the adapter's total, which
        // CheckoutActivity rounds to cents.
        intent.putExtra("request", buildRequest(true));
        intent.putExtra("totalPrice", adapter.getTotalPrice());
        intent.putExtra("client", client);
        startActivityForResult(intent, REQUEST_CHECKOUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful checkout clears the order, and backing out keeps the items. The draft
        // saved by onPause when checkout opened is removed by clearOrder.
        if (requestCode == REQUEST_CHECKOUT && resultCode == RESULT_OK) {
            clearOrder();
        }
    }

    private void restoreDraft() {
        // Only the first stored draft is restored.
        List<SubmitSalesOrderRequest> drafts = dbHelper.getAllSalesOrders();
        if (!drafts.isEmpty()) {
            SubmitSalesOrderRequest draft = drafts.get(0);
            adapter.updateItems(draft.getItems());
            // Restoring ticketNo keeps a resumed suspended ticket linked after the screen is
            // recreated.
            ticketNo = draft.getTicketNo();
            selectClientById(draft.getEmpresaId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A non-empty order is saved as a draft with checkOut false; an empty order removes any
        // stored draft so a cleared order does not come back.
        if (adapter.getItemCount() > 0) {
            dbHelper.saveSalesOrder(buildRequest(false));
        } else {
            dbHelper.clearSalesOrders();
        }
    }
}
