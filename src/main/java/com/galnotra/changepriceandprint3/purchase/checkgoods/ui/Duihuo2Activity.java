/*
 * Drives the check screen for one purchase order. A scanned or typed article ID is looked up on
 * the server within the order whose code came in the launching intent, and the returned line fills
 * a mostly read-only form of quantities and prices. The current line is held in data, which every
 * action button and the print button require. Each button sends one field back through doEdit,
 * which for types 1 to 4 repeats the lookup so the form shows the saved values. Server address,
 * port, display switches and print settings come from the savedata-h3 preferences, read in
 * onCreate and again on each onResume; printing renders a layout view to a bitmap that the print
 * SDK outputs as a label.
 */
package com.galnotra.changepriceandprint3.purchase.checkgoods.ui;

import android.bld.PrintManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.device.ScanDevice;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.example.lc_print_sdk.PrintUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.common.utils.BitmapDeleteNoUseSpaceUtil;
import com.galnotra.changepriceandprint3.common.utils.BitmapUtils;
import com.galnotra.changepriceandprint3.common.utils.DeviceIdUtil;
import com.galnotra.changepriceandprint3.print.MyLinearLayoutTwoLIneStyleOne;
import com.galnotra.changepriceandprint3.purchase.checkgoods.data.GetDuihuo21Success;
import com.galnotra.changepriceandprint3.purchase.checkgoods.data.GetDuihuo2Success;
import com.galnotra.changepriceandprint3.settings.PermissionChecker;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.SoundUtils;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.module_hw_scan.SimpleHwScanActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

