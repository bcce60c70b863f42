/*
 * Shows the lines of one return document that is not yet approved and lets the user add, edit and
 * delete them. Each change goes to the server first and reaches the on-screen list only after a
 * "200" reply. onCreate reads the document number and the supplier id and name from the intent. It
 * then runs initViews to build the list and code field, initData to load the saved lines, and
 * setupListeners to wire the buttons. A scanned or typed code goes through queryDataByScanCode,
 * whose reply in onDataQuerySuccess either adds a new line at -1 or lowers an existing line by
 * one. A password-checked approval turns printing on, and isDataChanged tells the caller on back
 * whether anything changed.
 */
package com.galnotra.module_return_order.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnotra.common.R;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintWithHWScanActivity;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.PasswordDialogHelper;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_return_order.ReturnOrderModule;
import com.galnotra.module_return_order.adapter.UnapprovedReturnArticuloAdapter;
import com.galnotra.module_return_order.databinding.ActivityReviewUnapprovedReturnItemsBinding;
import com.galnotra.module_return_order.model.ReturnArticuloItem;
import com.galnotra.module_return_order.model.ReturnedArticulo;
import com.galnotra.module_return_order.model.SubmitReturnOrderRequest;
import com.galnotra.module_return_order.repository.ReturnOrderRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Extends the base scan activity, which provides the scanPrintManager field, queryDataByScanCode
 * and the two onDataQuery callbacks overridden here.
 */
public class ReviewUnapprovedReturnItemsActivity extends BaseScanPrintWithHWScanActivity {
    /**
     * Set to null in onDestroy; repository and query replies can arrive later, so the callbacks
     * that touch views check it first.
     */
    private ActivityReviewUnapprovedReturnItemsBinding binding;
    /**
     * Mirrors the server's lines; addItem, updateItem and removeItem are called only after the
     * server accepts the change.
     */
    private UnapprovedReturnArticuloAdapter adapter;
    private ReturnOrderRepository returnOrderRepository;
    /**
     * Supplier id from the intent, sent as empresaId with each added line; the "" default is
     * replaced in onCreate, by null if the extra is missing.
     */
    private String proveedorID="";
    private ReturnOrderModule returnOrderModule;
    private String proNombreES="";
    /**
     * Return document number from the intent; it keys every repository call and the printout.
     */
    private String documentoNo="";
    private Animation rotateAnimation;
    /**
     * Set true after any add, modify or delete the server accepts; onBackPressed turns it into
     * RESULT_OK.
     */
    private boolean isDataChanged=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReviewUnapprovedReturnItemsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Uses the inherited scanPrintManager; only the print button calls this module.
        returnOrderModule = new ReturnOrderModule(this, scanPrintManager);

         // The extras must be read before initData, which shows documentoNo and loads the lines by
         // it.
         proveedorID = getIntent().getStringExtra("proveedorID");
         proNombreES = getIntent().getStringExtra("proNombreES");
        documentoNo = getIntent().getStringExtra("documentoNo");

