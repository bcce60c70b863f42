/*
 * Looks up an article by code on a local server and shows its fields on a card, with an optional
 * fall-back to a cloud endpoint. Codes arrive from two scanner broadcasts, the query button or a
 * returning add or edit screen, and every one goes through getPrice, which posts to the local
 * /articulo/scan and passes a found record to updateUIWithData. When the launching Intent sets
 * isCloudMode, a missing article goes to queryFromCloud instead. That method opens a dialog to
 * create the article locally under the chosen category and supplier, then queries getPrice again.
 * The fields data (not declared in this class) and getData hold the current record for printing
 * and editing, and clearUIData resets both. Server address and print layout come from the
 * "savedata-h3" preferences, read in onCreate and again in onResume.
 */
package com.galnotra.changepriceandprint3.newcloud;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.device.ScanDevice;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.Response;
import com.galnotra.changepriceandprint3.DataHolder;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.common.SimpleHwScanWithPrintActivity;
import com.galnotra.changepriceandprint3.common.data.CategoryResponse;
import com.galnotra.changepriceandprint3.common.data.ChangePriceSuccess;
import com.galnotra.changepriceandprint3.common.data.GetClassSuccess;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.changepriceandprint3.common.utils.DeviceIdUtil;
import com.galnotra.changepriceandprint3.price.priceprint.ui.AddMessageActivity;
import com.galnotra.changepriceandprint3.price.priceprint.ui.EditMessageActivity;
import com.galnotra.changepriceandprint3.settings.PermissionChecker;
import com.galnotra.changepriceandprint3.utils.CloudEndpointDialog;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.repository.SupplierRepository;
import com.galnotra.common.ui.SupplierSelectBottomSheet;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.common.utils.SoundUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * The print methods called from the button handlers (printOne, printTwo, printEight, printFour,
 * printStyleTwo) are not declared here, so they come from SimpleHwScanWithPrintActivity, as does
 * the data field they read.
 */
public class NewCloudQueryActivity extends SimpleHwScanWithPrintActivity {
    /**
     * Holds the last code received from either scanner broadcast; each new broadcast overwrites it
     * before getPrice is called.
     */
    private String barcodeStr;
    private ScanDevice scanDevice;
    /**
     * The only action mScanReceiver is registered for in onResume.
     */
    private static final String SCAN_ACTION = "scan.rcv.message";    //扫描结束action
    /**
     * Stays empty when the scanner setup in onCreate throws, or when the phone-state permission
     * request returns false on Android 9 and later.
     */
    private String deviceId = "";

    private EditText etKey;
    private TextView tvQuery;

    private String ip = "203.0.113.1";
    private String port = "8069";
    private int[] paramIDList;
    private int[] symValue;
    /**
     * Selects the print layout in the btPrint handler. It is read from preferences in onResume
     * with a default of 0.
     */
    private int printStypeOneIsFirst;
    private boolean printStypeTwoIsSecond;
    private boolean firstPrintUnit;

    private int align_mode = 1;
    private boolean bold = false;
    private int mode_enlarge = 1;
    private String barContent = "12345678";


    private Button btCreate;
    private Button btPrint;
    private Button btPrintStyleTwo;
    private CardView cv;
    private TextView
            tvArticuloid,
            tvCodigobarra,
            tvNombrees,
            tvNombrecn,
            tvClaseid,
            tvPreciocoste,
            tvPreciodetalle,
            tvPreciomayor,
            tvProveedorid,
            tvKucun,
            tvDiscount,
            tvTitle;
    private RelativeLayout loadingLayout;
    /**
     * At most one add-product dialog is kept. showAddProductDialog replaces it, and getPrice or a
     * successful create dismisses it.
     */
    private Dialog addProductDialog;

    //需要打印的条码
    private BarcodeFormat barcodeFormat;
    private int mBarcode1DType;

    private ImageView ivSetting;
    /**
     * The last code that the local or cloud lookup did not find, or failed on. btCreate passes it
     * to AddMessageActivity, and it is null until a lookup misses.
     */
    private String emptycode;

    /**
     * Replaced in initCloudQuery by the stored cloud domain, and later by the settings dialog.
     */
    private String cloudApiUrl = "http://203.0.113.2:5000";
    private TextView btnSaveCategory;
    /**
     * Defaults to the first supplier that fetchSuppliers returns. createProduct sends its
     * EmpresaID.
     */
    private Supplier selectedSupplier;
    /**
     * Read once from the launching Intent in initCloudQuery. It decides whether a missing article
     * triggers the cloud query and whether the settings icon is usable.
     */
    private boolean isCloudMode = false;
    /**
     * Rebuilt from the local class list on each successful initClass response. The category picker
     * shows its entries in this order.
     */
    private List<CategoryResponse.DataBean> categoryList = new ArrayList<>();
    private List<Supplier> supplierList = new ArrayList<>();
    /**
     * Defaults to the first category loaded by initClass. createProduct refuses to run while it is
     * null.
     */
    private CategoryResponse.DataBean selectedCategory;
    private SupplierRepository supplierRepository;
    private LinearLayout layoutCategory;
    private TextView
            tvCategory,
            tvSupplier;
    /**
     * The action mbitmapReceiver is registered for in onResume. Its broadcasts carry the decoded
     * code as a string rather than as bytes.
     */
    public static final String ACTION_SCAN_SEND_IMAGE = "android.bld.scan.action.SEND_IMAGE";
    public final static String EXTRA_SCAN_SAVE_IMAGE = "enable";

