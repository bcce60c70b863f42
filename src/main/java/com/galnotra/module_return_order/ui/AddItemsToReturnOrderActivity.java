/*
 * Screen for adding items to one return document. onCreate reads the supplier id, supplier name
 * and document number from the Intent. A scanned or typed code goes to the parent's
 * queryDataByScanCode, and onDataQuerySuccess stores the product, fills the form and asks the
 * repository how much of it the document already holds. Save sends a one-item
 * SubmitReturnOrderRequest through addItemToReturnOrder, then clears the form, while the price and
 * amount watchers keep the negative total on screen. isDataChanged, set by a successful add or an
 * OK result from the review list, decides whether leaving the screen returns RESULT_OK.
 */
package com.galnotra.module_return_order.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.galnotra.common.SettingsManager;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintWithHWScanActivity;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.common.utils.FormatUtil;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_return_order.databinding.ActivityAddItemsToReturnOrderBinding;
import com.galnotra.module_return_order.model.ReturnedArticulo;
import com.galnotra.module_return_order.model.SubmitReturnOrderRequest;
import com.galnotra.module_return_order.repository.ReturnOrderRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddItemsToReturnOrderActivity extends BaseScanPrintWithHWScanActivity {
    private ActivityAddItemsToReturnOrderBinding binding;
    private ReturnOrderRepository returnOrderRepository;
    /**
     * These defaults are overwritten in onCreate by getStringExtra, which yields null for a
     * missing extra, so the checks there test both null and empty.
     */
    private String proveedorID = "";
    private String proNombreES = "";
    private String documentoNo = "";
    /**
     * The last successful product lookup; save needs it for every article whose id is not "0".
     */
    private GetPriceSuccess.DataBean queryData = null;
    /**
     * Set by a successful add or by an OK result from the review screen; read in onBackPressed.
     */
    private boolean isDataChanged=false;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddItemsToReturnOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 初始化退货订单仓库
        returnOrderRepository = new ReturnOrderRepository();
        // 获取传递的参数
        proveedorID = getIntent().getStringExtra("proveedorID");
        proNombreES = getIntent().getStringExtra("proNombreES");
        documentoNo = getIntent().getStringExtra("documentoNo");

        // Missing supplier data only shows a warning, and the screen keeps working.
        if(proveedorID == null || proveedorID.isEmpty() || proNombreES == null || proNombreES.isEmpty()){
            ToastUtils.showToast("供应商数据为空");
        }
        if(documentoNo == null || documentoNo.isEmpty()){
            ToastUtils.showToast("订单号为空");
            // Without a document number the method returns before initView and initListeners, so
            // the layout is shown with no listeners attached.
            return;
        }

        initView();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, posted to the main thread. After 500 ms it replaces the TYPE_NULL
        // set in initView with InputType.TYPE_CLASS_NUMBER, so etKey starts without
        // a keyboard and then accepts digits.
        binding.etKey.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延迟切换为数字输入类型
                if (binding != null) binding.etKey.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }, 500);
    }
    
    private void initView() {

        binding.lyJj.setVisibility(SettingsManager.getSwitchJhj()?View.VISIBLE:View.GONE);
        binding.tvTitle.setText(proNombreES);
        binding.tvOrderno.setText(documentoNo);
        binding.tvStatus.setText("未审");

        // 设置输入框监听
        binding.etKey.requestFocus();
        binding.etKey.setFocusableInTouchMode(true);
        binding.etKey.setInputType(InputType.TYPE_NULL); // 防止弹出键盘
        // With the whole text selected on focus, the next code entered replaces the previous one
        // instead of being appended.
        binding.etKey.setSelectAllOnFocus(true); // 自动全选

        binding.etKey.setOnEditorActionListener((v, actionId, event) -> {
            // Either the IME done action or an Enter key event starts a lookup.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                binding.etKey.clearFocus();
                // 触发查询
                String scanCode = binding.etKey.getText().toString();
                // Empty input starts no lookup, but the event is still consumed by returning true.
                if (!scanCode.isEmpty()) {
                    queryDataByScanCode(scanCode);
                }
                return true;
            }
            return false;
        });

    }

    
    private void initData(GetPriceSuccess.DataBean data) {

        binding.etBarcode.setText(data.getCodigobarra());
        binding.etId.setText(data.getArticuloid());
        binding.etNombre.setText(data.getNombrees());
        binding.etPrice.setText(String.valueOf(data.getPreciodetalle()));
        binding.tvTotalStock.setText(String.valueOf(data.getStockda()));
        // The amount starts at -1 because calculateTotal rejects positive quantities.
        binding.etAmount.setText( "-1");

        // A second request loads every item already in this document, so the screen can show how
        // much of the scanned product has been returned.
        returnOrderRepository.getItemsByReturnOrder(documentoNo, new ReturnOrderRepository.ReturnOrderCallback<List<ReturnedArticulo>>(){
            @Override
            public void onSuccess(ApiResponse<List<ReturnedArticulo>> result) {
                // The screen may be destroyed before the reply arrives.
                if (binding == null) return;
                // With no items in the order the label shows "0".
                if(result.getData()==null || result.getData().isEmpty()){
                    binding.tvReturnedQuantity.setText("0");
                    return;
                }
                List<ReturnedArticulo> dataList = result.getData();
                // data is the lookup passed to this call, not the field, so a later scan cannot
                // change which barcode this reply is matched against.
                String productQuantity = getProductQuantity(dataList, data.getCodigobarra());
                binding.tvReturnedQuantity.setText(productQuantity);
            }

            @Override
            public void onError(String error) {
                // On failure the returned-quantity label keeps its previous text.
                ToastUtils.showToast(error);
            }
        });
    }
    
    private void initListeners() {

        binding.ibQuery.setOnClickListener(v -> {
            // This button trims the input, while the Enter path above sends the text untrimmed.
            String barcode = binding.etKey.getText().toString().trim();
            if (barcode.isEmpty()) {
                ToastUtils.showToast("请输入商品条码");
                return;
            }

            // 这里直接调用 queryDataByScanCode 方法，复用父类的处理逻辑
            queryDataByScanCode(barcode);
        });

        binding.ibList.setOnClickListener(v -> {
            Toast.makeText(this, "显示商品清单", Toast.LENGTH_SHORT).show();
        });

        // 清单按钮
        binding.ibList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddItemsToReturnOrderActivity.this, ReviewUnapprovedReturnItemsActivity.class);
                intent.putExtra("proveedorID", proveedorID);
                intent.putExtra("proNombreES", proNombreES);
                intent.putExtra("documentoNo", documentoNo);
                resultLauncher.launch(intent);
            }
        });

        binding.btnSave.setOnClickListener(v -> {
            String priceStr = binding.etPrice.getText().toString().trim();
            String amountStr = binding.etAmount.getText().toString().trim();

            // Both price and amount must be filled before anything is sent.
            if (priceStr.isEmpty() || amountStr.isEmpty()) {
                ToastUtils.showToast("进价或者数量不能为空");
                return;
            }

            double price;
            int amount;
            try {
                price = priceStr.isEmpty() ? 0 : Double.parseDouble(priceStr);
                amount = amountStr.isEmpty() ? 0 : Integer.parseInt(amountStr);
            } catch (NumberFormatException e) {
                // For example, an amount of "1.5" or a price of "abc" ends here with a toast and
                // no request.
                ToastUtils.showToast("请输入有效的数字");
                return;
            }

            SubmitReturnOrderRequest request = new SubmitReturnOrderRequest();
            request.setEmpresaId(proveedorID);
            SubmitReturnOrderRequest.ReturnArticulo item ;

            String articuloId=binding.etId.getText().toString();
            String nombre = binding.etNombre.getText().toString();

            // "0" is the id that the no-barcode button writes, so this path sends a manual article
            // with first argument 0 and code "0" and ignores queryData.
            if(articuloId.equals("0")){
                item = new SubmitReturnOrderRequest.ReturnArticulo(0, "0", amount, price, nombre);
            }else{

                // Without a successful lookup the click does nothing.
                if(queryData == null) return;
                String codeStr = binding.etKey.getText().toString();
                String codigoBarra = queryData.getCodigobarra();
                // The first argument is 1 when the text in etKey equals the looked-up barcode and
                // 0 otherwise; for example, scanning barcode "123" gives 1, while typing the
                // article id gives 0.
                int isBarCode=codigoBarra.equals(codeStr)?1:0;
                item = new SubmitReturnOrderRequest.ReturnArticulo(isBarCode, codeStr, amount, price, nombre);
            }

            // List.of yields an immutable list, so it is copied into an ArrayList before being
            // handed to the request.
            List<SubmitReturnOrderRequest.ReturnArticulo> itemList = new ArrayList<>(List.of(item));
            request.setArticuloList(itemList);
            // The loading indicator stays up until one of the two callbacks below dismisses it.
            LoadingUtils.showLoading(this);
            returnOrderRepository.addItemToReturnOrder(documentoNo, request, new ReturnOrderRepository.ReturnOrderCallback<String>() {

                @Override
                public void onSuccess(ApiResponse<String> result) {
                    LoadingUtils.dismissLoading();
                    // The flag is set before the binding check, so the change is still reported
                    // even if the view is already gone.
                    AddItemsToReturnOrderActivity.this.isDataChanged=true;
                    ToastUtils.showToast("商品添加成功");
                    // The loading indicator and the toast above are handled before this check, so
                    // they run even after onDestroy.
                    if (binding == null) return;
                    // Each clear fires the price and amount watchers; calculateTotal returns at
                    // once on empty text, so they do nothing here.
                    binding.etKey.getText().clear();
                    binding.etBarcode.getText().clear();
                    binding.etId.getText().clear();
                    binding.etNombre.getText().clear();
                    binding.etPrice.getText().clear();
                    binding.etAmount.getText().clear();
                    binding.tvReturnedQuantity.setText("");
                    binding.tvTotalStock.setText("");
                }

                @Override
                public void onError(String error) {
                    LoadingUtils.dismissLoading();
                    ToastUtils.showToast(error);
                }
            });

        });

        // 无条码商品按钮
        binding.tvNoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.etKey.getText().clear();
                binding.etBarcode.setText("");
                // An id of "0" is what the save handler uses to send a manual article without a
                // product lookup.
                binding.etId.setText("0");
                binding.etNombre.setText("Articulo");
                binding.etPrice.setText("");
                // Stock and returned quantity are unknown for a manual article, so they show "--".
                binding.tvReturnedQuantity.setText("--");
                binding.tvTotalStock.setText("--");
                binding.etAmount.setText("-1");
            }
        });

        binding.etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    calculateTotal();
                } catch (NumberFormatException e) {
                    // setText("0.00") runs this watcher again, but "0.00" parses, so the reset
                    // happens only once.
                    binding.etPrice.setError("请输入有效的数字");
                    binding.etPrice.setText("0.00");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "-" is the first keystroke of a negative amount; parsing it would throw
                // and reset the field to "0", which would make a negative amount impossible to
                // type.
                if (s.toString().equals("-"))return;
                try {
                    calculateTotal();
                } catch (NumberFormatException e) {
                    binding.etAmount.setError("请输入有效的数字");
                    // Re-enters the watcher with "0", which parses and gives a total of zero.
                    binding.etAmount.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }



    private void calculateTotal() {

        String priceStr = binding.etPrice.getText().toString().trim();
        String amountStr = binding.etAmount.getText().toString().trim();

        // While either field is empty the total label keeps its previous text.
        if (priceStr.isEmpty() || amountStr.isEmpty()){
            return;
        }

        // 1. 转换为数值
        double price = priceStr.isEmpty() ? 0 : Double.parseDouble(priceStr);
        int amount = amountStr.isEmpty() ? 0 : Integer.parseInt(amountStr);
        // Zero and negative amounts pass. A positive one is rejected, and clearing the field
        // re-enters the watcher, which stops at the empty check above.
        if(amount>0){
            binding.etAmount.setError("退货数量必须为负数");
            binding.etAmount.setText("");
            return;
        }


        // 2. 计算总价
        double total =  price * amount ;
        String formattedTotal = FormatUtil.formatDecimal(BigDecimal.valueOf(total));
        // 3. 更新UI
        binding.tvTotal.setText("总价："+ formattedTotal);
    }



    /**
     * As a field initializer this registers during construction, before onCreate, which satisfies
     * the rule that registerForActivityResult be called before the activity is started.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    // 清单页返回 OK 时标记数据已变更
                    isDataChanged = true;
                }
            }
    );

    /**
     * Returns the quantity of the first item whose barcode or article id equals the given code,
     * formatted by FormatUtil; for example, an item with barcode "123" and cantidad -2 gives the
     * formatted -2. If nothing matches, the result is "0".
     */
    public String getProductQuantity(List<ReturnedArticulo> dataList, String codigobarra) {
        for (ReturnedArticulo item : dataList) {
            if(item.getCodigoBarra().equals(codigobarra) || item.getArticuloID().equals(codigobarra)){
                BigDecimal cantidad = item.getCantidad();
                // 使用 FormatUtil.formatDecimal 处理数量格式
                return FormatUtil.formatDecimal(cantidad);
            }
        }
        return "0"; // 如果没有找到，返回 0
    }

    @Override
    protected void onDataQuerySuccess(String scanCode, GetPriceSuccess.DataBean queryData) {
        // 处理查询成功的数据
        if (binding == null) return;
        // Stored before initData so that save can compare the barcode and reject clicks made
        // before any lookup.
        this.queryData = queryData;
        // Writes the code back into etKey, because save compares that text with the looked-up
        // barcode.
        binding.etKey.setText(scanCode);
        initData(queryData);
    }

    @Override
    protected void onDataQueryError(String scanCode, String errorMessage) {
        // After a failed lookup the form keeps the previous product's data and queryData.
        ToastUtils.showToast("查询失败: " + errorMessage);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the binding is what the asynchronous callbacks check, so they stop touching
        // views once the screen is gone.
        binding = null;
    }


    @Override
    public void onBackPressed() {
        // RESULT_OK is returned only after a change; otherwise the caller gets the default
        // RESULT_CANCELED.
        if (isDataChanged) {
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }

}
