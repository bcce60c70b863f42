/*
 * Looks up a product by ID or barcode in the local product store reached through
 * ArticuloViewModel, shows its fields, and can print a label for it. Input arrives from the search
 * field or from two scanner broadcasts. Each path ends in queryDataByScanCode, which converts the
 * stored record with convertArticuloToDataBean, displays it with updateUIWithData and, when
 * auto-print is on, runs one of four print methods picked by a saved setting. The current record
 * is kept in both data and getData: clearUIData nulls both, and the print buttons and the card
 * click refuse to act while they are null. Receivers registered in onResume are released in
 * onPause.
 */
package com.galnotra.changepriceandprint3.offline;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.device.ScanDevice;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galnotra.changepriceandprint3.DataHolder;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.common.SimpleHwScanWithPrintActivity;
import com.galnotra.changepriceandprint3.common.data.GetClassSuccess;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.changepriceandprint3.common.utils.DeviceIdUtil;
import com.galnotra.changepriceandprint3.price.priceprint.ui.EditMessageActivity;
import com.galnotra.changepriceandprint3.settings.PermissionChecker;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.common.utils.SoundUtils;
import com.galnotra.module_offline_pos.data.callback.DataCallback;
import com.galnotra.module_offline_pos.data.model.Articulo;
import com.galnotra.module_offline_pos.ui.viewmodel.ArticuloViewModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Printing, the data field and the print methods called below come from the base activity; this
 * class supplies lookup, display and the choice of which print method to run.
 */
public class OfflineQueryActivity extends SimpleHwScanWithPrintActivity {
    public static final String TAG = "OfflineQueryActivity";
    /**
     * Filled only in onCreate, and only when the scanner opens without error and, on Android P and
     * later, the phone-state permission check returns true; otherwise it stays empty.
     */
    private String deviceId = "";
    /**
     * Replaced in onCreate and onResume by a non-empty "Ip" preference; in this class it is used
     * only to build the category request URL.
     */
    private String ip = "203.0.113.10";

    /**
     * Replaced by a non-empty "port" preference in the same places as ip.
     */
    private String port = "8069";
    private ScanDevice scanDevice;
    private ImageView ivBack,ivClearLocalDatabase;
    private EditText etKey;
    private TextView tvQuery, tvTitle;
    private Button btPrint, btPrintStyleTwo;
    private CardView cv;
    private int[] paramIDList;
    private int[] symValue;

    private BarcodeFormat barcodeFormat;
    private int align_mode = 1;
    private boolean bold = false;//文字加粗
    private int mode_enlarge = 1;
    private String barContent = "12345678";
    private String barcodeStr;
    private int mBarcode1DType;
    private TextView tvArticuloid, tvCodigobarra, tvNombrees, tvNombrecn,
            tvClaseid, tvPreciocoste, tvPreciodetalle, tvPreciomayor,
            tvProveedorid, tvKucun, tvDiscount;
    public SharedPreferences sp;
    /**
     * Read from preferences on every onResume, with 0 as the default. Values 0 to 3 pick a print
     * layout; any other value makes both the print button and auto-print do nothing.
     */
    private int printStypeOneIsFirst;
    private boolean printStypeTwoIsSecond;
    /**
     * Holds the last input that found no product or failed; it is only written, never cleared, in
     * this class.
     */
    private String emptycode;
    private boolean firstPrintUnit;
    private ImageView ivAutoPrint;
    private boolean autoPrint = false; // 自动打印开关标志
    private LinearLayout autoPrintContainer; // 自动打印容器

    
    /**
     * Created in onCreate after initView; every product query, count and delete goes through it
     * and answers through DataCallback.
     */
    private ArticuloViewModel articuloViewModel;
    
    // 使用默认配置获取资源，不受系统语言影响
    @Override
    public Resources getResources() {
        super.getResources();
        
        // 重新创建一个不受系统语言影响的Configuration
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        // 创建使用默认配置的上下文
        Context context = createConfigurationContext(configuration);
        return context.getResources();
    }
    
