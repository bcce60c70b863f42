/*
 * Looks up one product at a time by a code that a hardware scanner broadcasts or that is typed in,
 * shows it on a card with prices, stock, discount and a thumbnail, and prints labels for it.
 * getPrice posts the code to the local server built from ip and port. In cloud mode a miss there
 * falls through to queryFromCloud, which shows the cloud record and opens a dialog whose create
 * button posts the item, with the chosen category and supplier, to the local server and then
 * repeats getPrice. The current product is held in data and getData: getPrice and queryFromCloud
 * set them, clearUIData empties them, and the print buttons, picture tap and card tap read them.
 * onCreate runs initView first because later steps write to those views, and it loads ip and port
 * before initClass sends its request.
 */
package com.galnotra.changepriceandprint3.price.priceprint.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.example.lc_print_sdk.PrintUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.izm.printersdk.core.Printer;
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
import com.galnotra.changepriceandprint3.common.utils.BitmapUtils;
import com.galnotra.changepriceandprint3.common.utils.DeviceIdUtil;
import com.galnotra.changepriceandprint3.price.priceprint.data.CloudProductResponse;
import com.galnotra.changepriceandprint3.price.priceprint.data.ImageResponse;
import com.galnotra.changepriceandprint3.print.MyLinearLayoutTwoLineStyleTwo;
import com.galnotra.changepriceandprint3.settings.PermissionChecker;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.repository.SupplierRepository;
import com.galnotra.common.ui.SupplierSelectBottomSheet;
import com.galnotra.module_bluetooth_print.utils.PrefUtils;

import izm.com.BluetoothSettingActivity;
import izm.com.PrinterManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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
import com.galnotra.common.utils.SoundUtils;

/**
 * @Description 查询商品信息
 */
public class MainActivity extends SimpleHwScanWithPrintActivity {
    private TextView tvArticuloid, tvCodigobarra, tvNombrees, tvNombrecn, tvClaseid;
    private TextView tvPreciocoste, tvPreciodetalle, tvPreciomayor, tvProveedorid, tvQuery;
    private TextView tvKucun;
    private EditText etKey;
    private CardView cv;
    private ImageView ivSetting,ivPic;
    /**
     * Last code delivered by either scan receiver. Both receivers overwrite it before they call
     * getPrice, so it always holds the most recent broadcast, not the code on screen.
     */
    private String barcodeStr;
    private Button btPrint, btCreate, btPrintStyleTwo;
    /**
     * Opened in onCreate and closed in onDestroy. It stays null when the ScanDevice constructor
     * throws, which is why onDestroy checks it first.
     */
    private ScanDevice scanDevice;
    private int mBarcode1DType;
    private TextView tvDiscount;

    /**
     * The second receiver listens for this action, but its handler reads the code from the string
     * extra "data" rather than any image bytes.
     */
    public static final String ACTION_SCAN_SEND_IMAGE = "android.bld.scan.action.SEND_IMAGE";
    public static final String ACTION_SCAN_SAVE_IMAGE = "android.bld.scan.action.SAVE_IMAGE";
    public static final String EXTRA_IMAGE_BITMAPBYTES = "BitmapBytes";
    public static final String EXTRA_SCAN_SAVE_IMAGE = "enable";
    /**
     * Broadcasts with this action carry the code as a byte array under "barocode" plus its length
     * under "length".
     */
    private static final String SCAN_ACTION = "scan.rcv.message";
    private BarcodeFormat barcodeFormat;
    /**
     * Code of the last lookup that neither the local server nor the cloud found. A later
     * successful lookup doesn't reset it, so the create button passes the most recent miss to
     * AddMessageActivity.
     */
    private String emptycode;
    private TextView tvTitle;
    /**
     * At most one add dialog exists at a time: showAddProductDialog and getPrice both dismiss a
     * showing one before going on, and createProduct dismisses it after a successful add.
     */
    private Dialog addProductDialog; // 添加新商品对话框
    /**
     * Stays empty when the scanner setup throws or when the phone-state permission check returns
     * false.
     */
    private String deviceId = ""; // 设备ID

    /**
     * Each call builds a new configuration context from a Configuration reset with setToDefaults
     * and returns its resources, so fields that reset defines, such as a font scale of 1, replace
     * the system values. The result of the super call is discarded.
     */
    @Override
    public Resources getResources() {
        super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        Resources resources = createConfigurationContext(configuration).getResources();
        return resources;
    }

    // 服务器地址
    private String ip = "203.0.113.1";
    /**
     * Replaced from the "port" preference under the same rule as ip.
     */
    private String port = "8069";

    private int[] symValue;
    private int[] paramIDList;
    private int align_mode = 1;
    private boolean bold = false;
    private int mode_enlarge = 1;
    private String barContent = "12345678";
    /**
     * Reloaded from the "printStypeOneIsFirst" preference in onResume, default 0. The print button
     * maps 0 to printOne, 1 to printTwo, 2 to printEight and 3 to printFour; any other value
     * prints nothing on the built-in printer.
     */
    private int printStypeOneIsFirst;
    private boolean printStypeTwoIsSecond;

    // 云端API地址
    private String cloudApiUrl = "https://prices.example";
    /**
     * Read once from the launching intent in initCloudQuery and not changed afterwards. It decides
     * whether local misses go to the cloud, whether the settings icon shows, and whether the
     * category and supplier pickers are set up.
     */
    private boolean isCloudMode = false;

    // 下拉选择器相关变量
    private LinearLayout layoutCategory;
    private TextView tvCategory, tvSupplier, btnSaveCategory;
    private List<CategoryResponse.DataBean> categoryList = new ArrayList<>();
    private List<Supplier> supplierList = new ArrayList<>();
    /**
     * Null until loadCategories gets a non-empty list or the user picks from the dialog;
     * createProduct refuses to send while it or selectedSupplier is null.
     */
    private CategoryResponse.DataBean selectedCategory;
    private Supplier selectedSupplier;
    private SupplierRepository supplierRepository;