        // initViews must run first, because initData and setupListeners both use the adapter it
        // creates.
        initViews();
        initData();
        setupListeners();
    }


    /**
     * 此方法在 onResume() 方法中重写，确保每次活动恢复时都能设置输入类型
     *
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 强制设置输入类型为数字优先
        binding.etKey.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding != null) binding.etKey.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
            }
        }, 500);

    }
    @Override
    protected void onDataQuerySuccess(String scanCode, GetPriceSuccess.DataBean data) {
        // A reply that arrives after the screen is destroyed is dropped.
        if (binding == null) return;
        // Re-enables the query icon before the line is built. The new item gets a random id and
        // type 1 when the scanned code equals the product's barcode, 0 otherwise. Its amount is
        // -1, since return amounts here are negative, and its stock is the queried stock truncated
        // to int.
        stopLoading();

        // 创建退货商品对象
        ReturnArticuloItem returnArticuloItem = new ReturnArticuloItem(
                UUID.randomUUID().toString(),
                data.getCodigobarra().equals(scanCode)?1:0,
                scanCode,
                -1,
                data.getNombrees(),
                data.getPreciocoste(),
                data.getStockda().intValue(),
                data.getCodigobarra(),
                String.valueOf(data.getArticuloid()),
                false
        );

        // 检查商品是否已存在
        int existingPosition = adapter.findItem(returnArticuloItem);

        // A findItem result of -1 means no matching line. A new line is sent to the server with
        // the scanned code as its value, while a match is lowered by one, e.g. -3 becomes -4.
        if (existingPosition == -1) {
            // 新商品，添加到退货列表
            addItemToReturnOrder(returnArticuloItem,
                    new SubmitReturnOrderRequest.ReturnArticulo(
                            returnArticuloItem.getType(),
                            scanCode,
                            returnArticuloItem.getAmount(),
                            returnArticuloItem.getPrecio(),
                            returnArticuloItem.getNombre()
                    ));
        } else {
            // 商品已存在，自动增加数量
            ToastUtils.showToast("商品已存在");
            // Passes the list's current item, not the freshly built one, so its id, type and
            // amount are kept and only the amount moves.
            autoModifyItemFromReturnOrder(existingPosition,adapter.getItems().get(existingPosition));
        }

        // 清空输入框
        binding.etKey.setText("");
    }

    @Override
    protected void onDataQueryError(String scanCode, String message) {
        // The toast is shown even after destroy; only the icon reset needs binding.
        if (binding != null) stopLoading();
        ToastUtils.showToast("查询失败: " + message);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so late callbacks can detect that the screen is gone.
        binding = null;
    }

    @Override
    public void onBackPressed() {
        // 将数据改变标志传回上一個Activity
        if (isDataChanged) {
            // Only a change sets RESULT_OK; otherwise the caller receives the default
            // RESULT_CANCELED.
            setResult(RESULT_OK,new Intent());
        }
        super.onBackPressed();
    }
    private void initViews() {
        binding.tvPrecioHeader.setVisibility(SettingsManager.getSwitchJhj()?View.VISIBLE:View.GONE);
        // The progress bar stays visible until initData's load returns, whether it succeeds or
        // fails.
        binding.progressBar.setVisibility(View.VISIBLE);

        // 设置回车键监听
        binding.etKey.requestFocus();
        binding.etKey.setFocusableInTouchMode(true);
        // Starts as TYPE_NULL; onResume sets numeric input 500 ms later.
        binding.etKey.setInputType(android.text.InputType.TYPE_NULL);

        // Selecting everything on focus lets the next scan or typed code replace the previous one.
        binding.etKey.setSelectAllOnFocus(true);
        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            // Fires for the IME Done action or any key event carrying Enter. An empty field starts
            // no query, but the event is still consumed.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // 强制隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                binding.etKey.clearFocus();

                String value = binding.etKey.getText().toString();
                if(!value.isEmpty()) {
                    // startLoading runs before the query; stopLoading runs in either query
                    // callback.
                    startLoading();
                    queryDataByScanCode(value);
                }
                return true;
            }
            return false;
        });
        // 设置RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnapprovedReturnArticuloAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        // 初始化按钮状态
        binding.btPrint.setEnabled(!binding.btReview.isEnabled());
    }

    private void initData() {
        // Loaded once here and reused by every startLoading call to spin the query icon.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
        // 初始化仓库
        returnOrderRepository = new ReturnOrderRepository();
        binding.documentoNoText.setText(documentoNo);
        binding.tvtSupplier.setText(proNombreES);
        binding.tvName.setText(SPUtil.getEmployeeName(this));

        //获取退货单明细
        returnOrderRepository.getItemsByReturnOrder(documentoNo,new ReturnOrderRepository.ReturnOrderCallback<List<ReturnedArticulo>>() {
            @Override
            public void onSuccess(ApiResponse<List<ReturnedArticulo>> response) {
                // The screen may be destroyed before the list arrives.
                if (binding == null) return;
                binding.progressBar.setVisibility(View.GONE);
                // A null or empty reply leaves the adapter unchanged.
                if(response.getData()!=null&&!response.getData().isEmpty()){
                    List<ReturnedArticulo> returnedArticuloList = response.getData();
                    if(returnedArticuloList.isEmpty()) {return;}
                    // The server rows are converted to ReturnArticuloItem before they reach the
                    // adapter.
                    adapter.updateItems(ReturnArticuloItem.fromReturnedArticuloList(returnedArticuloList));
                }
            }
            @Override
            public void onError(String error) {
                if (binding != null) binding.progressBar.setVisibility(View.GONE);
                ToastUtils.showToast(error);
            }
        });

    }

    private void setupListeners() {
        // 列表项点击事件
        adapter.setOnItemClickListener(position -> {
            showModifyDialog(position,adapter.getItems().get(position));
        });

        // 列表项长按事件
        adapter.setOnItemLongClickListener(position -> {
            // The item is captured when the dialog opens, and the delete request sends its value
            // and name. The row at position is removed locally only on a 200 code.
            ReturnArticuloItem item = adapter.getItems().get(position);
            new AlertDialog.Builder(this)
                    .setTitle("确认删除")
                    .setMessage("确定要删除这个商品吗？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        LoadingUtils.showLoading(this);
                        returnOrderRepository.deleteReturnedArticulo(documentoNo,item.getValue(),item.getNombre(),new ReturnOrderRepository.ReturnOrderCallback<String>() {
                            @Override
                            public void onSuccess(ApiResponse<String> data) {
                                LoadingUtils.dismissLoading();
                                if (data.getCode().equals("200")) {
                                    // 删除商品
                                    adapter.removeItem(position);
                                    ToastUtils.showToast("删除成功");
                                    isDataChanged = true;
                                } else {
                                    ToastUtils.showToast("删除失败");
                                }

                            }
                            @Override
                            public void onError(String error) {
                                LoadingUtils.dismissLoading();
                                ToastUtils.showToast(error);
                            }
                        });
                    })
                    .setNegativeButton("取消", null)
                    .show();
        });

        // 总计更新
        adapter.setOnTotalChangedListener((total, count) -> {
            // String.format uses the default locale, so the decimal mark follows the device; e.g.
            // total 12.5 with count 3 shows "合计：12.50 (3)" under an English locale.
            if (binding != null) binding.tvTotal.setText(String.format("合计：%.2f (%d)", total, count));
        });

        // 无商码按钮
        binding.tvNoCode.setOnClickListener(v -> showInputDialog());

        // 审核按钮
        binding.btReview.setOnClickListener(v -> {
            // Approval needs the password check first; onPasswordFailed does nothing, so the
            // screen stays as it was.
            PasswordDialogHelper.show(this, new PasswordDialogHelper.OnPasswordVerifiedListener() {
                @Override
                public void onPasswordVerified() {
                    // Sets the document status to "1"; only a 200 code disables review and enables
                    // print.
                    returnOrderRepository.updateReturnOrderStatus(documentoNo,"1",new ReturnOrderRepository.ReturnOrderCallback<String>() {

                        @Override
                        public void onSuccess(ApiResponse<String> data) {
                            if (data.getCode().equals("200")) {
                                ToastUtils.showToast("审核成功");
                                // The success toast comes before this check, so it still appears
                                // if the screen was destroyed while waiting.
                                if (binding == null) return;
                                binding.btReview.setEnabled(false);
                                //审核成功后，更改审核按钮为已审核
                                binding.btReview.setText("已审核");
                                //可以打印
                                binding.btPrint.setEnabled(true);
                            } else {
                                ToastUtils.showToast("审核失败");
                            }

                        }
                        @Override
                        public void onError(String error) {
                            ToastUtils.showToast(error);
                        }
                    });
                }

                @Override
                public void onPasswordFailed() {

                }
            });
        });

        // 查询按钮-点击搜索图标发起查询请求
        binding.ivQuery.setOnClickListener(v -> {
            // 获取key
            String key = binding.etKey.getText().toString();
            // Same lookup as the Enter key, except an empty field gets a prompt instead of being
            // ignored.
            if (key.isEmpty()) {
                ToastUtils.showToast("请输入商品条码");
                return;
            }
            startLoading();
            queryDataByScanCode(key);
        });

        // 打印按钮
        binding.btPrint.setOnClickListener(v -> {
            // Builds the printout from the local list, so it holds the loaded lines plus changes
            // the server accepted. Both price fields get the item's price, and the int amount
            // becomes an exact BigDecimal, e.g. -2 stays -2.
            List<ReturnedArticulo> returnedArticuloList = new ArrayList<>();

            for (ReturnArticuloItem item : adapter.getItems()) {
                ReturnedArticulo returnedArticulo = new ReturnedArticulo();
                returnedArticulo.setNombreES(item.getNombre());
                returnedArticulo.setArticuloID(item.getValue());
                returnedArticulo.setPrecio(item.getPrecio());
                returnedArticulo.setPrecioCoste(item.getPrecio());
                returnedArticulo.setCantidad(new BigDecimal(item.getAmount()));
                returnedArticulo.setComentario("");
                returnedArticuloList.add(returnedArticulo);
            }

            returnOrderModule.printReturnOrder(documentoNo,proNombreES,returnedArticuloList);
        });
    }

    // 显示输入对话框（无商码补录）
    private void showInputDialog() {
        // Adds an item that has no barcode. Like the server row, the local row holds "0" as value
        // and articuloid, so later edits and deletes match it by name.
        View dialogView = LayoutInflater.from(this).inflate(com.galnotra.module_return_order.R.layout.dialog_custom_return_order, null);

        // All four fields must be non-empty, though only name, price and amount go into the new
        // line; its value is fixed at "0".
        EditText etCode = dialogView.findViewById(com.galnotra.module_return_order.R.id.et_code);
        EditText etName = dialogView.findViewById(com.galnotra.module_return_order.R.id.et_name);
        EditText etPrice = dialogView.findViewById(com.galnotra.module_return_order.R.id.et_price);
        EditText etAmount = dialogView.findViewById(com.galnotra.module_return_order.R.id.et_amount);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("手动添加商品")
                .setView(dialogView)
                .create();

        dialogView.findViewById(com.galnotra.module_return_order.R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(com.galnotra.module_return_order.R.id.btn_confirm).setOnClickListener(v -> {
            if (!validateInputs(etCode, etName, etPrice, etAmount)) return;

            // Only negative amounts pass, e.g. -2 is accepted while 0 or 5 is rejected with a
            // toast.
            int amount = Integer.parseInt(etAmount.getText().toString());
            if(amount>=0){
                ToastUtils.showToast("退货数量必须为负数");
                return;
            }
            // The manual line has type 0, an empty barcode and manualInput true. Its original
            // stock is Integer.MAX_VALUE, where a scanned line uses the queried stock.
            double price = Double.parseDouble(etPrice.getText().toString());
            String name = etName.getText().toString();

            // 创建一个虚拟的退货商品对象
            ReturnArticuloItem returnArticuloItem = new ReturnArticuloItem(
                    java.util.UUID.randomUUID().toString(),
                    0,
                    "0",
                    amount,
                    name,
                    price,
                    Integer.MAX_VALUE,
                    "",
                    "0",
                    true
            );

            // 检查商品是否已存在
            int existingPosition = adapter.findItem(returnArticuloItem);

            // A duplicate found by findItem keeps the dialog open with a toast. Otherwise the line
            // is sent and the dialog closes at once, before the server replies.
            if (existingPosition != -1) {
                ToastUtils.showToast("该商品已存在");
                return;
            }

            addItemToReturnOrder(returnArticuloItem,
                    new SubmitReturnOrderRequest.ReturnArticulo(
                            0,
                            "0",
                            amount,
                            price,
                            name
                    ));

            dialog.dismiss();
        });

        dialog.show();
    }

    // 显示修改对话框
    private void showModifyDialog(int position,ReturnArticuloItem item) {
        View dialogView = LayoutInflater.from(this).inflate(com.galnotra.module_return_order.R.layout.dialog_modify_return_order, null);

        EditText etCode = dialogView.findViewById(com.galnotra.module_return_order.R.id.et_code);
        EditText etName = dialogView.findViewById(com.galnotra.module_return_order.R.id.et_name);
        EditText etPrice = dialogView.findViewById(com.galnotra.module_return_order.R.id.et_price);
        EditText etAmount = dialogView.findViewById(com.galnotra.module_return_order.R.id.et_amount);

        // 设置当前值
        etCode.setText(item.getValue());
        etName.setText(item.getNombre());
        etPrice.setText(String.valueOf(item.getPrecio()));
        etAmount.setText(String.valueOf(item.getAmount()));

        // The name is locked for value "0" rows, because value and name are what the update call
        // sends to identify the line.
        if(item.getValue().equals("0")){
            etName.setEnabled(false);
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改退货商品")
                .setView(dialogView)
                .create();

        dialogView.findViewById(com.galnotra.module_return_order.R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(com.galnotra.module_return_order.R.id.btn_confirm).setOnClickListener(v -> {
            if (!validateInputs(etCode, etName, etPrice, etAmount)) return;

            // The same negative-only rule as the add dialog applies, e.g. entering 3 is refused.
            int amount = Integer.parseInt(etAmount.getText().toString());
            if(amount>=0){
                ToastUtils.showToast("退货数量必须为负数");
                return;
            }
            // The value comes from the item, not from etCode, so editing the code field does not
            // change the line that is updated.
            String value = item.getValue();
            String  name = etName.getText().toString();
            double price = Double.parseDouble(etPrice.getText().toString());
            // The id, type, original stock, barcode, articuloid and manual flag are copied from
            // the item; only amount, name and price come from the dialog.
            ReturnArticuloItem returnArticuloItem = new ReturnArticuloItem(
                    item.getId(),
                    item.getType(),
                    value,
                    Integer.parseInt(etAmount.getText().toString()),
                    name,
                    price,
                    item.getOriginalStock(),
                    item.getCodigobarra(),
                    item.getArticuloid(),
                    item.isManualInput()
            );

            modifyItemFromReturnOrder(position,returnArticuloItem,new SubmitReturnOrderRequest.ReturnArticulo(
                    returnArticuloItem.getType(),
                    returnArticuloItem.getValue(),
                    returnArticuloItem.getAmount(),
                    returnArticuloItem.getPrecio(),
                    returnArticuloItem.getNombre()
            ));

            // The dialog closes right after the request is sent; a failure is reported only by
            // toast.
            dialog.dismiss();
        });

        dialog.show();
    }
    // 自动增加商品数量修改退货单明细表
    private void autoModifyItemFromReturnOrder(int position,ReturnArticuloItem item) {

        // Lowers the amount by one, e.g. -1 to -2, and copies every other field unchanged.
        String value = item.getValue();
        String  name = item.getNombre();
        double price = item.getPrecio();
        ReturnArticuloItem returnArticuloItem = new ReturnArticuloItem(
                item.getId(),
                item.getType(),
                value,
                item.getAmount()-1,
                name,
                price,
                item.getOriginalStock(),
                item.getCodigobarra(),
                item.getArticuloid(),
                item.isManualInput()
        );

        modifyItemFromReturnOrder(position,returnArticuloItem,new SubmitReturnOrderRequest.ReturnArticulo(
                returnArticuloItem.getType(),
                returnArticuloItem.getValue(),
                returnArticuloItem.getAmount(),
                returnArticuloItem.getPrecio(),
                returnArticuloItem.getNombre()
        ));
    }
    //添加明细到退货单
    private void addItemToReturnOrder(ReturnArticuloItem returnArticuloItem, SubmitReturnOrderRequest.ReturnArticulo articulo) {
        // Wraps the single line in a request that carries the supplier id as empresaId; the
        // ArrayList copy gives the request a mutable list, since List.of is immutable.
        SubmitReturnOrderRequest submitReturnOrderRequest = new SubmitReturnOrderRequest();
        submitReturnOrderRequest.setEmpresaId(proveedorID);
        submitReturnOrderRequest.setArticuloList(new ArrayList<>(List.of(articulo)));
        // The loading dialog is dismissed in both callbacks.
        LoadingUtils.showLoading(this);
        returnOrderRepository.addItemToReturnOrder(documentoNo,submitReturnOrderRequest,new ReturnOrderRepository.ReturnOrderCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> data) {
                LoadingUtils.dismissLoading();
                // The line joins the adapter only after a 200 code, so a non-200 reply leaves the
                // list unchanged.
                if(data!=null && data.getCode().equals("200")){
                    ToastUtils.showToast("添加成功");
                    adapter.addItem(returnArticuloItem);
                    isDataChanged = true;
                }
            }
            @Override
            public void onError(String error) {
                LoadingUtils.dismissLoading();
                ToastUtils.showToast(error);
            }
        });
    }
    //修改退货单明细
    private void modifyItemFromReturnOrder(int position, ReturnArticuloItem returnArticuloItem, SubmitReturnOrderRequest.ReturnArticulo articulo) {

        // Sends the value, name, new amount, a fixed 0 and the price. The row at the position
        // captured by the caller is replaced only on a 200 code.
        LoadingUtils.showLoading(this);
        returnOrderRepository
                .updateItemInReturnOrder(
                        documentoNo,
                        articulo.getValue(),
                        articulo.getNombre(),
                        returnArticuloItem.getAmount(),0,
                        articulo.getPrecio(),
                        new ReturnOrderRepository.ReturnOrderCallback<String>() {
                            @Override
                            public void onSuccess(ApiResponse<String >data) {
                                LoadingUtils.dismissLoading();
                                if(data.getCode().equals("200")){
                                    ToastUtils.showToast("修改成功");
                                    // 更新列表
                                    adapter.updateItem(position,returnArticuloItem);
                                    isDataChanged = true;
                                }else {
                                    ToastUtils.showToast("修改失败");
                                }
                            }

                            @Override
                            public void onError(String error) {
                                LoadingUtils.dismissLoading();
                                ToastUtils.showToast(error);
                            }
                        });
    }
    private boolean validateInputs(EditText... editTexts) {
        // Stops at the first field that is empty after trimming and marks only that field; e.g.
        // with name and price both blank, only name gets the error.
        for (EditText editText : editTexts) {
            if (editText.getText().toString().trim().isEmpty()) {
                editText.setError("此项不能为空");
                return false;
            }
        }
        return true;
    }
    /**
     * Spins the query icon and disables it so it cannot start another query; binding must be
     * non-null here.
     */
    protected void startLoading() {
        binding.ivQuery.setImageResource(R.drawable.ic_loading);
        binding.ivQuery.startAnimation(rotateAnimation);
        binding.ivQuery.setEnabled(false);
    }

    /**
     * Undoes startLoading; both query callbacks check binding before calling it.
     */
    protected void stopLoading() {
        binding.ivQuery.setImageResource(R.drawable.ic_query);
        binding.ivQuery.clearAnimation();
        binding.ivQuery.setEnabled(true);
    }
}