    private void initClass() {
        OkGo.<String>post("http://" + ip + ":" + port + "/articulo/getClass").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                GetClassSuccess getClassSuccess = gson.fromJson(response.body(), GetClassSuccess.class);
                // Any code other than "200" leaves classList unchanged.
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
     * Empty input shows a toast and returns without touching the current display. Otherwise the
     * ViewModel matches the string against product ID or barcode. A hit fills both holders,
     * refreshes the view and may auto-print. A miss or an error clears the view, plays the tip
     * sound and records the input in emptycode.
     */
    private void queryDataByScanCode(String scanCode) {
        if (TextUtils.isEmpty(scanCode)) {
            ToastUtils.showToast("请输入有效的商品ID或条码");
            return;
        }
        
        Log.d(TAG, "开始查询商品，输入值: " + scanCode);
        
        // 使用 Room 数据库查询，传入输入值
        articuloViewModel.loadArticuloByIdOrBarcode(scanCode, new DataCallback<Articulo>() {
            @Override
            public void onSuccess(Articulo articulo) {
                if (articulo != null) {
                    Log.d(TAG, "查询成功，商品ID: " + articulo.ArticuloID + ", 条码: " + articulo.CodigoBarra);
                    
                    // 转换 Articulo 到 GetPriceSuccess.DataBean
                    data = convertArticuloToDataBean(articulo);
                    // data is what the print buttons check; getData is what the card click passes
                    // to the editor screen, so both must be set together.
                    getData = data; // 保存当前数据以供后续使用
                    
                    // 更新UI显示
                    updateUIWithData(data);
                    
                    // 如果开启了自动打印，执行打印
                    if (autoPrint) {
                        // 确保有有效的数据可供打印
                        if (data == null) {
                            return;
                        }
                        
                        // 执行打印操作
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
                } else {
                    Log.w(TAG, "未找到匹配的商品，输入值: " + scanCode);
                    // 清空界面显示
                    clearUIData();
                    
                    // 显示提示信息
                    ToastUtils.showToast("未找到匹配的商品: " + scanCode);
                    
                    // 播放提示音
                    SoundUtils.play(OfflineQueryActivity.this, R.raw.tip);
                    
                    // 记录空代码
                    emptycode = scanCode;
                }
            }
            
            @Override
            public void onError(String message) {
                Log.e(TAG, "查询商品时出错: " + message);
                ToastUtils.showToast("查询失败: " + message);
                
                // 清空界面显示
                clearUIData();
            
                // 播放提示音
                SoundUtils.play(OfflineQueryActivity.this, R.raw.tip);
                
                // 记录空代码
                emptycode = scanCode;
            }
        });
    }
    
    /**
     * Resets both record holders to null and blanks the product text views, so later print or edit
     * taps are refused until a new lookup succeeds.
     */
    private void clearUIData() {
        data = null;
        getData = null; // 同时清空 getData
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
    }
    
    /**
     * Expects a non-null bean, since its getters are called directly. Prices go through BigDecimal
     * built from String.valueOf of the double, then DecimalFormat "0.00" with its default
     * half-even rounding: 3.5 shows "3.50", 12 shows "12.00", and 1.125 shows "1.12".
     */
    private void updateUIWithData(GetPriceSuccess.DataBean data) {
        // 格式化数字
        DecimalFormat df = new DecimalFormat("0.00");
        
        // 更新UI
        if (!TextUtils.isEmpty(data.getArticuloid())) {
            tvArticuloid.setText(data.getArticuloid());
        } else {
            tvArticuloid.setText("");
        }
        if (!TextUtils.isEmpty(data.getCodigobarra())) {
            tvCodigobarra.setText(data.getCodigobarra());
        } else {
            tvCodigobarra.setText("");
        }
        if (!TextUtils.isEmpty(data.getNombrees())) {
            tvNombrees.setText(data.getNombrees());
        } else {
            tvNombrees.setText("");
        }
        tvNombrecn.setText(data.getNombrecn());
        
        // 处理分类信息
        if (!TextUtils.isEmpty(data.getClaseid())) {
            // classList is filled asynchronously by initClass. Until that reply arrives, or if it
            // fails, no name matches and the label is left empty. If several entries share the
            // ID, the last match wins.
            tvClaseid.setText("");
            for (int i = 0; i < classList.size(); i++) {
                if (!TextUtils.isEmpty(data.getClaseid()) && data.getClaseid().equals(classList.get(i).getClaseid())) {
                    tvClaseid.setText(classList.get(i).getNombreES());
                }
            }
        } else {
            tvClaseid.setText("");
        }
        
        // Stock is shown as plain string concatenation, without the two-decimal formatting used
        // for prices.
        tvKucun.setText(data.getStockda() + "");
        tvPreciocoste.setText(df.format(new BigDecimal(String.valueOf(data.getPreciocoste()))));
        tvPreciodetalle.setText(df.format(new BigDecimal(String.valueOf(data.getPreciodetalle()))));
        tvPreciomayor.setText(df.format(new BigDecimal(String.valueOf(data.getPreciomayor()))));
        // The conversion fills this value from the record's EmpresaID.
        tvProveedorid.setText(data.getProveedordd());
        
        // The int cast truncates toward zero, so 12.7 shows "12% Dto." and 0.5 shows "0% Dto.";
        // zero or negative discounts show nothing.
        if (data.getDescuento() > 0) {
            int descuento = (int) data.getDescuento();
            tvDiscount.setText(descuento + "% Dto.");
        } else {
            tvDiscount.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_query);
        
        // 初始化 SharedPreferences
        sp = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        
        // initView reads sp for the cost-price row and the saved auto-print flag, so sp must be
        // assigned before this call.
        initView();


        
        // 初始化 ArticuloViewModel
        articuloViewModel = new ViewModelProvider(this).get(ArticuloViewModel.class);
        
        // 检查本地数据库中的商品数量
        articuloViewModel.getArticuloCount(new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // An empty store only triggers a warning; the screen stays usable and later
                // lookups will simply find nothing.
                if (count <= 0) {
                    ToastUtils.showToast("数据库中没有商品数据，请先同步数据");
                    Log.w(TAG, "数据库中没有商品数据，请先同步数据");
                } else {
                    Log.d(TAG, "数据库中共有 " + count + " 条商品数据");
                }
            }
            
            @Override
            public void onError(String message) {
                Log.e(TAG, "获取商品数量失败: " + message);
            }
        });
        
        // Same preference file as sp; the saved address is applied before initClass so the
        // category request uses it.
        SharedPreferences sharedPreferences = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        
        if (!TextUtils.isEmpty(sharedPreferences.getString("Ip", ""))) {
            ip = sharedPreferences.getString("Ip", "");
        }
        if (!TextUtils.isEmpty(sharedPreferences.getString("port", ""))) {
            port = sharedPreferences.getString("port", "");
        }

        // Runs once per creation. Later changes to the address, picked up in onResume, do not
        // reload the category list.
        initClass();

        try {
            scanDevice = new ScanDevice();
            scanDevice.openScan();
            scanDevice.setOutScanMode(0);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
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

        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record is passed through the static DataHolder rather than the intent, and
                // the editor is started with request code 100.
                if (getData != null) {
                    DataHolder.set(getData);
                    Intent intent = new Intent(OfflineQueryActivity.this, EditMessageActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    Toast.makeText(OfflineQueryActivity.this, "请先扫描", Toast.LENGTH_SHORT).show();
                }
            }
        });