    /**
     * Only the first "length" bytes are turned into text, using the platform default charset. A
     * missing length extra gives 0 and so an empty string, which is ignored.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] barcode = intent.getByteArrayExtra("barocode");
            int barocodelen = intent.getIntExtra("length", 0);
            barcodeStr = new String(barcode, 0, barocodelen);
            if (!TextUtils.isEmpty(barcodeStr)) {
                getPrice(barcodeStr);
            }
        }
    };
    /**
     * Append-only list of class ids and names used by updateUIWithData to show a class name
     * instead of the id.
     */
    private List<GetClassSuccess.DataBean> classList = new ArrayList<>();
    // 网络请求日志拦截器
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGoLog");
    private RelativeLayout loadingLayout;
    /**
     * Takes the code straight from the "data" string extra; an empty or missing value starts no
     * lookup.
     */
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            barcodeStr = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(barcodeStr)) {
                getPrice(barcodeStr);
            }

        }
    };
    /**
     * Mirrors data. The card tap hands it to EditMessageActivity through DataHolder, so it must be
     * cleared together with data whenever the screen is emptied.
     */
    private GetPriceSuccess.DataBean getData = null;
    private ImageView ivBluetoothPrint;
    private BluetoothStateReceiver bluetoothStateReceiver; // 蓝牙断开监听器

    /**
     * Posts with no body to the server in ip and port, so onCreate must have loaded those
     * preferences before calling this.
     */
    private void initClass() {
        // Fills classList once per activity creation. Non-"200" replies and errors leave it empty,
        // so class names then stay blank.
        OkGo.<String>post("http://" + ip + ":" + port + "/articulo/getClass")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GetClassSuccess getClassSuccess = new Gson().fromJson(response.body(), GetClassSuccess.class);
                        if (getClassSuccess.getCode().equals("200")) {
                            classList.addAll(getClassSuccess.getData());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Central lookup, called from both scan receivers, the query button, onActivityResult and
     * after a successful create. A new OkHttpClient with 10 second connect, read and write
     * timeouts and the logging interceptor is built for each call, so these limits apply only to
     * this request.
     */
    private void getPrice(String code) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);

        // Writing the code into the input field lets the query button resend the same code later.
        etKey.setText(code);

        // Reveals the result card. queryFromCloud hides it again while the cloud request runs and
        // shows it only when the cloud finds the item.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cv.setVisibility(View.VISIBLE);
            }
        });
        // The query button stays disabled until a reply or error arrives; both callbacks re-enable
        // it. The loading overlay shown next is hidden by updateUIWithData, clearUIData, the
        // fallback branch or onError, so on the cloud path it stays up until queryFromCloud
        // finishes.
        tvQuery.setEnabled(false);
        // 如果之前的输入框还在显示，先隐藏它
        if (addProductDialog != null && addProductDialog.isShowing()) {
            addProductDialog.dismiss();
        }
        // 确保进度显示
        loadingLayout.setVisibility(View.VISIBLE);

        JSONObject jsonParams = new JSONObject();

        try {
            // The request body is a JSON object with the single key "articuloid", for example
            // {"articuloid":"1234"} for code 1234.
            jsonParams.put("articuloid", code);// 添加参数
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonParams.toString());
        OkGo.<String>post("http://" + ip + ":" + port + "/articulo/scan")
                .tag(this)
                .client(builder.build())
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        tvQuery.setEnabled(true);
                        GetPriceSuccess getPriceSuccess = new Gson().fromJson(response.body(), GetPriceSuccess.class);
                        // Local lookups treat code "200" as success. A 200 with null data and a
                        // 404 are both handled as "not found". Any other code re-enables the
                        // query button and hides the loading overlay.
                        if (getPriceSuccess.getCode().equals("200")) {
                            if (getPriceSuccess.getData() != null) {
                                // data is the field the print buttons and the picture tap read, so
                                // it is set before the card is redrawn.
                                data = getPriceSuccess.getData();

                                // 保存数据到全局变量
                                getData = data;

                                updateUIWithData(data);
                            } else {
                                // 本地数据库中没有，检查是否是云端模式
                                if (isCloudMode) {
                                    // 云端模式：自动查询云端
                                    Toast.makeText(MainActivity.this, "正在查询云端数据...", Toast.LENGTH_SHORT).show();
                                    // In cloud mode the overlay stays visible here; the cloud
                                    // callback hides it through updateUIWithData or clearUIData.
                                    queryFromCloud(code);
                                } else {
                                    // 普通模式：清空数据并播放提示音
                                    clearUIData();
                                    SoundUtils.play(MainActivity.this, R.raw.tip);
                                    
                                    // Remembered so the create button can prefill
                                    // AddMessageActivity with the code that was not found.
                                    emptycode = code;
                                }
                            }
                        }
                        else if (getPriceSuccess.getCode().equals("404")) {
                            // 本地数据库返回404，检查是否是云端模式
                            if (isCloudMode) {
                                // 云端模式：自动查询云端
                                Toast.makeText(MainActivity.this, "正在查询云端数据...", Toast.LENGTH_SHORT).show();
                                queryFromCloud(code);
                            } else {
                                // 普通模式：清空数据并播放提示音
                                clearUIData();
                                SoundUtils.play(MainActivity.this, R.raw.tip);


                                emptycode = code;
                            }
                        } else {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        tvQuery.setEnabled(true);
                        loadingLayout.setVisibility(View.GONE);
                        // The timeout test must come first because SocketTimeoutException is
                        // itself an IOException; with the branches swapped every timeout would get
                        // the generic connection message. Both network cases play tip2, while any
                        // other failure only shows its message.
                        if (response.getException() instanceof SocketTimeoutException) {
                            // 处理超时异常
                            Toast.makeText(MainActivity.this, "请求超时，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            // 播放提示音
                          SoundUtils.play(MainActivity.this, R.raw.tip2);
                        } else if (response.getException() instanceof IOException) {
                            // 处理其他IO异常
                            Toast.makeText(MainActivity.this, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
                            SoundUtils.play(MainActivity.this, R.raw.tip2);
                        } else {
                            Toast.makeText(MainActivity.this, "查询失败: " + response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * 从云端查询商品数据
     */
    private void queryFromCloud(String code) {

        // 从SharedPreferences获取shop_id，默认为2
        String shopId = sp.getString("shop_id", "2");
        // The card is hidden while the cloud request runs and shown again only when the cloud
        // returns the item.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cv.setVisibility(View.INVISIBLE);
            }
        });
        // The code and shop id go straight into the query string; for code 1234 and shop 2 the
        // path is /api/Scem/queryCloudPrice?ArticuloID=1234&shop_id=2 after cloudApiUrl.
        String url = cloudApiUrl + "/api/Scem/queryCloudPrice?ArticuloID=" + code + "&shop_id=" + shopId;

        OkGo.<String>get(url)//?ArticuloID=1&shop_id=2
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            Gson gson = new Gson();
                            CloudProductResponse cloudResponse = gson.fromJson(response.body(), CloudProductResponse.class);

                            // Cloud replies signal success with the number 1, unlike the local
                            // server's string "200". The add dialog opens before the record is
                            // mapped, so it appears even if a later step throws.
                            if (cloudResponse.getCode() == 1 && cloudResponse.getData() != null) {
                                // 云端找到了商品，显示添加界面
                                showAddProductDialog(cloudResponse.getData());

                                // 将云端数据转换为本地格式并显示在主界面
                                GetPriceSuccess.DataBean localData = new GetPriceSuccess.DataBean();
                                // Null strings become "" and ClaseID is turned into text with
                                // String.valueOf, so the class-name lookup in updateUIWithData can
                                // compare it with the string ids from classList.
                                CloudProductResponse.DataBean cloudData = cloudResponse.getData();

                                // 简单直接的字段映射，null转空字符串
                                localData.setArticuloid(cloudData.getArticuloID() != null ? cloudData.getArticuloID() : "");
                                localData.setCodigobarra(cloudData.getCodigoBarra() != null ? cloudData.getCodigoBarra() : "");
                                localData.setNombrees(cloudData.getNombreES() != null ? cloudData.getNombreES() : "");
                                localData.setNombrecn(cloudData.getNombreCN() != null ? cloudData.getNombreCN() : "");
                                localData.setClaseid(String.valueOf(cloudData.getClaseID()));

                                // Each price is parsed on its own: "12.5" gives 12.5, null gives
                                // 0.0, and text that doesn't parse, such as "abc", is caught and
                                // also gives 0.0, so one bad price doesn't stop the others.
                                try {
                                    String preciocoste = cloudData.getPrecioCoste();
                                    localData.setPreciocoste(preciocoste != null ? Double.parseDouble(preciocoste) : 0.0);
                                } catch (Exception e) {
                                    localData.setPreciocoste(0.0);
                                }

                                try {
                                    String preciodetalle = cloudData.getPrecioDetalle();
                                    localData.setPreciodetalle(preciodetalle != null ? Double.parseDouble(preciodetalle) : 0.0);
                                } catch (Exception e) {
                                    localData.setPreciodetalle(0.0);
                                }

                                try {
                                    String preciomayor = cloudData.getPrecioMayor();
                                    localData.setPreciomayor(preciomayor != null ? Double.parseDouble(preciomayor) : 0.0);
                                } catch (Exception e) {
                                    localData.setPreciomayor(0.0);
                                }

                                localData.setProveedordd(cloudData.getProveedorID() != null ? cloudData.getProveedorID() : "");
                                localData.setDescuento(cloudData.getDescuento());
                                // Not stocked here yet: the card shows 0.
                                localData.setStockda(BigDecimal.ZERO);

                                // 保存数据
                                data = localData;
                                // Setting both fields lets the print buttons and the card tap act
                                // on the cloud item before it exists locally.
                                getData = localData;

                                // 更新UI显示云端数据
                                updateUIWithData(localData);
                                cv.setVisibility(View.VISIBLE);
                                // exist2 marks a cloud hit, allnoexist a miss in both places and
                                // dataerror a reply that couldn't be read or mapped, so the
                                // operator can tell the cases apart by sound.
                                SoundUtils.play(MainActivity.this, R.raw.exist2);

                            } else {
                                // 云端也没有找到
                                clearUIData();
                                SoundUtils.play(MainActivity.this, R.raw.allnoexist);
                                emptycode = code;
                            }

                        } catch (Exception e) {
                            // Any parse or mapping failure empties the screen as for a miss, with
                            // a different sound.
                            e.printStackTrace();
                            clearUIData();
                            SoundUtils.play(MainActivity.this, R.raw.dataerror);

                            emptycode = code;
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network error on the cloud request clears the card and overlay and
                        // records the code as missing, like a miss.
                        clearUIData();
                        SoundUtils.play(MainActivity.this, R.raw.tip2);
                        emptycode = code;
                    }
                });
    }

    /**
     * 显示添加商品对话框，预填信息
     */
    private void showAddProductDialog(CloudProductResponse.DataBean cloudData) {
        // 如果已经有对话框在显示，先关闭它
        if (addProductDialog != null && addProductDialog.isShowing()) {
            // A fresh dialog is built on each call so its listeners capture the current cloudData.
            addProductDialog.dismiss();
        }

        // 创建对话框
        addProductDialog = new Dialog(this);
        addProductDialog.setContentView(R.layout.dialog_add_product);

        // 设置对话框宽度为屏幕宽度的80%
        Window window = addProductDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 80% of the display width, for example 1080 pixels gives 864, read through
            // this class's getResources.
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(layoutParams);
        }

        // 获取对话框中的控件
        EditText etArticleId = addProductDialog.findViewById(R.id.et_article_id);
        EditText etBarcode = addProductDialog.findViewById(R.id.et_barcode);
        EditText etName = addProductDialog.findViewById(R.id.et_name);
        EditText etCostPrice = addProductDialog.findViewById(R.id.et_cost_price);
        EditText etSalePrice = addProductDialog.findViewById(R.id.et_sale_price);
        Button btnCreate = addProductDialog.findViewById(R.id.btn_create);
        ImageView ivClose = addProductDialog.findViewById(R.id.iv_close);
        LinearLayout jhjLayout = addProductDialog.findViewById(R.id.jhj_container);

        // 根据switch_jhj值控制进货价显示（true=显示，false=隐藏）
        boolean showJhj = SettingsManager.getSwitchJhj();
        // The cost row here follows SettingsManager.getSwitchJhj, while the main card's cost row
        // follows the "switchJhj" preference in initView.
        jhjLayout.setVisibility(showJhj ? View.VISIBLE : View.GONE);

        // 预填数据
        etArticleId.setText(cloudData.getArticuloID());
        etBarcode.setText(cloudData.getCodigoBarra());
        etName.setText(cloudData.getNombreES());

        // 格式化进货价（保留两位小数）
        try {
            // "12.5" is shown as "12.50"; a null or non-numeric cost makes parseDouble throw and
            // the field shows "0.00".
            double costPrice = Double.parseDouble(cloudData.getPrecioCoste());
            etCostPrice.setText(new DecimalFormat("0.00").format(costPrice));
        } catch (Exception e) {
            etCostPrice.setText("0.00");
        }

        // 销售价留空，让用户手动输入
        etSalePrice.setText("");

        // 设置关闭按钮点击事件
        ivClose.setOnClickListener(v -> {
            if (addProductDialog != null && addProductDialog.isShowing()) {
                addProductDialog.dismiss();
            }
        });

        // 点击外部不关闭对话框
        addProductDialog.setCanceledOnTouchOutside(false);
        // 设置创建按钮点击事件
        btnCreate.setOnClickListener(v -> {
            // 验证并格式化销售价
            String salePriceStr = etSalePrice.getText().toString().trim();
            // The sale price is required and is checked before anything else, so the dialog stays
            // open with a toast when it is blank.
            if (TextUtils.isEmpty(salePriceStr)) {
                Toast.makeText(MainActivity.this, "请输入销售价", Toast.LENGTH_SHORT).show();
                return;
            }

            // 验证并格式化销售价（保留两位小数）
            String formattedSalePrice;
            try {
                double salePrice = Double.parseDouble(salePriceStr);
                // The sale price is sent with two decimals: "7" becomes "7.00" and "3.456" becomes
                // "3.46".
                formattedSalePrice = new DecimalFormat("0.00").format(salePrice);
            } catch (NumberFormatException e) {
                Toast.makeText(MainActivity.this, "销售价必须是数字", Toast.LENGTH_SHORT).show();
                return;
            }

            // 获取其他字段
            String articleId = etArticleId.getText().toString().trim();
            String barcode = etBarcode.getText().toString().trim();
            String name = etName.getText().toString().trim();
            String costPrice = etCostPrice.getText().toString().trim();

            // 创建新商品
            createProduct(cloudData, articleId, barcode, name, costPrice, formattedSalePrice);
        });

        // 显示对话框
        addProductDialog.show();
    }

    /**
     * 获取供应商列表
     */
    private void fetchSuppliers() {
        // Called once from initCloudQuery. A null or empty reply leaves the previous list and
        // choice untouched; otherwise the first supplier is preselected and shown.
        supplierRepository = new SupplierRepository();
        supplierRepository.getAllSuppliers(new SupplierRepository.SupplierCallback<List<Supplier>>() {
            @Override
            public void onSuccess(ApiResponse<List<Supplier>> response) {
                if (response.getData() == null || response.getData().isEmpty()) {
                    return;
                }
                supplierList = response.getData();
                // 默认选中第一个供应商
                selectedSupplier = supplierList.get(0);
                tvSupplier.setText(selectedSupplier.getNombreES());
            }

            @Override
            public void onError(String message) {
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows which of the two is still missing, the category first. */
    private boolean isCategoryAndSupplierChosen() {
        if (selectedCategory == null) {
            Toast.makeText(MainActivity.this, "请先选择类别", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (selectedSupplier == null) {
            Toast.makeText(MainActivity.this, "请先选择供应商", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 创建云端商品
     */
    private void createProduct(CloudProductResponse.DataBean cloudData, String articleId,
                               String barcode, String name, String costPrice, String salePrice) {

        // 从SharedPreferences获取shop_id，默认为2
        String shopId = sp.getString("shop_id", "2");

        // Returns with a toast and leaves the add dialog open, so the user can choose the missing
        // category or supplier and press create again.
        if (!isCategoryAndSupplierChosen()) {
            return;
        }

        // claseid comes from the chosen category and empresaid from the chosen supplier, while
        // proveedordd receives the supplier's name rather than an id. Prices go as text, for
        // example "12.50".
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("articuloid", articleId);
            jsonParams.put("codigobarra", barcode);
            jsonParams.put("nombrees", name);
            jsonParams.put("nombrecn", cloudData.getNombreCN());
            jsonParams.put("preciocoste", costPrice);
            jsonParams.put("preciodetalle", salePrice);
            jsonParams.put("preciomayor", cloudData.getPrecioMayor());
            jsonParams.put("claseid", selectedCategory.getClaseID());
            jsonParams.put("empresaid", selectedSupplier.getEmpresaID());
            jsonParams.put("proveedordd", selectedSupplier.getNombreES());
            jsonParams.put("observacion", "");
            jsonParams.put("shop_id", shopId);
        } catch (JSONException e) {
            // A JSON error aborts the create without any message to the user.
            e.printStackTrace();
            return;
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonParams.toString());

        // The new item is stored on the local server, not the cloud, and the reply is read as code
        // "200" for success.
        OkGo.<String>post("http://" + ip + ":" + port + "/articulo/add")
                .tag(MainActivity.this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        ChangePriceSuccess successW = gson.fromJson(response.body(),
                                ChangePriceSuccess.class);
                        if (successW.getCode().equals("200")) {
                            // 成功
                            Toast.makeText(MainActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                            // 关闭对话框
                            addProductDialog.dismiss();
                            // Repeating the lookup reloads the stored record from the local
                            // server, so the card shows what was saved rather than the cloud copy.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getPrice(articleId);
                                }
                            });
                        } else {
                            // On failure the card is hidden and the add dialog stays open for
                            // another try.
                            Toast.makeText(MainActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(MainActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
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
     * 清空UI数据
     */
    private void clearUIData() {
        // Clearing both references makes the print buttons return early and the card tap ask for a
        // scan. The overlay is hidden here too, so every miss path ends the loading state.
        data = null;
        getData = null; // 同时清空getData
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
        tvKucun.setText("");
        loadingLayout.setVisibility(View.GONE);
    }

    // 提取公共方法：使用数据更新UI
    private void updateUIWithData(GetPriceSuccess.DataBean data) {
        // Id, barcode and Spanish name are written only when non-empty, so an empty value keeps
        // whatever text the view already had; the other fields are always overwritten.
        DecimalFormat df = new DecimalFormat("0.00");
        if (!TextUtils.isEmpty(data.getArticuloid())) {
            tvArticuloid.setText(data.getArticuloid());
        }
        if (!TextUtils.isEmpty(data.getCodigobarra())) {
            tvCodigobarra.setText(data.getCodigobarra());
        }
        if (!TextUtils.isEmpty(data.getNombrees())) {
            tvNombrees.setText(data.getNombrees());
        }
        tvNombrecn.setText(data.getNombrecn());

        // Class names are looked up in classList, filled once by initClass. If that request hasn't
        // come back yet, no match is found and the old class text stays. If several entries share
        // an id, the last one wins.
        if (!TextUtils.isEmpty(data.getClaseid())) {
            for (int i = 0; i < classList.size(); i++) {
                if (!TextUtils.isEmpty(data.getClaseid())) {
                    if (data.getClaseid().equals(classList.get(i).getClaseid())) {
                        tvClaseid.setText(classList.get(i).getNombreES());
                    }
                }
            }
        } else {
            tvClaseid.setText("");
        }
        // intValue drops the fraction, so a stock of 3.7 shows as "3".
        tvKucun.setText("" + data.getStockda().intValue());
        // Going through String.valueOf and BigDecimal formats the printed decimal form of the
        // double: 12.5 shows as "12.50" and 3.456 as "3.46".
        tvPreciocoste.setText(df.format(new BigDecimal(String.valueOf(data.getPreciocoste()))));
        tvPreciodetalle.setText(df.format(new BigDecimal(String.valueOf(data.getPreciodetalle()))));
        tvPreciomayor.setText(df.format(new BigDecimal(String.valueOf(data.getPreciomayor()))));
        tvProveedorid.setText(data.getProveedordd());

        //  - 添加打折信息解析 -
        if (data.getDescuento()>0){
            int descount= (int)data.getDescuento();
            tvDiscount.setText(descount+"% Dto.");
        }else {
            tvDiscount.setText("");
        }

        // The overlay is hidden before the thumbnail is decoded, so a slow decode doesn't keep the
        // spinner up.
        loadingLayout.setVisibility(View.GONE);
        // dibujo holds the thumbnail as Base64. When it is missing or empty the picture is hidden;
        // BitmapFactory returns null for bytes it can't read, which leaves the view blank.
        if (data.getDibujo() ==null ||data.getDibujo().isEmpty()){
            ivPic.setVisibility(View.GONE);
        }else {
            ivPic.setVisibility(View.VISIBLE);
            // 解码Base64字符串为字节数组
            byte[] decodedBytes = Base64.decode(data.getDibujo(), Base64.DEFAULT);
            // 将字节数组转换为Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            ivPic.setImageBitmap(bitmap);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: initCloudQuery writes to tvTitle and every lookup writes to the
        // views it binds.
        setContentView(R.layout.activity_main);

        initView();

        if (!TextUtils.isEmpty(sp.getString("Ip", ""))) {
            ip = sp.getString("Ip", "");
        }
        if (!TextUtils.isEmpty(sp.getString("port", ""))) {
            port = sp.getString("port", "");
        }

        // ip and port are loaded just above, so the class list comes from the configured server.
        initClass();
        //获取云端与本地数据库模式，以及云端域名
        initCloudQuery();

        // The device id read shares this try block with the scanner setup, so when ScanDevice
        // throws the id is not read either and deviceId stays empty.
        try {
            scanDevice = new ScanDevice();
            scanDevice.openScan();
            scanDevice.setOutScanMode(0);

            // 获取设备ID
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Below Android 9 the id is read directly; from 9 on it is read only when
                // requestReadPhoneState returns true.
                deviceId = DeviceIdUtil.getDeviceId(this);
            } else {
                if (PermissionChecker.requestReadPhoneState(this)) {
                    deviceId = DeviceIdUtil.getDeviceId(this);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(this, "当前设备不支持扫码", Toast.LENGTH_SHORT).show();
        }

        // The URL settings icon is shown and clickable only in cloud mode.
        ivSetting.setVisibility(isCloudMode ? View.VISIBLE : View.GONE);
        ivSetting.setEnabled(isCloudMode);

        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 创建输入框
                final EditText input = new EditText(MainActivity.this);
                input.setText(cloudApiUrl);
                input.setHint("请输入完整URL(如https://xxx.com)");
                // 设置光标在文本末尾
                input.setSelection(input.getText().length());
                input.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));

                // 创建布局并添加边距
                LinearLayout layout = new LinearLayout(MainActivity.this);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(50, 30, 50, 30);
                layout.addView(input);

                // A new URL applies to later cloud queries at once; categories and suppliers
                // already loaded in initCloudQuery are not fetched again.
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("域名")
                        .setMessage("当前域名: " + cloudApiUrl)
                        .setView(layout)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String newUrl = input.getText().toString().trim();
                                // Blank input leaves the current URL in place. A new URL is stored
                                // under "cloud_api_url", the key initCloudQuery reads at startup.
                                if (!TextUtils.isEmpty(newUrl)) {
                                    cloudApiUrl = newUrl;
                                    // 保存到SharedPreferences
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("cloud_api_url", cloudApiUrl);
                                    editor.apply();
                                    Toast.makeText(MainActivity.this, "域名设置成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        // 创建条码按钮点击事件
        btCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 101 pairs with onActivityResult, which looks up the returned
                // "articuloid" when the result code is also 101.
                Intent intent = new Intent(MainActivity.this, AddMessageActivity.class);
                intent.putExtra("emptycode", emptycode);

                startActivityForResult(intent, 101);
            }
        });
        //详情按钮点击事件
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product is handed over through DataHolder instead of the intent; request 100
                // returns through onActivityResult, which reloads the edited item.
                if (getData != null) {
                    // 1. 设置数据
                    DataHolder.set(getData);
                    Intent intent = new Intent(MainActivity.this, EditMessageActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    Toast.makeText(MainActivity.this, "请先扫描", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 打印设置
        barcodeFormat = BarcodeFormat.CODE_128;
        mBarcode1DType = 73;
        //判断开关打印第几种方式
        btPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a product on screen the button does nothing.
                if (data == null) {
                    return;
                }

                // 检查是否使用蓝牙打印模式
                boolean useBluetoothPrint = PrefUtils.getBoolean(MainActivity.this, "bluetooth_print_enabled", false);

                // The Bluetooth path always uses style one and ignores printStypeOneIsFirst; paper
                // width comes from the "paperwidth" preference, 384 when unset, and density is
                // fixed at 320.
                if (useBluetoothPrint) {
                    // 蓝牙打印模式：使用蓝牙打印辅助类
                    int modelValue = PrefUtils.getInt(MainActivity.this, "paperwidth", 384);
                    int printDensity = 320;

                    bluetoothPrintHelper.printStyleOne(
                            data.getNombrees(),
                            data.getArticuloid(),
                            data.getCodigobarra(),
                            data.getPreciodetalle(),
                            data.getDescuento(),
                            modelValue,
                            printDensity
                    );
                } else {
                    // 内置打印机模式
                    if (printStypeOneIsFirst == 0) {
                        // The built-in style is chosen by printStypeOneIsFirst, reloaded in each
                        // onResume.
                        printOne();
                    } else if (printStypeOneIsFirst == 1) {
                        printTwo();
                    } else if (printStypeOneIsFirst == 2) {
                        printEight();
                    } else if (printStypeOneIsFirst == 3) {
                        printFour();
                    }
                }
            }
        });
        //手动查询按钮
        tvQuery.setOnClickListener(v -> {
            // The text is sent untrimmed, so surrounding spaces reach the server as part of the
            // code.
            if (TextUtils.isEmpty(etKey.getText().toString())) {
                Toast.makeText(this, "请输入编号", Toast.LENGTH_SHORT).show();
                return;
            }
            getPrice(etKey.getText().toString());
        });
        // 第二种样式打印按钮
        btPrintStyleTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    return;
                }
                // This style always goes to the built-in printer, whatever the Bluetooth setting.
                printStyleTwo();
            }
        });

        //设置网络请求拦截器,打印请求日志
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        // Logging settings are applied here, after the listeners, but before any user action can
        // call getPrice.
        loggingInterceptor.setColorLevel(Level.INFO);

        // 自动重连逻辑
        if (PrefUtils.getBoolean(this, "bluetooth_print_enabled", false)) {
            // 检查连接状态，如果未连接则尝试重连
            if (!PrinterManager.getInstance().isConnected()) {
                // Uses the last saved printer address, which is "" when none was stored.
                String lastDeviceAddress = PrefUtils.getString(this, "deviceAddress", "");
                autoConnect(lastDeviceAddress);
            }
        }
    }


    /**
     * Handler for permission requesting results.
     *
     * @param requestCode  The request code passed during requesting permission.
     * @param permissions  The requested permissions.
     * @param grantResults The grant result for the corresponding permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 显示全屏图片预览对话框
     * @param articleId 商品ID
     */
    private void showImageDialog(String articleId) {
        // 创建对话框
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
         
        // 设置进入和退出动画
        if (dialog.getWindow()!=null){
            // The window gets the zoom animation and a full-screen layout before the content view
            // is set.
            dialog.getWindow().setWindowAnimations(R.style.DialogZoomAnimation);
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        if (dialog.getWindow() != null) {
            // 设置状态栏透明（API 21+）
            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // 设置对话框布局
        dialog.setContentView(R.layout.dialog_view_image);

        // 初始化控件
        ImageView ivFullscreenImage = dialog.findViewById(R.id.photo_view);
        // The spinner is shown after the dialog opens and hidden by whichever callback arrives.
        ProgressBar loadingProgress = dialog.findViewById(R.id.loading_progress);

        // 点击图片关闭对话框
        ivFullscreenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture is the way to close this full-screen dialog.
                dialog.dismiss();
            }
        });

        // 显示对话框
        dialog.show();


        // 显示加载进度
        loadingProgress.setVisibility(View.VISIBLE);

        // 发起网络请求获取全尺寸图片
        OkGo.<String>get("http://" + ip + ":" + port + "/articulo/image/"+articleId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The full-size image is fetched separately from the thumbnail, by article
                        // id, from the local server.
                        loadingProgress.setVisibility(View.GONE);

                        try {
                            Gson gson = new Gson();
                            ImageResponse imageResponse = gson.fromJson(response.body(), ImageResponse.class);

                            // Only code "200" with a non-empty Base64 image counts as success;
                            // anything else closes the dialog with the server's message or a
                            // default text.
                            if (imageResponse != null && "200".equals(imageResponse.getCode()) &&
                                    imageResponse.getData() != null &&
                                    !TextUtils.isEmpty(imageResponse.getData().getImageBase64())) {

                                // 解析Base64图片
                                String base64 = imageResponse.getData().getImageBase64();
                                if (!TextUtils.isEmpty(base64)) {
                                    byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                                    ivFullscreenImage.setImageBitmap(bitmap);
                                } else {
                                    Toast.makeText(MainActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            } else {
                                String message = imageResponse != null ? imageResponse.getMessage() : "图片加载失败";
                                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            // A reply that can't be parsed closes the dialog with a toast instead
                            // of leaving an empty screen.
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "图片解析失败", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network error the dialog is closed, so the user returns to the
                        // card.
                        loadingProgress.setVisibility(View.GONE);
                        Toast.makeText(MainActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The category and supplier views are looked up only in cloud mode, and each shown use of them
     * lies on a cloud-mode path.
     */
    private void initCloudQuery() {
        // 初始化云API地址
        cloudApiUrl = sp.getString("cloud_api_url", "https://prices.example");
        // 初始化云端模式变量
        isCloudMode = getIntent().getBooleanExtra("isCloudMode", false);
        // 根据模式更新UI
        if (isCloudMode) {
            tvTitle.setText("云商品");
            // 云端模式：显示下拉选择器
            layoutCategory = findViewById(R.id.layout_category);
            tvCategory = findViewById(R.id.tv_category);
            tvSupplier = findViewById(R.id.tv_supplier);
            btnSaveCategory = findViewById(R.id.btn_save_category);
            layoutCategory.setVisibility(View.VISIBLE);
            // Categories and suppliers load in parallel; each preselects its first entry when it
            // arrives, so createProduct can send without the user opening the pickers.
            loadCategories();
            fetchSuppliers();
            // 设置下拉选择器点击事件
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
                    // The save button only checks that both choices exist; the choices are already
                    // live in the fields and are not stored by this button.
                    if (!isCategoryAndSupplierChosen()) {
                        return;
                    }
                    Toast.makeText(MainActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 加载类别数据（云端模式）
     */
    private void loadCategories() {
        // The shop id is fixed at "2" here, while queryFromCloud and createProduct read the
        // "shop_id" preference.
        String shopId = "2";
        String url = cloudApiUrl + "/api/scem/articuloclase?shop_id=" + shopId;

        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            CategoryResponse categoryResponse = gson.fromJson(response.body(), CategoryResponse.class);

                            // A reply counts only with code 1 and a non-empty list; otherwise the
                            // current list and choice stay as they were.
                            if (categoryResponse.getCode() == 1 && categoryResponse.getData() != null && !categoryResponse.getData().isEmpty()) {
                                categoryList = categoryResponse.getData();
                                selectedCategory = categoryList.get(0);
                                tvCategory.setText(selectedCategory.getNombreES());

                                // Only the preselected first category is saved to the
                                // "savedata-h3" preferences; a later pick from the dialog is not
                                // saved.
                                final SharedPreferences.Editor editor = getSharedPreferences("savedata-h3", Context.MODE_PRIVATE).edit();
                                editor.putInt("selected_category_id", selectedCategory.getClaseID());
                                editor.putString("selected_category_name", selectedCategory.getNombreES());
                                editor.apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(MainActivity.this, "获取类别数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(MainActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 显示类别选择对话框
     */
    private void showCategoryDialog() {
        if (categoryList == null || categoryList.isEmpty()) {
            Toast.makeText(this, "暂无类别数据", Toast.LENGTH_SHORT).show();
            return;
        }

        // Names are built in list order, so the index the dialog returns maps straight back into
        // categoryList.
        String[] categoryNames = new String[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            categoryNames[i] = categoryList.get(i).getNombreES();
        }

        new AlertDialog.Builder(this)
                .setTitle("选择类别")
                .setItems(categoryNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The pick replaces the preselected category and is used by the next
                        // createProduct.
                        selectedCategory = categoryList.get(which);
                        tvCategory.setText(selectedCategory.getNombreES());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 显示供应商选择对话框
     */
    private void showSupplierDialog() {
        if (supplierList == null || supplierList.isEmpty()) {
            Toast.makeText(this, "暂无供应商数据", Toast.LENGTH_SHORT).show();
            return;
        }

        // The bottom sheet's callback sets the supplier used by the next createProduct.
        new SupplierSelectBottomSheet(this, supplierList, supplier -> {
            selectedSupplier = supplier;
            tvSupplier.setText(supplier.getNombreES());
        }).show();
    }

    /**
     * 图片横向放大1.2倍
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        // scaleX works out to 1.2 and scaleY to 1. createBitmap sizes its output to the mapped
        // bounds and moves them to the origin, so a 110 by 110 code comes out 132 by 110.
        Matrix matrix = new Matrix();

        // 计算缩放比例
        float scaleX = (float) (bitmap.getWidth() * 1.2) / bitmap.getWidth();
        float scaleY = (float) bitmap.getHeight() / bitmap.getHeight();

        // 将图片中心移到原点
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        // 缩放图片
        matrix.postScale(scaleX, scaleY);

        // 图片移动回原来的位置
        matrix.postTranslate((float) (bitmap.getWidth() * 1.2 / 2), bitmap.getHeight() / 2);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    public void createBarcode(String printContent, BarcodeFormat format, Integer width, Integer height, String ItemName) {
        try {
            new String(printContent.getBytes(), "utf-8");
            // A 110 by 110 QR code is built from printContent, whatever format is passed in, then
            // widened by scaleBitmap.
            Bitmap bitmap = BitmapUtils.encodeQrAsBitmap(printContent, 110, 110);
            MyLinearLayoutTwoLineStyleTwo myLinearLayout = new MyLinearLayoutTwoLineStyleTwo(this);
            Bitmap bit = scaleBitmap(bitmap);
            myLinearLayout.getImageView().setImageBitmap(bit);
            if (!TextUtils.isEmpty(printContent)) {
                //二维码赋值
                myLinearLayout.getTvShopName().setText(printContent);
                myLinearLayout.getTvShopName().setVisibility(View.VISIBLE);
            } else {
                myLinearLayout.getTvShopName().setVisibility(View.GONE);
            }
            DecimalFormat df = new DecimalFormat("0.00");
            // The price comes from the data field, so this runs only while a product is loaded;
            // 12.5 prints as "12.50".
            String priceStr = df.format(new BigDecimal(String.valueOf(data.getPreciodetalle())));
            // firstPrintUnit puts the unit text before the price with a space, otherwise right
            // after it with none.
            if (firstPrintUnit) {
                myLinearLayout.getTvPrice().setText(unit + " " + priceStr);
            } else {
                myLinearLayout.getTvPrice().setText(priceStr + unit);
            }
            // The name is split into lines of 35 characters: a 50-character name gives 35 plus 15,
            // an 80-character name gives 35 plus 35 and the rest is dropped, and a shorter name
            // gets a second line of blank spaces.
            if (ItemName.length() >= 35) {
                //商品名称赋值
                myLinearLayout.getTvName().setText(ItemName.substring(0, 35));
                if (ItemName.length() >= 70) {
                    myLinearLayout.getTvName1().setText(ItemName.substring(35, 70));
                } else {
                    myLinearLayout.getTvName1().setText(ItemName.substring(35, ItemName.length()));
                }
            } else {
                //商品名称赋值
                myLinearLayout.getTvName().setText(ItemName);
                myLinearLayout.getTvName1().setText("             ");
            }

            // The layout is rendered to a bitmap before compression and printing.
            Bitmap print1_layout = getViewBitmap(myLinearLayout);

            int WidthMm = print1_layout.getWidth();
            int HeightMm = print1_layout.getHeight();
            // 按传入宽度与300的比例压缩
            int scale = width / 300;
            Bitmap b = BitmapUtils.compressPic(print1_layout, WidthMm / scale, HeightMm / scale);
            PrintUtil.printBitmap(2, b);
            PrintUtil.start();
        } catch (UnsupportedEncodingException e1) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            // Here data is the result Intent, which shadows the product field of the same name.
            String newData = data.getStringExtra("articuloid");
            getPrice(newData);
        }
        if (requestCode == 101 && resultCode == 101) {
            String newData = data.getStringExtra("articuloid");
            getPrice(newData);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Three receivers are registered on each resume and removed in onPause, so scans reach
        // this screen only while it is in front.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);
        // From Android 13 on, the scan receivers are registered as not exported, so only
        // broadcasts the system lets through to unexported receivers reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mScanReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mScanReceiver, filter);
        }
       //注册图片广播
        IntentFilter filterB = new IntentFilter();
        filterB.addAction(ACTION_SCAN_SEND_IMAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mbitmapReceiver, filterB, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mbitmapReceiver, filterB);
        }
        // Rereading the server settings here makes changes made in other screens take effect on
        // return.
        if (!TextUtils.isEmpty(sp.getString("Ip", ""))) {
            ip = sp.getString("Ip", "");
        }
        if (!TextUtils.isEmpty(sp.getString("port", ""))) {
            port = sp.getString("port", "");
        }

        printStypeOneIsFirst = sp.getInt("printStypeOneIsFirst", 0);
        printStypeTwoIsSecond = sp.getBoolean("printStypeTwoIsSecond", true);

        // 更新蓝牙图标状态
        if (PrefUtils.getBoolean(this, "bluetooth_print_enabled", false) &&
                PrinterManager.getInstance().isConnected()) {
            // 绿色：已连接
            ivBluetoothPrint.setColorFilter(ContextCompat.getColor(this, com.galnotra.common.R.color.green));
        } else {
            // 白色：未连接
            ivBluetoothPrint.setColorFilter(ContextCompat.getColor(this, R.color.white));
        }
        // 初始化并注册蓝牙断开广播接收器
        if (bluetoothStateReceiver == null) {
            // One receiver instance is kept and reused across resumes, matching the unregister in
            // onPause.
            bluetoothStateReceiver = new BluetoothStateReceiver();
        }
        // ACL disconnects are system broadcasts for any Bluetooth device, so the receiver filters
        // by address itself.
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(bluetoothStateReceiver, bluetoothFilter);
        Log.d("MainActivity", "蓝牙断开监听器已注册。");

    }

    /**
     * Reacts to ACL disconnects only when the device that dropped is the one PrinterManager holds
     * as connected; it resets the manager, turns the icon white and asks whether to reconnect.
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {

                if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                    // 【关键】获取断开连接的设备，并与我们当前连接的设备进行比对
                    BluetoothDevice disconnectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    PrinterManager printerManager = PrinterManager.getInstance();

                   // 仅处理当前已连接设备的断开事件
                    if (disconnectedDevice != null && printerManager.isConnected() &&
                            disconnectedDevice.getAddress().equals(printerManager.getDeviceAddress())) {

                        Log.w("MainActivity", "监听到打印机物理断开，更新状态。");

                        // 更新内部连接状态
                        printerManager.onDisconnect();

                        // 将图标变为白色
                        ivBluetoothPrint.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.white));
                        Toast.makeText(MainActivity.this, "蓝牙已断开", Toast.LENGTH_SHORT).show();

                        // 弹窗询问是否重连
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("连接已断开")
                                .setMessage("打印机连接已断开，是否立即尝试重新连接？")
                                .setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Reconnection uses the saved "deviceAddress" preference,
                                        // not the address of the device that just dropped.
                                        String lastAddress = PrefUtils.getString(MainActivity.this, "deviceAddress", "");
                                        if (!TextUtils.isEmpty(lastAddress)) {
                                            Toast.makeText(MainActivity.this, "正在尝试重新连接...", Toast.LENGTH_SHORT).show();
                                            autoConnect(lastAddress);
                                        } else {
                                            Toast.makeText(MainActivity.this, "未找到上次连接的打印机地址", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .setCancelable(false)
                                .show();
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
       Log.i("-----------", "++++++++++++onPause");
       // mScanReceiver is always registered in onResume, so it is removed here without a check.
       unregisterReceiver(mScanReceiver);
        if (mbitmapReceiver != null) {
            unregisterReceiver(mbitmapReceiver);
        }
        // 反注册蓝牙监听器
        if (bluetoothStateReceiver != null) {
            // Removing the receiver here means disconnects during other screens are not seen;
            // onResume then sets the icon from the current state.
            unregisterReceiver(bluetoothStateReceiver);
            Log.d("MainActivity", "蓝牙断开监听器已反注册。");
        }
    }

    @Override
    protected void onDestroy() {
        // scanDevice is null when the scanner setup in onCreate threw.
        if (scanDevice != null) {
            scanDevice.closeScan();
        }
        super.onDestroy();
    }

    private void initView() {

        ivSetting = findViewById(R.id.iv_setting);
        ivBluetoothPrint = findViewById(R.id.iv_bluetooth_print);
        etKey = findViewById(R.id.et_key);
        tvTitle = findViewById(R.id.tv_title);
        tvQuery = findViewById(R.id.tv_query);
        btCreate = findViewById(R.id.bt_create);
        btPrint = findViewById(R.id.bt_print);
        // The style-two print button is the view with id bt_clear.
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
        ivPic = findViewById(R.id.iv_pic);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no product or an empty thumbnail does nothing; otherwise the full
                // image is fetched by article id.
                String dibujo = data == null ? "" : data.getDibujo();
                // 无图片时不处理
                if (dibujo.isEmpty()) {
                    return;
                }
                showImageDialog(data.getArticuloid());
            }
        });

        tvDiscount = findViewById(R.id.tv_discount);
        // 操作进价layout
        LinearLayout jhjlayout = findViewById(R.id.preciocosteLayout);
        //获取进价是否显示
        boolean isshowjhj =sp.getBoolean("switchJhj",false);
        jhjlayout.setVisibility(isshowjhj? View.VISIBLE : View.GONE);

        //蓝牙打印机图标点击事件
        ivBluetoothPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到蓝牙设置页面
                Intent intent = new Intent(MainActivity.this, BluetoothSettingActivity.class);
                startActivity(intent);
            }
        });
    }

    // --- 一些方便的回调，用于更新UI ---

    @Override
    public void onConnectionSuccess(Printer printer, String deviceName, String address) {
        super.onConnectionSuccess(printer, deviceName, address);
        // The icon is recoloured after the superclass handles the connection, from the same two
        // checks as in onResume.
        if (PrefUtils.getBoolean(this, "bluetooth_print_enabled", false) &&
                PrinterManager.getInstance().isConnected()) {
            // 绿色：已连接
            ivBluetoothPrint.setColorFilter(ContextCompat.getColor(this, com.galnotra.common.R.color.green));
        } else {
            // 白色：未连接
            ivBluetoothPrint.setColorFilter(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public void onConnectionFailed(String message) {
        super.onConnectionFailed(message);
    }
}