//核对订货单2-核对页面
public class Duihuo2Activity extends SimpleHwScanActivity{
    public static final String TAG = "Duihuo2Activity";
    /**
     * initView disables et_bm, et_tm, et_mc, et_sl, et_cs and et_jhj, which are only filled from
     * lookups. et_sh, et_djjhj and et_lsj stay editable and supply values to doEdit, and et_jylsj
     * drives the price-colour warning.
     */
    private EditText etKey,et_bm,et_tm,et_mc,et_sl,et_cs,et_sh,et_jhj,et_djjhj,et_lsj,et_jylsj;
    private ImageButton tvQuery,ibList,ibPrint;
    private ScanDevice scanDevice;
    private int scantype;
    /**
     * The order line currently shown. It is null until a lookup returns data, and is set back to
     * null when the article is not in the order. The action buttons and the print button check it
     * before doing anything.
     */
    private GetDuihuo2Success.DataBean data;
    DuihuoAdapter dataAdapter;
    private PrintUtil printUtil;
    private String deviceId;
    private String barcodeStr ;
    private boolean firstPrintUnit;
    private BarcodeFormat barcodeFormat;
    private TextView tv_orderno,tv_title,tv_zt,tv_zj,btn_yjsh,btn_bc1,btn_bc2,btn_bc3,btn_tb;
    private String _code,_NombreES,_Total,_orderBloqueado;
    private SharedPreferences sp;
    private boolean remin;
    private int printStypeOneIsFirst;
    private boolean switchPoint;
    private String unit = "€",shopName;
    /**
     * Defaults used only while the Ip or port preference is empty. onCreate and onResume replace
     * them, and getData and doEdit build their request URLs from them.
     */
    private String ip = "203.0.113.1";
    private String port = "8069";
    private int[] symValue;
    private int align_mode = 0;// (0：居中，1：左对齐，2：右对齐)
    private boolean bold = false;// 加粗标志(默认为否)
    private int mode_enlarge = 0;// (0：正常，1：二倍宽度，2：二倍宽度和高度)
    private int[] paramIDList;
    private String barContent = "12345678";
    private RadioButton rb3;
    private LinearLayout ly_jhj,ly_djjhj;
    public static final String ACTION_SCAN_SAVE_IMAGE = "android.bld.scan.action.SAVE_IMAGE";
    public static final String EXTRA_SCAN_SAVE_IMAGE = "enable";
    public static final String ACTION_SCAN_SEND_IMAGE = "android.bld.scan.action.SEND_IMAGE";
    public static final String EXTRA_IMAGE_BITMAPBYTES = "BitmapBytes";
    private static final String SCAN_ACTION = "scan.rcv.message";
    /**
     * Registered in onResume for SCAN_ACTION. The barcode arrives as bytes in the barocode extra,
     * with its count in length, and the string is built from that many bytes using the platform
     * default charset.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender must always include barocode: a missing extra gives null here, and the
            // String constructor then throws.
            byte[] barocode = intent.getByteArrayExtra("barocode");
            int barocodelen = intent.getIntExtra("length", 0);
            barcodeStr = new String(barocode, 0, barocodelen);
            Log.i("查看信息1==",barcodeStr);
            // Empty scans are ignored. A non-empty scan starts a lookup with compare set, so price
            // warnings can sound.
            if(!TextUtils.isEmpty(barcodeStr)){
                getData(barcodeStr,true);
            }
        }

    };

    /**
     * Looks up one article inside the current order by sending the order code and ArticuloID. On a
     * 200 reply with data it stores the line in data and fills the form; a 200 reply without data
     * clears the form. compare is true for scanner and query-button lookups and false for the
     * intent preset and the refresh after doEdit, so warning sounds play only for new lookups.
     */
    private void getData(String _barcodeStr,boolean compare){
        final String barcodeStr =  _barcodeStr;
        // The key field is set first so that doEdit can later repeat this exact lookup from its
        // text.
        etKey.setText(barcodeStr);
        String sql = "?code="+_code;
        StringBuffer param = new StringBuffer();
        param.append(sql);
        if(!StringUtils.isEmpty(barcodeStr)){
            param.append("&ArticuloID=" + barcodeStr);
            // Every path through onSuccess and onError below dismisses this loading dialog.
            LoadingUtils.showLoading(Duihuo2Activity.this, "加载中...",false);
            GetRequest<String> request = OkGo.get("http://"+ip+":"+port+"/Scem/dy_dz_order_info2"+param.toString());
            // Tagging the request with the activity lets onDestroy cancel it.
            request.tag(this);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Gson gson = new Gson();
                    try {
                        GetDuihuo2Success getDuihuo2Success = gson.fromJson(response.body(), GetDuihuo2Success.class);
                        // A code other than 200 leaves data and the form unchanged; only the
                        // loading dialog is dismissed further down.
                        if(getDuihuo2Success.getCode().equals("200")) {
                            if (getDuihuo2Success.getData() != null) {
                                data = getDuihuo2Success.getData();
                                // getData mirrors data; the two are assigned together on each
                                // result.
                                getData = data;
                                // 增长比例检测
                                if (compare && SettingsManager.getSwitchJhj() && data.getArticulo() != null) { // 启用询货价和进价比比较
                                    // With increase_ratio on, cost times dh_increase_ratio
                                    // (default 2) is compared with the retail price. For example,
                                    // a cost of 3.00 times 2 gives 6.00, which is above a retail
                                    // price of 5.00, so the warning sound plays.
                                    if (sp.getBoolean("increase_ratio", false)) { // 启用增长比例
                                        String ratio = sp.getString("dh_increase_ratio", "2");
                                        BigDecimal priceRatio = new BigDecimal(ratio);
                                        BigDecimal input_jhj = data.getArticulo().getPreciocoste().multiply(priceRatio);
                                        if (isPriceIncreased(data.getArticulo().getPreciodetalle(), input_jhj)) { // 进货价乘比例大于零售价
                                            SoundUtils.play(Duihuo2Activity.this, R.raw.sound_purchase_price_increased);
                                        }
                                    } else { // 未启用增长比例
                                        // Without the ratio, the warning plays when the order's
                                        // unit price exceeds the stored cost, for example an order
                                        // price of 2.20 against a cost of 2.00.
                                        if (isPriceIncreased(data.getArticulo().getPreciocoste(), data.getPrecio())) {
                                            SoundUtils.play(Duihuo2Activity.this, R.raw.sound_purchase_price_increased);
                                        }
                                    }
                                }

                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                et_bm.setText(data.getArticulo().getArticuloid());
                                et_tm.setText(data.getArticulo().getCodigobarra());
                                et_mc.setText(data.getArticulo().getNombrees());
                                // formatDecimal shows whole quantities without decimals, so 10.000
                                // appears as 10.
                                et_sl.setText(formatDecimal(data.getCantidad()));

                                // Comentario holds a quantity as text, and an empty or null value
                                // counts as 0. Non-numeric text throws NumberFormatException,
                                // which the catch below turns into a cleared form and the bi
                                // sound.
                                BigDecimal bucantidad;
                                if (data.getComentario() != null && !data.getComentario().equals("")) {
                                    bucantidad = new BigDecimal(data.getComentario());
                                } else {
                                    bucantidad = new BigDecimal(0);
                                }
                                // The difference shown is Comentario minus Cantidad. Comentario 12
                                // with Cantidad 10 shows 2; an empty Comentario with Cantidad 10
                                // shows -10.
                                et_cs.setText(formatDecimal(bucantidad.subtract(data.getCantidad())));

                                // The cost fields are filled only when the switchJhj preference is
                                // on. onCreate uses the same preference to make their rows
                                // visible.
                                boolean switchJhj = getSharedPreferences("savedata-h3", MODE_PRIVATE).getBoolean("switchJhj",false);
                                if (switchJhj) {
                                    et_jhj.setText(String.valueOf(data.getArticulo().getPreciocoste().setScale(2, RoundingMode.HALF_UP)));
                                    et_djjhj.setText(String.valueOf(data.getPrecio().setScale(2, RoundingMode.HALF_UP)));
                                }
                                // Prices are shown with two decimals, rounded half up, so 1.005
                                // appears as 1.01.
                                et_lsj.setText(String.valueOf(data.getArticulo().getPreciodetalle().equals("") || data.getArticulo().getPreciodetalle() == null ? new BigDecimal("0.00") : data.getArticulo().getPreciodetalle().setScale(2, RoundingMode.HALF_UP)));
                                // Setting this text runs the TextWatcher added in onCreate.
                                // Because data was already replaced above, the watcher colours the
                                // field against the new line.
                                et_jylsj.setText(String.valueOf(data.getArticulo().getPreciosocio().equals("") || data.getArticulo().getPreciosocio() == null ? new BigDecimal("0.00") : data.getArticulo().getPreciosocio().setScale(2, RoundingMode.HALF_UP)));

                            } else {
                                // A reply without data means the article is not in this order.
                                // data is cleared so the buttons refuse to act, and the key field
                                // keeps the searched code.
                                Toast.makeText(Duihuo2Activity.this, "订货单内无此商品信息!", Toast.LENGTH_SHORT).show();
                                etKey.setText(barcodeStr);
                                data = null;
                                getData = data;
                                cleanForm();
                                SoundUtils.play(Duihuo2Activity.this, R.raw.sound_product_not_found);
                            }
                            LoadingUtils.dismissLoading();
                        }
                    }catch (Exception e){
                        // Any exception while parsing the reply or filling the form clears the
                        // views and plays the bi sound.
                        cleanForm();
                        e.printStackTrace();
                        SoundUtils.play(Duihuo2Activity.this, R.raw.bi);
                    }
                    if(scantype==2){
                        etKey.setText("");
                    }
                    LoadingUtils.dismissLoading();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    try{
                        // Status 500 plays tip3 and any other error status plays tip2. Any failure
                        // while reading the status also plays tip2.
                        if(response.getRawResponse().code() == 500){
                            SoundUtils.play(Duihuo2Activity.this, R.raw.tip3);
                        }else{
                            SoundUtils.play(Duihuo2Activity.this, R.raw.tip2);
                        }
                    }catch (Exception e){
                        SoundUtils.play(Duihuo2Activity.this, R.raw.tip2);
                    }
                    LoadingUtils.dismissLoading();
                }
            });
        }else {
            // Empty input sends no request.
            Toast.makeText(Duihuo2Activity.this, "请先输入或扫码商品条码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 询货价与进货价比较，是否大于
     */
    public boolean isPriceIncreased(BigDecimal detailPrice,BigDecimal purchasePrice) {
        // Returns true only when purchasePrice is strictly greater than detailPrice. compareTo
        // ignores scale, so 5.0 against 5.00 is false, while 5.01 against 5.00 is true. A null on
        // either side gives false.
        if (detailPrice == null || purchasePrice == null) return false;
        return purchasePrice.compareTo(detailPrice) > 0;
    }

    /**
     * Empties all ten form fields, including the editable ones, but leaves data alone; callers
     * that mean "no article" set data to null themselves. Clearing et_jylsj runs its watcher,
     * which treats the empty text as unparsable and removes the colour.
     */
    public void cleanForm(){
        et_bm.setText("");
        et_tm.setText("");
        et_mc.setText("");
        et_sl.setText("");
        et_cs.setText("");
        et_sh.setText("");
        et_jhj.setText("");
        et_djjhj.setText("");
        et_lsj.setText("");
        et_jylsj.setText("");
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duihuo2);
        // Preferences are read before initView and initPrintSDK. remin decides how initPrintSDK
        // sets up the printer, and ip and port are needed before the intent-driven lookup further
        // down.
        sp = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        remin = sp.getBoolean("remin",true);
        if(!TextUtils.isEmpty(sp.getString("Ip",""))){
            ip = sp.getString("Ip","");
        }
        if(!TextUtils.isEmpty(sp.getString("port",""))){
            port = sp.getString("port","");
        }
        initView();
        // All four extras are kept in fields so that ibList can pass them unchanged to
        // Duihuo3Activity.
        _code = getIntent().getStringExtra("code");
        String code = getIntent().getStringExtra("code");
        _NombreES = getIntent().getStringExtra("NombreES");
        String title = getIntent().getStringExtra("NombreES");
        _Total = getIntent().getStringExtra("Total");
        String titlepric = "总价:"+getIntent().getStringExtra("Total");
        _orderBloqueado = getIntent().getStringExtra("orderBloqueado");
        String titlezt = "";
        // An orderBloqueado of 1 shows the order as 已审 and any other value as 未审. The extra must
        // be present, because equals is called on it.
        if(getIntent().getStringExtra("orderBloqueado").equals("1")){
            titlezt = "已审";
        }else {
            titlezt = "未审";
        }
        tv_title.setText(title);
        tv_orderno.setText(code);
        tv_zj.setText(titlepric);
        tv_zt.setText(titlezt);
        try{
            // Opening the scanner and reading the device ID share one try. A RuntimeException from
            // either shows the unsupported-device toast, and the screen carries on without them.
            scanDevice = new ScanDevice();
            scanDevice.openScan();
            scanDevice.setOutScanMode(0);
            // Before Android P the ID is read directly. From P on it is read only when
            // PermissionChecker returns true; otherwise deviceId stays null.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.P){
                deviceId = DeviceIdUtil.getDeviceId(this);
            }else {
                if (PermissionChecker.requestReadPhoneState(this)){
                    deviceId = DeviceIdUtil.getDeviceId(this);
                }
            }
        }catch(RuntimeException e){
            e.printStackTrace();
            Toast.makeText(Duihuo2Activity.this, "当前设备不支持", Toast.LENGTH_SHORT).show();
        }
        // This must run after remin has been read, since remin selects whether mark printing is
        // enabled.
        initPrintSDK();

        ibPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data != null){
                    printOne();
                }else {
                    Toast.makeText(Duihuo2Activity.this, "请先扫描商品", Toast.LENGTH_SHORT).show();
                }
            }
        });

        barcodeFormat = BarcodeFormat.CODE_128;

        // Each action button needs a looked-up line and maps to one doEdit type: btn_yjsh to 4,
        // btn_bc1 to 3, btn_bc2 to 1, btn_bc3 to 2 and btn_tb to 5.
        btn_yjsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data==null){
                    Toast.makeText(Duihuo2Activity.this, "请先输入条形码查询订单内商品！", Toast.LENGTH_SHORT).show();
                }else {
                    doEdit(4);
                }

            }
        });
        btn_bc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data==null){
                    Toast.makeText(Duihuo2Activity.this, "请先输入条形码查询订单内商品！", Toast.LENGTH_SHORT).show();
                }else {
                    doEdit(3);
                }
            }
        });
        btn_bc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data==null){
                    Toast.makeText(Duihuo2Activity.this, "请先输入条形码查询订单内商品！", Toast.LENGTH_SHORT).show();
                }else {
                    doEdit(1);
                }
            }
        });
        btn_bc3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data==null){
                    Toast.makeText(Duihuo2Activity.this, "请先输入条形码查询订单内商品！", Toast.LENGTH_SHORT).show();
                }else {
                    doEdit(2);
                }
            }
        });
        btn_tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data==null){
                    Toast.makeText(Duihuo2Activity.this, "请先输入条形码查询订单内商品！", Toast.LENGTH_SHORT).show();
                }else {
                    doEdit(5);
                }
            }
        });
        // A manual query uses the typed key with compare on, just like a scan.
        tvQuery.setOnClickListener(v -> getData(etKey.getText().toString(),true));
        // Opens Duihuo3Activity for the same order, passing the four extras this screen received.
        ibList.setOnClickListener(v -> {
            Intent intent = new Intent(Duihuo2Activity.this, Duihuo3Activity.class);
            intent.putExtra("code",_code);
            intent.putExtra("NombreES",_NombreES);
            intent.putExtra("Total",_Total);
            intent.putExtra("orderBloqueado",_orderBloqueado);
            startActivity(intent);
        });

        //隐藏进货价,单位进货价
        if(!sp.getBoolean("switchJhj", false)){
            ly_jhj.setVisibility(View.GONE);
            ly_djjhj.setVisibility(View.GONE);
        }else{
            ly_jhj.setVisibility(View.VISIBLE);
            ly_djjhj.setVisibility(View.VISIBLE);
        }
        // An etKey extra triggers an immediate lookup without price warnings.
        String etKey = getIntent().getStringExtra("etKey");
        if(!StringUtils.isEmpty(etKey)){
            getData(etKey,false);
        }
        et_jylsj.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The warning needs a loaded article, so typing before the first lookup changes
                // nothing.
                if(data != null && data.getArticulo() != null){
                    // dhyj is a percentage stored as text, default 5. It must be numeric, because
                    // new BigDecimal throws on anything else.
                    String sp_dhyj = sp.getString("dhyj","5");
                    // Dividing by 100 always gives a terminating decimal, so this exact divide
                    // cannot throw; for example, 5 gives 0.05.
                    BigDecimal warnRatio = new BigDecimal(sp_dhyj).divide(new BigDecimal(100));
                    // Threshold is the suggested price raised by dhyj percent. Example: 10.00 with
                    // the default "5" gives 10.50. The colour below compares the typed price with
                    // this threshold: red above it, green below it, none for unfinished text.
                    BigDecimal detailPrice = data.getArticulo().getPreciosocio().multiply(new BigDecimal(1).add(warnRatio));
                    BigDecimal sub = data.getArticulo().getPreciosocio().multiply(new BigDecimal(1).min(warnRatio));
                    // BigDecimal.compareTo returns only -1, 0 or 1, so the three branches cover
                    // every result. Text that is not a number, including empty text, counts as 0.
                    int typed;
                    try {
                        typed = new BigDecimal(s.toString()).compareTo(detailPrice);
                    } catch (NumberFormatException e) {
                        typed = 0;
                    }
                    if(typed == 1){
                        et_jylsj.setBackgroundColor(Color.RED);
                    }else if(typed == -1){
                        et_jylsj.setBackgroundColor(Color.GREEN);
                    }else{
                        et_jylsj.setBackgroundColor(Color.TRANSPARENT);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 初始化PrintSDK
     */
    private void initPrintSDK(){
        // With remin false, the printer is put in mark mode with a feed space of 1000 and the
        // unwind length saved in SPUtil. With remin true, mark printing is turned off. If
        // getInstance itself throws, printUtil stays null and a toast is shown.
        try{
            printUtil = PrintUtil.getInstance(this);
            if(!remin){
                PrintUtil.printEnableMark(true); // 有标
                PrintUtil.setFeedPaperSpace(1000); // 标签间距
                PrintUtil.setUnwindPaperLen(SPUtil.getUnwindPaperLen(this)); // 退纸长度
            }else {
                PrintUtil.printEnableMark(false);
            }
        }catch(RuntimeException e){
            Toast.makeText(this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     *核对订货单类型编辑 1：单据进货价，2：零售价，3：损耗，4：已核商品，5：按建议零售价更新零售价
     */

    private void doEdit(int type) {
        // Sends one edited value for the current line to dy_dz_order_edit; data must be non-null,
        // and every caller checks this. Type 4 sends Cantidad as ComentarioMax, 3 the loss text
        // from et_sh, 1 the order price from et_djjhj, 2 the retail price from et_lsj, and 5 the
        // article's Preciosocio as the new retail price. Field text is appended as typed, so an
        // empty field sends an empty value.
        LoadingUtils.showLoading(Duihuo2Activity.this, "加载中...",false);
        StringBuffer param = new StringBuffer();
        if(type==4){
            param.append("?ArticuloID="+data.getArticuloID());
            param.append("&ComentarioMax="+data.getCantidad());
        }else if(type==3){
            param.append("?ArticuloID="+data.getArticuloID());
            param.append("&Comentario="+et_sh.getText().toString());
        }else if(type==1){
            param.append("?ArticuloID="+data.getArticuloID());
            param.append("&Precio="+et_djjhj.getText().toString());
        }else if(type==2){
            param.append("?ArticuloID="+data.getArticuloID());
            param.append("&PrecioDetalle="+et_lsj.getText().toString());
        }else if(type==5){
            param.append("?ArticuloID="+data.getArticuloID());
            param.append("&PrecioDetalle="+data.getArticulo().getPreciosocio());
        }
        // Type values other than 1 to 5 send no parameters; the buttons pass only those five.
        GetRequest<String> request = OkGo.get("http://"+ip+":"+port+"/Scem/dy_dz_order_edit"+param.toString());
        request.tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try{
                    // The dialog is dismissed before parsing, so a following getData can show its
                    // own.
                    LoadingUtils.dismissLoading();
                    GetDuihuo21Success getDuihuo21Success  = gson.fromJson(response.body(), GetDuihuo21Success .class);
                    if (getDuihuo21Success .getCode().equals("200")){
                        // Types 1 to 4 repeat the lookup for the key field's text, without price
                        // warnings, so the form shows the saved values. Type 3 first empties the
                        // loss field. Type 5 only shows the toast, and a code other than 200 shows
                        // nothing.
                        if(type==3){
                            // 编辑损耗
                            et_sh.setText("");
                            getData(etKey.getText().toString(),false);
                        }else if(type==1){
                            // 编辑单据进货价
                            getData(etKey.getText().toString(),false);
                        }else if(type==2){
                            // 编辑零售价
                            getData(etKey.getText().toString(),false);
                        }else if(type==4){
                            // 已核商品
                            getData(etKey.getText().toString(),false);
                        }
                        Toast.makeText(Duihuo2Activity.this, "处理成功!", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(Duihuo2Activity.this, "处理错误：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingUtils.dismissLoading();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Any transport or HTTP error shows the same save-failed toast.
                Toast.makeText(Duihuo2Activity.this, "保存失败", Toast.LENGTH_SHORT).show();
                LoadingUtils.dismissLoading();
            }
        });

    }

    /**
     * Whole values print without decimals; others print with exactly two, rounded half up. 10.000
     * strips to 1E+1 with scale -1 and prints 10, 2.5 prints 2.50, and 1.005 prints 1.01. The
     * whole-number branch uses intValue, so such values must fit in an int; a null value throws.
     */
    private String formatDecimal(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        if (stripped.scale() <= 0) {
            return String.valueOf(stripped.intValue());
        } else {
            return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
     * 打印单个商品
     */
    private void printOne(){

        // Builds the price line and prints one label for data's article. Preciodetalle is
        // formatted with 0.00 using the default locale's symbols, so 3.5 becomes 3.50. With
        // firstPrintUnit the unit comes first, as PVP: € 3.50; otherwise it follows, as PVP:
        // 3.50€.
        try{
            PrintManager pm = PrintManager.getDefaultInstance(Duihuo2Activity.this);
            // A null PrintManager stops here with a toast, before any label is built.
            if (pm == null)
            {
                Toast.makeText(Duihuo2Activity.this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
                return;
            }
            mode_enlarge = 1;
            align_mode = 0;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String jcj=decimalFormat.format(new BigDecimal(String.valueOf(data.getArticulo().getPreciodetalle())));
            String jcjstr = "";
            if(firstPrintUnit){
                jcjstr = "PVP: "+unit+" "+jcj;
            }else{
                jcjstr = "PVP: "+jcj+unit;
            }
            mode_enlarge = 0;
            String name = data.getArticulo().getNombrees();
            int len = name.length();
            // Line breaks are removed so that createBarcode1 splits the name into label lines
            // purely by length.
            if(name.contains("\n")){
                name = name.replace("\n", "");
            }
            // A width of 300 keeps createBarcode1's scale divisor at 1.
            createBarcode1(data.getArticulo().getArticuloid(), BarcodeFormat.CODE_128, 300, 400, name,jcjstr);
            // In mark mode, the paper then advances to the next mark after the label.
            if(!remin){//有标打印
                printUtil.printGoToNextMark();
            }


        }catch(Exception e){
            // Any failure while building or printing, including a missing article, shows the
            // unsupported-printer toast.
            e.printStackTrace();
            Toast.makeText(Duihuo2Activity.this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
        }
        PrintManager pm = PrintManager.getDefaultInstance(Duihuo2Activity.this);
        if (pm == null)
        {
            Toast.makeText(Duihuo2Activity.this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
            return;
        }
    }


    public void createBarcode1(String code, BarcodeFormat format, Integer width, Integer height, String name, String unitPrintStrRet){
        // Renders a label view holding the barcode image, price, name lines and code text, turns
        // it into a bitmap, hands it to the print SDK, and calls printLine with gap before start.
        // distence must be numeric text (default 6); a parse failure propagates to printOne's
        // catch.
        int gap = Integer.parseInt(getSharedPreferences("savedata-h3", MODE_PRIVATE).getString("distence", "6"));
        // Carriage returns and line feeds are stripped so they are neither encoded into the
        // barcode nor shown in the code text.
        if (code.contains("\n") || code.contains("\r")) {
            code = code.replace("\n", "").trim();
            code = code.replace("\r", "").trim();
        }
        Bitmap barcode = null;
        try {
            barcode = BitmapUtils.encode2dAsBitmap(new String(code.getBytes(), "utf-8"), format, width, height);

            MyLinearLayoutTwoLIneStyleOne myLinearLayoutTwoLIneStyleOne = new MyLinearLayoutTwoLIneStyleOne(Duihuo2Activity.this);
            myLinearLayoutTwoLIneStyleOne.getImageView().setImageBitmap(BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(barcode));
            TextView tvPrice = myLinearLayoutTwoLIneStyleOne.getTvPrice();
            //价格
            if(switchPoint){
                // With switchPoint on, every dot becomes a comma, so PVP: 3.50€ prints as PVP:
                // 3,50€.
                tvPrice.setText(unitPrintStrRet.replace(".",","));
            }else{
                tvPrice.setText(unitPrintStrRet);
            }

            //商品名称
            if(name.length() >= 26){
                // Names are split into two lines of up to 26 characters. A 30-character name gives
                // 26 and 4 characters, and anything past the 52nd character is not printed.
                // Shorter names go on the first line, and the second line gets spaces.
                name.substring(0, 26).trim();
                myLinearLayoutTwoLIneStyleOne.getTvName().setText(name.substring(0, 26));
                if(name.length() >= 52){
                    name.substring(26, 52).trim();
                    myLinearLayoutTwoLIneStyleOne.getTvName1().setText(name.substring(26, 52));
                }else{
                    name.substring(26, name.length()).trim();
                    myLinearLayoutTwoLIneStyleOne.getTvName1().setText(name.substring(26, name.length()));
                }


            }else{
                myLinearLayoutTwoLIneStyleOne.getTvName().setText(name);
                myLinearLayoutTwoLIneStyleOne.getTvName1().setText("             ");
            }


            //条码
            TextView tvCode = myLinearLayoutTwoLIneStyleOne.getTvCode();
            tvCode.setText(code);


            // getViewBitmap lays out the detached view at its natural size before drawing it.
            Bitmap bitmap = getViewBitmap(myLinearLayoutTwoLIneStyleOne);
            int currentBitmapWidth = bitmap.getWidth();
            int currentBitmapHeight = bitmap.getHeight();
            // width must be at least 300, or this becomes 0 and the divisions below throw.
            // printOne passes 300, so the divisor is 1 and the bitmap keeps its size.
            int standardHeight = width/300;

            bitmap = BitmapUtils.compressPic(bitmap, currentBitmapWidth / standardHeight, currentBitmapHeight / standardHeight);
            bitmap =  BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap);
            PrintUtil.printBitmap(2, bitmap);
            PrintUtil.printLine(gap);
            PrintUtil.start();


        } catch (UnsupportedEncodingException e) {
        }

    }


    private Bitmap getViewBitmap(View addViewContent) {

        // The view is never attached to a window, so it is measured with UNSPECIFIED specs and
        // laid out at 0,0 by hand. Without this, its size stays zero and getDrawingCache returns
        // null.
        addViewContent.setDrawingCacheEnabled(true);

        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();

        Bitmap cacheBitmap = addViewContent.getDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);



        return bitmap;

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100){
            String articuloid = data.getStringExtra("articuloid");
        }
        if (requestCode == 101 && resultCode == 101){
            String articuloid = data.getStringExtra("articuloid");
        }

    }

    private int dp2px(Context context, float dpVal) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both receivers are registered here and unregistered in onPause, so scans are handled
        // only while the screen is in the foreground.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);
        // From Android 13 the not-exported flag is passed at registration; earlier versions use
        // the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // android 13(33)
            registerReceiver(mScanReceiver, filter,Context.RECEIVER_NOT_EXPORTED);// 动态广播 获取 条码广播
        } else {
            registerReceiver(mScanReceiver, filter);
        }

        IntentFilter imagefilter = new IntentFilter();
        imagefilter.addAction(Duihuo2Activity.ACTION_SCAN_SEND_IMAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // android 13(33)
            registerReceiver(mbitmapReceiver, imagefilter,Context.RECEIVER_NOT_EXPORTED);// 动态广播 获取 扫码图片广播
        } else {
            registerReceiver(mbitmapReceiver, imagefilter);
        }
        // Settings are reloaded on every resume so that changes made on another screen apply on
        // return. switchPoint and unit shape the printed price, remin the mark advance after
        // printing, and ip and port the next request.
        SharedPreferences tempSharedPreferences = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        printStypeOneIsFirst = tempSharedPreferences.getInt("printStypeOneIsFirst", 0);
        switchPoint = tempSharedPreferences.getBoolean("switchPoint", false);
        remin = tempSharedPreferences.getBoolean("remin", true);
        if(!TextUtils.isEmpty(tempSharedPreferences.getString("Ip", ""))){
            ip = tempSharedPreferences.getString("Ip","");
        }
        if(!TextUtils.isEmpty(tempSharedPreferences.getString("port", ""))){
            port = tempSharedPreferences.getString("port","");
        }
        unit = tempSharedPreferences.getString("unit","€");
        if(!TextUtils.isEmpty(tempSharedPreferences.getString("shopName", ""))){
            shopName = tempSharedPreferences.getString("shopName","");
        }
        boolean switchJhj = tempSharedPreferences.getBoolean("switchJhj",false);
    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("-----------", "++++++++++++onPause");
        // This call matches the unconditional registration of mScanReceiver in onResume.
        unregisterReceiver(mScanReceiver);// 注销手机 getBarcodeReciver 接受条码广播

        if (mbitmapReceiver != null)
            unregisterReceiver(mbitmapReceiver);// 注销手机 getBitmapReciver 接受 扫码图片 广播
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    private void initView(){
        // This runs from onCreate before any view field is used; the fields the user only reads
        // are disabled here.
        etKey = (EditText) findViewById(R.id.et_key);
        tvQuery = (ImageButton) findViewById(R.id.ib_query);
        ibList = (ImageButton) findViewById(R.id.ib_list);
        ibPrint = (ImageButton) findViewById(R.id.ib_print);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_zt = (TextView) findViewById(R.id.tv_zt);
        tv_zj = (TextView) findViewById(R.id.tv_zj);
        btn_yjsh = (TextView) findViewById(R.id.btn_yjsh);
        btn_bc1 = (TextView) findViewById(R.id.btn_bc1);
        btn_bc2 = (TextView) findViewById(R.id.btn_bc2);
        btn_bc3 = (TextView) findViewById(R.id.btn_bc3);
        btn_tb = (TextView) findViewById(R.id.btn_tb);
        et_bm = (EditText) findViewById(R.id.et_bm);
        et_bm.setEnabled(false);
        et_tm = (EditText) findViewById(R.id.et_tm);
        et_tm.setEnabled(false);
        et_mc = (EditText) findViewById(R.id.et_mc);
        et_mc.setEnabled(false);
        et_sl = (EditText) findViewById(R.id.et_sl);
        et_sl.setEnabled(false);
        et_cs = (EditText) findViewById(R.id.et_cs);
        et_cs.setEnabled(false);
        et_sh = (EditText) findViewById(R.id.et_sh);
        et_jhj = (EditText) findViewById(R.id.et_jhj);
        et_jhj.setEnabled(false);
        et_djjhj = (EditText) findViewById(R.id.et_djjhj);
        et_lsj = (EditText) findViewById(R.id.et_lsj);
        et_jylsj = (EditText) findViewById(R.id.et_jylsj);
        ly_jhj = (LinearLayout) findViewById(R.id.ly_jhj);
        ly_djjhj = (LinearLayout) findViewById(R.id.ly_djjhj);
    }
    /**
     * Mirror of data, assigned together with it in getData.
     */
    private GetDuihuo2Success.DataBean getData = null;
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {

// 接受扫码的 条码数据

            barcodeStr = intent.getStringExtra("data");

            Log.i("查看信息2==",barcodeStr);
            if(!TextUtils.isEmpty(barcodeStr)){

            }
        }
    };
    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity in getData and doEdit before the
        // activity is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