        barcodeFormat = BarcodeFormat.CODE_128;
        mBarcode1DType = 73;
        btPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    return;
                }
                    // Same dispatch as auto-print in queryDataByScanCode; the early return above
                    // keeps a cleared screen from printing.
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

        // queryDataByScanCode runs its own emptiness check, so empty input reaches it and returns
        // early there after a second toast.
        tvQuery.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etKey.getText().toString())) {
                Toast.makeText(this, "请输入编号", Toast.LENGTH_SHORT).show();
            }
            queryDataByScanCode(etKey.getText().toString());
        });
        // Bound to the view with ID bt_clear in initView; it always prints style two, whatever
        // printStypeOneIsFirst says.
        btPrintStyleTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (data == null) {
                    return;
                }
                    printStyleTwo();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // 清空本地数据库按钮点击事件
        ivClearLocalDatabase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示确认对话框
                new AlertDialog.Builder(OfflineQueryActivity.this)
                    .setTitle("确认删除")
                    .setMessage("确定要删除所有商品数据吗？此操作无法恢复！")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 执行清空操作
                            articuloViewModel.clearLocalArticulos(new DataCallback<Integer>() {
                                @Override
                                public void onSuccess(Integer count) {
                                    ToastUtils.showToast("所有本地商品已删除");
                                }
                                
                                @Override
                                public void onError(String message) {
                                    ToastUtils.showToast("本地商品删除失败");
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            }
        });

        // 自动打印按钮点击事件
        autoPrintContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换自动打印状态
                if (autoPrint) {
                    // 如果当前是开启状态，则关闭
                    autoPrint = false;
                    ivAutoPrint.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    Toast.makeText(OfflineQueryActivity.this, "关闭自动打印",Toast.LENGTH_SHORT).show();
                } else {
                    // 如果当前是关闭状态，则开启
                    autoPrint = true;
                    ivAutoPrint.setImageTintList(ColorStateList.valueOf(Color.GREEN));
                    Toast.makeText(OfflineQueryActivity.this, "开启自动打印",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The scanner is closed only if it opened in onCreate; scanDevice stays null when its
        // constructor threw.
        if (scanDevice != null) {
            scanDevice.closeScan();
        }
        super.onDestroy();
        // 保存自动打印状态到 SharedPreferences
        sp.edit().putBoolean("autoPrint", autoPrint).apply();
    }

    @Override
    protected void onResume() {
        // Both receivers are registered on every resume and must stay paired with the unregister
        // calls in onPause. The flagged registerReceiver form exists from API 33; older versions
        // use the two-argument call.
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mScanReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mScanReceiver, filter);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SCAN_SEND_IMAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mbitmapReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mbitmapReceiver, intentFilter);
        }

        // Re-reading preferences here lets changes made on other screens take effect when
        // returning to this one.
        SharedPreferences sharedPreferences = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        if (!TextUtils.isEmpty(sharedPreferences.getString("Ip", ""))) {
            ip = sharedPreferences.getString("Ip", "");
        }
        if (!TextUtils.isEmpty(sharedPreferences.getString("port", ""))) {
            port = sharedPreferences.getString("port", "");
        }
        
        // 读取打印设置
        firstPrintUnit = sharedPreferences.getBoolean("firstPrintUnit", true);
        // Default 0 selects printOne when nothing has been saved.
        printStypeOneIsFirst = sharedPreferences.getInt("printStypeOneIsFirst", 0);
        printStypeTwoIsSecond = sharedPreferences.getBoolean("printStypeTwoIsSecond", true);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i("-----------", "++++++++++++onPause");
        // Must mirror onResume: unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        unregisterReceiver(mScanReceiver);
        if (mbitmapReceiver != null) {
            unregisterReceiver(mbitmapReceiver);
        }
    }

    /**
     * 扫描有效数字的广播
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] barocode = intent.getByteArrayExtra("barocode");
            int barocodelen = intent.getIntExtra("length", 0);
            barcodeStr = new String(barocode, 0, barocodelen);

            if (!TextUtils.isEmpty(barcodeStr)) {
                queryDataByScanCode(barcodeStr); // 直接查询，不做任何验证
            }
        }
    };
    /**
     * Action the scanner broadcast must carry to reach mScanReceiver.
     */
    private static final String SCAN_ACTION = "scan.rcv.message";

    /**
     * Only appended to by initClass and only read by updateUIWithData to turn a category ID into
     * its name.
     */
    private List<GetClassSuccess.DataBean> classList = new ArrayList<>();

    public static final String ACTION_SCAN_SAVE_IMAGE = "android.bld.scan.action.SAVE_IMAGE";

    /**
     * Action the second receiver is registered for in onResume.
     */
    public static final String ACTION_SCAN_SEND_IMAGE = "android.bld.scan.action.SEND_IMAGE";

    public static final String EXTRA_IMAGE_BITMAPBYTES = "BitmapBytes";

    public static final String EXTRA_SCAN_SAVE_IMAGE = "enable";

    /**
     * Takes the scan result as text from the "data" string extra and sends it to the same lookup
     * as mScanReceiver.
     */
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            barcodeStr = intent.getStringExtra("data"); // 直接获取扫描结果
            if (!TextUtils.isEmpty(barcodeStr)) {
                queryDataByScanCode(barcodeStr); // 直接查询，不做任何验证
            }
        }
    };



    /**
     * Current record for the editor card; it is set and cleared together with data.
     */
    private GetPriceSuccess.DataBean getData = null;

    /**
     * Must run after setContentView, so the views exist, and after sp is assigned. The cost-price
     * row is visible only when the "switchJhj" preference is true, and the saved auto-print flag
     * is restored along with its icon tint.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivClearLocalDatabase = findViewById(R.id.iv_clear_local_database);
        etKey = findViewById(R.id.et_key);
        tvTitle = findViewById(R.id.tv_title);
        tvQuery = findViewById(R.id.tv_query);
        btPrint = findViewById(R.id.bt_print);
        // The style-two print button is bound to the view with ID bt_clear.
        btPrintStyleTwo = findViewById(R.id.bt_clear);
        cv = findViewById(R.id.cv);

        // 绑定商品信息UI元素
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
        tvDiscount = findViewById(R.id.tv_discount);
        ivAutoPrint = findViewById(R.id.iv_auto_print);
        autoPrintContainer = findViewById(R.id.auto_print_container); // 初始化自动打印容器

        
        // 根据设置显示进价所在的LinearLayout，默认隐藏
        LinearLayout preciocosteLayout = findViewById(R.id.preciocosteLayout);
        preciocosteLayout.setVisibility(sp.getBoolean("switchJhj", false) ? LinearLayout.VISIBLE : LinearLayout.GONE);
        
        // 从 SharedPreferences 读取自动打印状态
        autoPrint = sp.getBoolean("autoPrint", false);
        // 更新自动打印按钮状态
        if (autoPrint) {
            ivAutoPrint.setImageTintList(ColorStateList.valueOf(Color.GREEN));
        } else {
            ivAutoPrint.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }
    }
    
    // 将 Articulo 转换为 GetPriceSuccess.DataBean
    private GetPriceSuccess.DataBean convertArticuloToDataBean(Articulo articulo) {
        if (articulo == null) {
            return null;
        }
        
        GetPriceSuccess.DataBean dataBean = new GetPriceSuccess.DataBean();
        dataBean.setArticuloid(articulo.getArticuloID());
        dataBean.setCodigobarra(articulo.CodigoBarra);
        dataBean.setNombrees(articulo.getNombreES());
        dataBean.setNombrecn(articulo.getNombreCN());
        dataBean.setClaseid(articulo.ClaseID);
        
        // 转换价格字段
        try {
            if (articulo.PrecioDetalle != null && !articulo.PrecioDetalle.isEmpty()) {
                dataBean.setPreciodetalle(parsePrice(articulo.getPrecioDetalle()));
            }
            if (articulo.PrecioCoste != null && !articulo.PrecioCoste.isEmpty()) {
                dataBean.setPreciocoste(parsePrice(articulo.PrecioCoste));
            }
            if (articulo.PrecioMayor != null && !articulo.PrecioMayor.isEmpty()) {
                dataBean.setPreciomayor(parsePrice(articulo.PrecioMayor));
            }
            if (articulo.Descuento != null && !articulo.Descuento.isEmpty()) {
                dataBean.setDescuento(parsePrice(articulo.getDescuento()));
            }
            
            // 设置更多字段
            if (articulo.PrecioDomicilio != null && !articulo.PrecioDomicilio.isEmpty()) {
                dataBean.setPreciodomicilio(parsePrice(articulo.PrecioDomicilio));
            }
            if (articulo.PrecioSocio != null && !articulo.PrecioSocio.isEmpty()) {
                dataBean.setPreciosocio(parsePrice(articulo.PrecioSocio));
            }
            if (articulo.PrecioFactura != null && !articulo.PrecioFactura.isEmpty()) {
                dataBean.setPreciofactura(parsePrice(articulo.PrecioFactura));
            }
            if (articulo.PrecioInternet != null && !articulo.PrecioInternet.isEmpty()) {
                dataBean.setPreciointernet(parsePrice(articulo.PrecioInternet));
            }
            if (articulo.PrecioAmigo != null && !articulo.PrecioAmigo.isEmpty()) {
                dataBean.setPrecioamigo(parsePrice(articulo.PrecioAmigo));
            }
            if (articulo.PrecioEspecial != null && !articulo.PrecioEspecial.isEmpty()) {
                dataBean.setPrecioespecial(parsePrice(articulo.PrecioEspecial));
            }
            if (articulo.PrecioOferta != null && !articulo.PrecioOferta.isEmpty()) {
                dataBean.setPreciooferta(parsePrice(articulo.PrecioOferta));
            }
            
            // 设置库存 - 使用MaxiStock字段
            if (articulo.MaxiStock != null && !articulo.MaxiStock.isEmpty()) {
                dataBean.setStockda(new BigDecimal(articulo.MaxiStock));
            } else {
                // 如果MaxiStock为空，默认设置为0
                dataBean.setStockda(new BigDecimal("0"));
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "Error converting price values: " + e.getMessage());
        }
        
        // 设置其他字段
        if (articulo.EmpresaID != null) {
            dataBean.setProveedordd(articulo.EmpresaID);
        }
        
        dataBean.setDescripcion(articulo.Descripcion);
        dataBean.setObservacion(articulo.Observacion);
        
        if (articulo.UnidadNombre != null) {
            dataBean.setUnidadnombre(articulo.UnidadNombre);
        }
        // Numeric text becomes the percentage; unparsable text falls back to 100.0, and null
        // leaves it unset.
        if (articulo.FacturaPorcentaje != null) {
            try {
                dataBean.setFacturaporcentaje(Double.parseDouble(articulo.FacturaPorcentaje));
            } catch (NumberFormatException e) {
                dataBean.setFacturaporcentaje(100.0);
            }
        }
        // Oferta, Privado and Bloqueado all follow one pattern: integer text is parsed, unparsable
        // text becomes 0, and null leaves the field unset. For example, "1.0" fails
        // Integer.parseInt and becomes 0.
        if (articulo.Oferta != null) {
            try {
                dataBean.setOferta(Integer.parseInt(articulo.Oferta));
            } catch (NumberFormatException e) {
                dataBean.setOferta(0);
            }
        }
        if (articulo.Privado != null) {
            try {
                dataBean.setPrivado(Integer.parseInt(articulo.Privado));
            } catch (NumberFormatException e) {
                dataBean.setPrivado(0);
            }
        }
        if (articulo.Bloqueado != null) {
            try {
                dataBean.setBloqueado(Integer.parseInt(articulo.Bloqueado));
            } catch (NumberFormatException e) {
                dataBean.setBloqueado(0);
            }
        }
        
        return dataBean;
    }

    /**
     * Returns 0 and logs the error for text that Double.parseDouble rejects. For example, "3.50"
     * gives 3.5, while "3,50" with a comma gives 0.
     */
    private static double parsePrice(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Error converting price values: " + e.getMessage());
            return 0;
        }
    }
}