    public final static String ACTION_SCAN_SAVE_IMAGE = "android.bld.scan.action.SAVE_IMAGE";
    public final static String EXTRA_IMAGE_BITMAPBYTES = "BitmapBytes"; // byte[]

    // 扫描结果广播
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The byte array is read under the key "barocode", and only the first "length" bytes
            // are decoded with the platform default charset. A missing length extra gives 0 and
            // therefore an empty string.
            byte[] barcode = intent.getByteArrayExtra("barocode");
            int barcodeLength = intent.getIntExtra("length", 0);
            barcodeStr = new String(barcode, 0, barcodeLength);
            // An empty decode, for example a length of 0, is dropped without starting a query.
            if (!TextUtils.isEmpty(barcodeStr)) {
                getPrice(barcodeStr);
            }
        }
    };

    // 扫描图像广播
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The image broadcast carries the code under the "data" extra.
            barcodeStr = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(barcodeStr)) {
                getPrice(barcodeStr);
            }
        }
    };

    /**
     * Every call builds a fresh context from a default Configuration, whose font scale is 1, so
     * this screen's dimensions and text sizes do not follow the system font-size setting. The
     * result of super.getResources() is discarded.
     */
    @Override
    public Resources getResources() {
        //还原configuration
        super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        return createConfigurationContext(configuration).getResources();
    }

    /**
     * Loads the class list from the local server. classList feeds the id-to-name lookup in
     * updateUIWithData, and categoryList feeds the category picker in cloud mode. A failed request
     * or another code leaves both lists as they were.
     */
    private void initClass() {
        OkGo.<String>post("http://" + ip + ":" + port + "/articulo/getClass")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A body whose code is not "200", or that has no data, leaves both lists
                        // untouched.
                        GetClassSuccess getClassSuccess = new Gson().fromJson(response.body(), GetClassSuccess.class);
                        if (getClassSuccess.getCode().equals("200")) {
                            if (getClassSuccess.getData() != null) {

                                // classList is appended to without being cleared, so each
                                // successful call adds its entries again after any earlier ones.
                                classList.addAll(getClassSuccess.getData());

                                // 转换为 CategoryResponse.DataBean
                                categoryList.clear();
                                for (GetClassSuccess.DataBean classData : getClassSuccess.getData()) {
                                    CategoryResponse.DataBean categoryData = new CategoryResponse.DataBean();
                                    // String claseid 转 int claseID，如果转换失败设为0
                                    try {
                                        // A numeric id such as "12" becomes 12, and a non-numeric
                                        // one such as "A1" becomes 0 instead of aborting the whole
                                        // list.
                                        categoryData.setClaseID(Integer.parseInt(classData.getClaseid()));
                                    } catch (NumberFormatException e) {
                                        categoryData.setClaseID(0);
                                    }
                                    categoryData.setNombreES(classData.getNombreES());
                                    categoryData.setNombreCN("");
                                    categoryList.add(categoryData);
                                }
                                // 设置默认选中第一个区域
                                if (!categoryList.isEmpty()) {
                                    // The first entry becomes the default, so the category is
                                    // never null after a non-empty response.
                                    selectedCategory = categoryList.get(0);
                                    // 类别控件只在云商品模式下初始化
                                    if (tvCategory != null) {
                                        // tvCategory is assigned only by initCloudQuery in cloud
                                        // mode, so it is null in local mode and the label update
                                        // is skipped.
                                        tvCategory.setText(selectedCategory.getNombreES());
                                    }
                                }
                            }
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Read by updateUIWithData to map a record's claseid to its Spanish class name.
     */
    private List<GetClassSuccess.DataBean> classList = new ArrayList<>();
    /**
     * Set to body-level logging at the end of onCreate. Only the client built in getPrice attaches
     * it.
     */
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGoLog");


    /**
     * Every code source ends here. The method resets the dialog and UI state, posts {"articuloid":
     * code} to the local scan endpoint, and sends the result to updateUIWithData, to
     * queryFromCloud, or to the not-found handling.
     */
    private void getPrice(final String code) {
        // A new client is built on every call so that this request gets 10-second connect, read
        // and write timeouts and the logging interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);

        // Writes the code into the search box, so a scanned or requeried code is visible and the
        // query button can resend it.
        etKey.setText(code);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cv.setVisibility(View.VISIBLE);
            }
        });
        // The query button stays disabled until onSuccess or onError re-enables it, which keeps a
        // second manual request from starting while one is pending.
        tvQuery.setEnabled(false);

        // An add-product dialog left open from an earlier cloud hit would refer to a different
        // article, so it is closed before the new lookup.
        if (addProductDialog != null && addProductDialog.isShowing()) {
            addProductDialog.dismiss();
        }
        loadingLayout.setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("articuloid", code);
        } catch (JSONException e) {
            // Putting a String value into a new JSONObject does not fail in practice, so the
            // checked exception is only rethrown unchecked.
            throw new RuntimeException(e);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString());
        // The request is tagged with this activity, so OkGo calls made with the same tag can
        // address it.
        OkGo.<String>post("http://" + ip + ":" + port + "/articulo/scan").tag(this)
                .client(builder.build())
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        tvQuery.setEnabled(true);
                        GetPriceSuccess getPriceSuccess = new Gson().fromJson(response.body(), GetPriceSuccess.class);
                        // Code "200" with data shows the record. Code "200" without data and code
                        // "404" both count as not found. Any other code only hides the loading
                        // overlay and leaves the previous fields on screen.
                        if (getPriceSuccess.getCode().equals("200")) {
                            // 本地查询成功
                            if (getPriceSuccess.getData() != null) {
                                // Both fields receive the same record: data feeds the print
                                // buttons and getData feeds the edit screen.
                                data = getPriceSuccess.getData();
                                getData = data;
                                updateUIWithData(data);

                            } else {
                                // 商品不存在
                                if (isCloudMode) {
                                    // 云商品模式 - 查询云端
                                    Toast.makeText(NewCloudQueryActivity.this, "正在查询云端数据...", Toast.LENGTH_SHORT).show();
                                    // The loading overlay stays visible here; queryFromCloud hides
                                    // it through updateUIWithData or clearUIData.
                                    queryFromCloud(code);
                                } else {
                                    // 本地商品模式 - 显示不存在
                                    clearUIData();
                                    SoundUtils.play(NewCloudQueryActivity.this, R.raw.tip);
                                    // Remembered so that btCreate can open the add screen
                                    // prefilled with the code that was not found.
                                    emptycode = code;

                                }
                            }
                        } else if (getPriceSuccess.getCode().equals("404")) {
                            // 后端返回404，商品不存在
                            if (isCloudMode) {
                                // 云商品模式 - 查询云端
                                Toast.makeText(NewCloudQueryActivity.this, "正在查询云端数据...", Toast.LENGTH_SHORT).show();
                                queryFromCloud(code);
                            } else {
                                // 本地商品模式 - 显示不存在
                                clearUIData();
                                SoundUtils.play(NewCloudQueryActivity.this, R.raw.tip);
                                emptycode = code;

                            }
                        } else {
                            // The button is already re-enabled at the top of onSuccess, so only
                            // the overlay needs hiding here.
                            loadingLayout.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Timeouts are checked first because SocketTimeoutException is a subclass
                        // of IOException. In the reverse order a timeout would report "cannot
                        // connect" instead.
                        super.onError(response);
                        tvQuery.setEnabled(true);
                        loadingLayout.setVisibility(View.GONE);

                        // 网络错误或超时
                        if (response.getException() instanceof SocketTimeoutException) {
                            Toast.makeText(NewCloudQueryActivity.this, "请求超时，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            SoundUtils.play(NewCloudQueryActivity.this, R.raw.tip2);
                        } else if (response.getException() instanceof IOException) {
                            Toast.makeText(NewCloudQueryActivity.this, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
                            SoundUtils.play(NewCloudQueryActivity.this, R.raw.tip2);
                        } else {
                            Toast.makeText(NewCloudQueryActivity.this, "查询失败: " + response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Runs only when the local server reports the article missing in cloud mode. It asks the cloud
     * endpoint for the article and, on a hit, both opens the create dialog and shows the cloud
     * values on the card.
     */
    private void queryFromCloud(final String productId) {
        // 更新 UI 状态
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE hides the card but keeps its space in the layout, so the screen does
                // not shift while the cloud request runs.
                cv.setVisibility(View.INVISIBLE);
            }
        });

        // 构建云 API 地址
        String url = cloudApiUrl + "/get_remote_articulo_with_precio_coste?id=" + Uri.encode(productId);
        // Five-second timeouts, half of the local lookup's, and no logging interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS);

        OkGo.<String>get(url)
                .tag(this)
                .client(builder.build())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            NewCloudProductResponse cloudResponse = new Gson().fromJson(
                                    response.body(), NewCloudProductResponse.class);

                            // The success flag and a non-null data object must both be present;
                            // anything else counts as not found.
                            if (cloudResponse.getSuccess() && cloudResponse.getData() != null) {
                                // 云端查询成功 - 显示弹窗
                                showAddProductDialog(cloudResponse.getData());
                                
                                // 转换数据并设置到 getData
                                GetPriceSuccess.DataBean localData = new GetPriceSuccess.DataBean();
                                // Missing text fields become "" and unparsable prices become 0.0.
                                // For example, a cost of "3.5" gives 3.5, while "abc" or null
                                // gives 0.0. The cloud has no class, wholesale price, supplier,
                                // discount or stock, so those are fixed to empty or zero.
                                NewCloudProductResponse.DataBean cloudData = cloudResponse.getData();
                                
                                // 转换数据结构
                                localData.setArticuloid(cloudData.getArticuloID() != null ? cloudData.getArticuloID() : "");
                                localData.setCodigobarra(cloudData.getCodigoBarra() != null ? cloudData.getCodigoBarra() : "");
                                localData.setNombrees(cloudData.getNombreES() != null ? cloudData.getNombreES() : "");
                                localData.setNombrecn(cloudData.getNombreCN() != null ? cloudData.getNombreCN() : "");
                                localData.setClaseid("");
                                try {
                                    localData.setPreciocoste(cloudData.getPrecioCoste() != null ? Double.parseDouble(cloudData.getPrecioCoste()) : 0.0);
                                } catch (Exception e) {
                                    localData.setPreciocoste(0.0);
                                }
                                try {
                                    localData.setPreciodetalle(cloudData.getPrecioDetalle() != null ? Double.parseDouble(cloudData.getPrecioDetalle()) : 0.0);
                                } catch (Exception e) {
                                    localData.setPreciodetalle(0.0);
                                }
                                localData.setPreciomayor(0.0);
                                localData.setProveedordd("");
                                localData.setDescuento(0.0);
                                localData.setStockda(BigDecimal.ZERO);
                                
                                // 设置到 data 和 getData 并更新界面
                                data = localData;
                                getData = localData;
                                updateUIWithData(localData);
                                // Shows the card again after it was hidden at the start of the
                                // cloud query.
                                cv.setVisibility(View.VISIBLE);

                                // Each outcome has its own sound: exist2 for a cloud hit,
                                // allnoexist for not found, dataerror for a body that cannot be
                                // parsed, and tip2 for other network failures.
                                SoundUtils.play(NewCloudQueryActivity.this, R.raw.exist2);
                            } else {
                                // 未查询到数据
                                clearUIData();
                                SoundUtils.play(NewCloudQueryActivity.this, R.raw.allnoexist);
                                emptycode = productId;

                            }
                        } catch (Exception e) {
                            // Covers malformed JSON, an empty body and any failure in the dialog
                            // setup. All of them are treated like a miss, and the code is
                            // remembered in emptycode.
                            e.printStackTrace();
                            clearUIData();
                            SoundUtils.play(NewCloudQueryActivity.this, R.raw.dataerror);
                            emptycode = productId;

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // 查询失败
                        clearUIData();
                        // An HTTP reason phrase of exactly "Not Found" is treated as a clean miss;
                        // every other error, including no raw response, plays the network-error
                        // sound. Both paths remember the code.
                        if (response != null && response.getRawResponse() != null && response.getRawResponse().message().equals("Not Found")) {
                            SoundUtils.play(NewCloudQueryActivity.this, R.raw.allnoexist);
                            emptycode = productId;

                        } else {
                            SoundUtils.play(NewCloudQueryActivity.this, R.raw.tip2);
                            emptycode = productId;

                        }
                    }
                });
    }

    /**
     * 显示添加商品弹窗
     */
    private void showAddProductDialog(NewCloudProductResponse.DataBean productData) {
        // 关闭已存在的弹窗
        if (addProductDialog != null && addProductDialog.isShowing()) {
            addProductDialog.dismiss();
        }

        // A new dialog is inflated on every cloud hit, so the EditText values are never carried
        // over from a previous article.
        addProductDialog = new Dialog(this);
        addProductDialog.setContentView(R.layout.dialog_add_product);

        // 设置弹窗宽度为屏幕宽度的80%
        Window window = addProductDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets the dialog to 80% of the screen width; on a 1080-pixel-wide display that gives
            // (int) 864.0 = 864 pixels.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(params);
        }

        // 初始化弹窗视图
        EditText etArticleId = addProductDialog.findViewById(R.id.et_article_id);
        EditText etBarcode = addProductDialog.findViewById(R.id.et_barcode);
        EditText etName = addProductDialog.findViewById(R.id.et_name);
        EditText etCostPrice = addProductDialog.findViewById(R.id.et_cost_price);
        EditText etSalePrice = addProductDialog.findViewById(R.id.et_sale_price);
        Button btnCreate = addProductDialog.findViewById(R.id.btn_create);
        ImageView ivClose = addProductDialog.findViewById(R.id.iv_close);
        
        // 设置进货价 input container 可见性（根据开关状态）
        LinearLayout dialogPreciocosteLayout = addProductDialog.findViewById(R.id.jhj_container);
        // The cost-price row follows the same jhj switch that controls the card's cost row. The
        // cost value is still sent in createProduct when the row is hidden.
        dialogPreciocosteLayout.setVisibility(SettingsManager.getSwitchJhj() ? View.VISIBLE : View.GONE);

        // 填充数据
        etArticleId.setText(productData.getArticuloID());
        // The barcode field starts from the cloud's barcode, not from the scanned article id; the
        // user can still edit both.
        etBarcode.setText(productData.getCodigoBarra()); // 使用API返回的barcode，不使用输入的articleId
        etName.setText(productData.getNombreES());
        
        // 设置成本价，格式化为2位小数
        try {
            // Formats the cloud cost to two decimals, so "3.5" shows as "3.50". A null or
            // non-numeric value throws, is caught here, and shows "0.00".
            double costPrice = Double.parseDouble(productData.getPrecioCoste());
            etCostPrice.setText(new DecimalFormat("0.00").format(costPrice));
        } catch (Exception e) {
            etCostPrice.setText("0.00");
        }
        
        // Sale price is the one field the cloud does not supply, so it starts empty and is the
        // only field validated on create.
        etSalePrice.setText(""); // 清空销售价，让用户输入

        // 关闭按钮点击事件
        ivClose.setOnClickListener(v -> {
            if (addProductDialog != null && addProductDialog.isShowing()) {
                addProductDialog.dismiss();
            }
        });

        // 点击外部不关闭弹窗
        addProductDialog.setCanceledOnTouchOutside(false);

        // 创建按钮点击事件
        btnCreate.setOnClickListener(v -> {
            // Trimmed so that input made only of spaces counts as empty.
            String salePrice = etSalePrice.getText().toString().trim();

            // 验证销售价
            if (TextUtils.isEmpty(salePrice)) {
                Toast.makeText(this, "请输入销售价", Toast.LENGTH_SHORT).show();
                return;
            }

            // 验证销售价格式
            try {
                // Accepts anything Double.parseDouble accepts and normalises it, so "12.5" is sent
                // as "12.50" and "1e2" as "100.00"; "abc" is rejected with a toast.
                double price = Double.parseDouble(salePrice);
                // 格式化销售价为2位小数
                salePrice = new DecimalFormat("0.00").format(price);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "销售价必须是数字", Toast.LENGTH_SHORT).show();
                return;
            }

            // 调用创建商品接口
            createProduct(productData, etArticleId.getText().toString().trim(),
                    etBarcode.getText().toString().trim(),
                    etName.getText().toString().trim(),
                    etCostPrice.getText().toString().trim(),
                    salePrice);
        });

        addProductDialog.show();
    }

    /**
     * Creates a repository and loads all suppliers, selecting the first one and showing its name.
     * A null or empty list keeps the previous selection, and the dialog later refuses to open when
     * the list is null or empty.
     */
    private void fetchSuppliers() {

        supplierRepository = new SupplierRepository();
        supplierRepository.getAllSuppliers(new SupplierRepository.SupplierCallback<List<Supplier>>() {
            @Override
            public void onSuccess(ApiResponse<List<Supplier>> response) {
                // supplierList may become null here; showSupplierDialog checks for that before
                // using it.
                supplierList = response.getData();
                if (supplierList != null && !supplierList.isEmpty()) {
                    selectedSupplier = supplierList.get(0);
                    tvSupplier.setText(selectedSupplier.getNombreES());
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(NewCloudQueryActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /** Shows which of the two is still missing, the category first. */
    private boolean isCategoryAndSupplierChosen() {
        if (selectedCategory == null) {
            Toast.makeText(NewCloudQueryActivity.this, "请先选择类别", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (selectedSupplier == null) {
            Toast.makeText(NewCloudQueryActivity.this, "请先选择供应商", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 创建商品
     */
    private void createProduct(NewCloudProductResponse.DataBean productData,
                               String articleId, String barcode, String name,
                               String costPrice, String salePrice) {
        // Runs before any request is built, so a missing category or supplier only shows a toast
        // and the dialog stays open.
        if (!isCategoryAndSupplierChosen()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // 使用用户输入的articleId，而不是从服务器获取的
            jsonObject.put("articuloid", articleId);
            jsonObject.put("codigobarra", barcode);
            jsonObject.put("nombrees", name);
            // The Chinese name is not editable in the dialog, so it is taken from the cloud record
            // unchanged.
            jsonObject.put("nombrecn", productData.getNombreCN());
            jsonObject.put("preciocoste", costPrice);
            jsonObject.put("preciodetalle", salePrice);
            // The wholesale price is sent as the number 0.0, while the cost and sale prices are
            // sent as strings.
            jsonObject.put("preciomayor", 0.0);
            // The category id is sent as a string, so an id of 12 goes out as "12". A class whose
            // local id could not be parsed goes out as "0".
            jsonObject.put("claseid", String.valueOf(selectedCategory.getClaseID()));
            jsonObject.put("empresaid", selectedSupplier.getEmpresaID());
            jsonObject.put("observacion", "");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString());
        // Unlike getPrice, this post uses OkGo's default client, without the custom timeouts or
        // the logging interceptor.
        OkGo.<String>post("http://" + ip + ":" + port + "/articulo/add").tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ChangePriceSuccess changePriceSuccess = new Gson().fromJson(response.body(), ChangePriceSuccess.class);
                        // A null code, for example from a body without that field, counts as a
                        // failure rather than throwing.
                        if (changePriceSuccess.getCode() != null && changePriceSuccess.getCode().equals("200")
                        ) {
                            Toast.makeText(NewCloudQueryActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                            addProductDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Requeries by the article id entered in the dialog, so the
                                    // card then shows the record as the local server stored it,
                                    // including its class and stock.
                                    getPrice(articleId); // 调用服务器接口查询

                                }
                            });
                        } else {
                            // On failure the dialog stays open and the card is hidden, so no stale
                            // values are shown next to the unsaved article.
                            Toast.makeText(NewCloudQueryActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cv.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure is handled like a rejected create: a toast, the dialog
                        // still open, and the card hidden.
                        Toast.makeText(NewCloudQueryActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cv.setVisibility(View.INVISIBLE);
                            }
                        });

                    }
                });

    }

    /**
     * 清空UI显示数据
     */
    private void clearUIData() {
        // Clearing both record fields makes the print buttons do nothing and makes a card tap ask
        // for a scan until the next successful lookup.
        data = null;
        getData = null;
        tvArticuloid.setText("");
        tvCodigobarra.setText("");
        tvNombrees.setText("");
        tvNombrecn.setText("");
        tvClaseid.setText("");
        tvPreciocoste.setText("");
        tvPreciodetalle.setText("");
        tvPreciomayor.setText("");
        tvProveedorid.setText("");
        tvDiscount.setText("");
        // 注意：不清空库存（tvKucun）
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 根据查询数据更新UI显示
     */
    private void updateUIWithData(GetPriceSuccess.DataBean data) {
        // Prices go through new BigDecimal(String.valueOf(double)), so formatting starts from the
        // shortest decimal text of the double. With DecimalFormat's default half-even rounding,
        // 2.675 becomes "2.68", which the raw binary value, slightly below 2.675, would not give.
        DecimalFormat df = new DecimalFormat("0.00");
        
        // 设置ID
        if (!TextUtils.isEmpty(data.getArticuloid())) {
            // The id, barcode and name are only written when non-empty. An empty value leaves the
            // previous record's text in place instead of blanking it.
            tvArticuloid.setText(data.getArticuloid());
        }

        // 设置条码
        if (!TextUtils.isEmpty(data.getCodigobarra())) {
            tvCodigobarra.setText(data.getCodigobarra());
        }

        // 设置名称
        if (!TextUtils.isEmpty(data.getNombrees())) {
            tvNombrees.setText(data.getNombrees());
        }

        // 设置中文名称
        tvNombrecn.setText(data.getNombrecn());

        // 设置分类
        if (!TextUtils.isEmpty(data.getClaseid())) {
            // The class name is found by a linear search of classList, and a later duplicate
            // overrides an earlier one. If no entry matches, the previous label stays.
            for (int i = 0; i < classList.size(); i++) {
                if (!TextUtils.isEmpty(data.getClaseid()) &&
                        data.getClaseid().equals(classList.get(i).getClaseid())) {
                    tvClaseid.setText(classList.get(i).getNombreES());
                }
            }
        } else {
            tvClaseid.setText("");
        }

        // 设置库存
        tvKucun.setText("" + data.getStockda());

        // 设置成本价
        tvPreciocoste.setText(df.format(new BigDecimal(String.valueOf(data.getPreciocoste()))));

        // 设置零售价
        tvPreciodetalle.setText(df.format(new BigDecimal(String.valueOf(data.getPreciodetalle()))));

        // 设置批发价
        tvPreciomayor.setText(df.format(new BigDecimal(String.valueOf(data.getPreciomayor()))));

        // 设置供应商
        tvProveedorid.setText(data.getProveedordd());

        // 设置折扣
        if (data.getDescuento() > 0) {
            // The discount is truncated to a whole percent, so 12.7 shows as "12% Dto.". Zero or a
            // negative value shows nothing.
            int dis = (int) data.getDescuento();
            tvDiscount.setText(dis + "% Dto.");
        } else {
            tvDiscount.setText("");
        }

        // This is the normal point where a successful lookup hides the overlay that getPrice
        // showed.
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Order matters here. The views must exist before the stored address is read, and ip and port
     * must be read before initClass builds its URL. initCloudQuery must also run before
     * isCloudMode is used for the settings icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // initView, called next, needs this layout to exist, because it looks up every view by id.
        setContentView(R.layout.activity_new_cloud_query);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);
        //初始化控件
        initView();
        //初始化固定参数
        SharedPreferences setIpAndProt = getSharedPreferences("savedata-h3", Context.MODE_PRIVATE);
        // The preference value is only used when non-empty, so a blank stored address keeps the
        // built-in default.
        if (!TextUtils.isEmpty(setIpAndProt.getString("Ip", ""))) {
            ip = setIpAndProt.getString("Ip", "");
        }
        if (!TextUtils.isEmpty(setIpAndProt.getString("port", ""))) {
            port = setIpAndProt.getString("port", "");
        }


        // Starts right after ip and port are settled, because its URL is built from them at call
        // time.
        initClass();
        // Reads isCloudMode from the Intent and, in cloud mode, binds the category and supplier
        // views and starts fetchSuppliers.
        initCloudQuery();

        try {
            // Creating or opening the scanner throws a RuntimeException on devices without it. The
            // catch then shows a toast, and the device id is not read either, since that code is
            // in the same try.
            scanDevice = new ScanDevice();
            scanDevice.openScan();
            scanDevice.setOutScanMode(0);

            // 根据Android版本获取设备ID
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Before Android 9 the id is read directly. From Android 9 on, it is only read
                // here when PermissionChecker.requestReadPhoneState returns true.
                deviceId = DeviceIdUtil.getDeviceId(this);
            } else {
                // Android 9 及以上版本需要请求权限
                if (PermissionChecker.requestReadPhoneState(this)) {
                    deviceId = DeviceIdUtil.getDeviceId(this);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(NewCloudQueryActivity.this, "当前设备不支持扫码", Toast.LENGTH_SHORT).show();
        }


        // Outside cloud mode the icon is hidden but still takes its space, and it is disabled.
        ivSetting.setVisibility(isCloudMode ? View.VISIBLE : View.INVISIBLE);
        ivSetting.setEnabled(isCloudMode);
        ivSetting.setOnClickListener(v -> {
            // A domain chosen in the dialog replaces cloudApiUrl, and later cloud queries use it.
            CloudEndpointDialog.show(this, domain -> {
                cloudApiUrl = domain;
            });
        });
//      定义接入事件监听
        btCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // emptycode is null until a lookup misses, so the add screen may receive no code.
                Intent intent = new Intent(NewCloudQueryActivity.this, AddMessageActivity.class);
                intent.putExtra("emptycode", emptycode);
                // Request code 101 pairs with the check in onActivityResult, which requeries the
                // article the add screen returns.
                startActivityForResult(intent, 101);

            }
        });
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getData is null before the first hit and after any miss, so editing requires a
                // shown record.
                if (getData == null) {
                    Toast.makeText(NewCloudQueryActivity.this, "请先扫描", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The record is passed through DataHolder instead of the Intent. The edit screen
                // is opened with request code 100.
                DataHolder.set(getData);
                Intent intent = new Intent(NewCloudQueryActivity.this, EditMessageActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        barcodeFormat = BarcodeFormat.CODE_128;
        mBarcode1DType = 73;
        btPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing needs a current record; a tap after a miss or before any scan does
                // nothing.
                if (data == null) {
                    return;
                }
                // 0 to 3 choose the print layout, and any other value prints nothing. The
                // value is read from preferences in onResume.
                if (printStypeOneIsFirst == 0) {
                    printOne();
                } else if (printStypeOneIsFirst == 1) {
                    printTwo();
                } else if (printStypeOneIsFirst == 2) {
                    printEight();
                } else if (printStypeOneIsFirst == 3) {
                    printFour();
                }


            }
        });
        // The query uses the box text as typed, without trimming, so surrounding spaces are sent
        // to the server.
        tvQuery.setOnClickListener(view -> {
            if (TextUtils.isEmpty(etKey.getText().toString())) {
                Toast.makeText(this, "请输入编号", Toast.LENGTH_SHORT).show();
                return;
            }
            getPrice(etKey.getText().toString());
        });
        btPrintStyleTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                printStyleTwo();
            }
        });
        // The interceptor is shared by every getPrice client, so setting its level once here
        // applies to all later lookups.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only delegates to the parent; deviceId is not read again after the user grants the
        // phone-state permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Must run before the settings icon is configured in onCreate, because that reads isCloudMode.
     */
    private void initCloudQuery() {
        // The stored cloud domain replaces the default on every launch of this screen.
        cloudApiUrl = CloudEndpointDialog.getCurrentDomain(this);
        isCloudMode = getIntent().getBooleanExtra(
                "isCloudMode", false
        );
        if (isCloudMode) {

            tvTitle.setText("云商品");
            // The category and supplier views are looked up only in cloud mode, which is why
            // tvCategory and tvSupplier stay null in local mode.
            layoutCategory = findViewById(R.id.layout_category);
            tvCategory = findViewById(R.id.tv_category);
            tvSupplier = findViewById(R.id.tv_supplier);
            btnSaveCategory = findViewById(R.id.btn_save_category);
            layoutCategory.setVisibility(View.VISIBLE);
            fetchSuppliers();
            tvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategoryDialog();
                }
            });
            tvSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSupplierDialog();
                }
            });
            btnSaveCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save only checks that both choices are made and shows a toast. The choices
                    // already live in selectedCategory and selectedSupplier, which createProduct
                    // reads directly.
                    if (!isCategoryAndSupplierChosen()) {
                        return;
                    }
                    Toast.makeText(NewCloudQueryActivity.this, "设置成功", Toast.LENGTH_SHORT).show();

                }
            });
        }

    }

    /**
     * Lists the category names in categoryList order, so the tapped index "which" maps straight
     * back to the same list entry.
     */
    private void showCategoryDialog() {
        if (categoryList == null || categoryList.isEmpty()) {
            Toast.makeText(this, "暂无类别数据", Toast.LENGTH_SHORT).show();
            return;
        }

        String[] items = new String[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            items[i] = categoryList.get(i).getNombreES();
        }


        new AlertDialog.Builder(this)
                .setTitle("选择类别")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedCategory = categoryList.get(which);
                        tvCategory.setText(selectedCategory.getNombreES());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    //供应商选择
    private void showSupplierDialog() {
        // Guards against both a null list, which fetchSuppliers can store, and a list that has not
        // loaded yet.
        if (supplierList == null || supplierList.isEmpty()) {
            Toast.makeText(this, "暂无供应商数据", Toast.LENGTH_SHORT).show();
            return;
        }

        new SupplierSelectBottomSheet(this, supplierList, supplier -> {
            selectedSupplier = supplier;
            tvSupplier.setText(selectedSupplier.getNombreES());
        }).show();
    }

    /**
     * Stretches a bitmap horizontally by 1.2 while keeping its height. The matrix moves the centre
     * to the origin, scales x by 1.2 and y by 1, then moves the centre to (1.2 × width / 2, height
     * / 2). A 100×50 bitmap becomes about 120×50. The y shift uses integer division, so an odd
     * height loses half a pixel.
     */
    public static Bitmap scaleBitmap(Bitmap origin) {

        Matrix matrix = new Matrix();
        //横向放大1.2倍
        float scaleX = (float) (origin.getWidth() * 1.2) / origin.getWidth();
        float scaleY = (float) (origin.getHeight()) / origin.getHeight();

        matrix.postTranslate(-(float) origin.getWidth() / (float) 2, -(float) origin.getHeight() / (float) 2);
        matrix.postScale(scaleX, scaleY);
        matrix.postTranslate((float) (origin.getWidth() * 1.2 / 2), origin.getHeight() / 2);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }


    /**
     * Set together with data on every hit and cleared on every miss. The card click passes it to
     * EditMessageActivity.
     */
    private GetPriceSuccess.DataBean getData = null;

    /**
     * Only a result code equal to the request code counts, 100 for edit and 101 for add. Both
     * requery the returned articuloid, so the card shows what the server now holds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            getPrice(data.getStringExtra("articuloid"));
        }
        if (requestCode == 101 && resultCode == 101) {
            getPrice(data.getStringExtra("articuloid"));
        }
    }

    //  扫描注册
    @Override
    protected void onResume() {
        // Both receivers are registered on every resume and unregistered on every pause, so scans
        // only reach a visible screen. From Android 13 on, they are marked not exported.
        super.onResume();
        IntentFilter filter = new IntentFilter();

        filter.addAction(SCAN_ACTION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mScanReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mScanReceiver, filter);
        }
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ACTION_SCAN_SEND_IMAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mbitmapReceiver, mIntentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mbitmapReceiver, mIntentFilter);
        }
        // Re-reading the address here lets a change made on the settings screen take effect on
        // return, without recreating this activity.
        SharedPreferences setIpAndProt = getSharedPreferences("savedata-h3", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(setIpAndProt.getString("Ip", ""))) {
            ip = setIpAndProt.getString("Ip", "");
        }
        if (!TextUtils.isEmpty(setIpAndProt.getString("port", ""))) {
            port = setIpAndProt.getString("port", "");
        }
        firstPrintUnit = setIpAndProt.getBoolean("firstPrintUnit", true);
        // The print choices are only read here, so a change to the layout setting applies the next
        // time this screen resumes.
        printStypeOneIsFirst = setIpAndProt.getInt("printStypeOneIsFirst", 0);
        printStypeTwoIsSecond = setIpAndProt.getBoolean("printStypeTwoIsSecond", true);
    }

    //  移除扫描注册
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("-----------", "++++++++++++onPause");
        // Unregisters the receivers that onResume registered, keeping registration and removal
        // paired across each resume and pause.
        unregisterReceiver(mScanReceiver);
        if (mbitmapReceiver != null) {
            unregisterReceiver(mbitmapReceiver);
        }

    }

    @Override
    protected void onDestroy() {
        // scanDevice is null if its constructor threw in onCreate, so the scanner is only closed
        // when it was created.
        if (scanDevice != null) {
            scanDevice.closeScan();
        }
        super.onDestroy();
    }

    private void initView() {
        ivSetting = findViewById(R.id.iv_setting);
        etKey = findViewById(R.id.et_key);
        tvTitle = findViewById(R.id.tv_title);
        tvQuery = findViewById(R.id.tv_query);
        btCreate = findViewById(R.id.bt_create);
        btPrint = findViewById(R.id.bt_print);
        // The second print button is bound to the view with id bt_clear.
        btPrintStyleTwo = findViewById(R.id.bt_clear);
        cv = findViewById(R.id.cv);
        tvArticuloid = findViewById(R.id.tv_articuloid);
        tvCodigobarra = findViewById(R.id.tv_codigobarra);
        tvNombrees = findViewById(R.id.tv_nombrees);
        tvNombrecn = findViewById(R.id.tv_nombrecn);
        tvClaseid = findViewById(R.id.tv_claseid);
        tvPreciocoste = findViewById(R.id.tv_preciocoste);
        tvPreciodetalle = findViewById(R.id.tv_preciodetalle);
        tvPreciomayor = findViewById(R.id.tv_preciomayor);
        tvProveedorid = findViewById(R.id.tv_proveedorid);
        tvKucun = findViewById(R.id.tv_kucun);
        loadingLayout = findViewById(R.id.loading_layout);
        tvDiscount = findViewById(R.id.tv_discount);

        // 初始化进货价布局
        LinearLayout preciocosteLayout = findViewById(R.id.preciocosteLayout);
        // The same jhj switch, default false, decides whether the card shows the cost row. It is
        // read once, when the views are bound.
        SharedPreferences dialogSharedPreferences = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        boolean dialogSwitchJhj = dialogSharedPreferences.getBoolean("switchJhj", false);
        preciocosteLayout.setVisibility(dialogSwitchJhj ? View.VISIBLE : View.GONE);
    }


}
