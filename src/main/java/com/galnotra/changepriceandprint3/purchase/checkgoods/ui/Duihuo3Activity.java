/*
 * Shows the lines of one supplier order fetched from a configured server, lets the user filter
 * them with a spinner or by an item ID typed or scanned, prints a shortage slip, and offers two
 * password-gated requests. onCreate reads the Intent extras and saved host settings, builds the
 * views, and opens the scanner and printer. getData then loads rows into the adapter and into the
 * data, getData and printData fields, which the list click and the print button read. qsh must
 * succeed before yjjd can be reached, because it is the only code that enables that button. Host,
 * port and print settings are re-read in onResume, which also registers the scan receivers until
 * onPause.
 */
package com.galnotra.changepriceandprint3.purchase.checkgoods.ui;

import android.app.Dialog;
import android.bld.PrintManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.device.ScanDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.example.SpeedDialog.dialog.SpeedDialog;
import com.example.SpeedDialog.listener.OnInputDialogButtonClickListener;
import com.example.lc_print_sdk.PrintUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.common.utils.DeviceIdUtil;
import com.galnotra.changepriceandprint3.purchase.checkgoods.data.GetDuihuo21Success;
import com.galnotra.changepriceandprint3.purchase.checkgoods.data.GetDuihuo3Success;
import com.galnotra.changepriceandprint3.settings.PermissionChecker;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.SoundUtils;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.module_hw_scan.SimpleHwScanActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Duihuo3Activity extends SimpleHwScanActivity {
    private ScanDevice scanDevice;
    public final static String ACTION_SCAN_SAVE_IMAGE = "android.bld.scan.action.SAVE_IMAGE";
    public final static String EXTRA_SCAN_SAVE_IMAGE = "enable";
    public final static String EXTRA_IMAGE_BITMAPBYTES = "BitmapBytes";
    public final static String ACTION_SCAN_SEND_IMAGE = "android.bld.scan.action.SEND_IMAGE";
    public static final String TAG = "DuihuoActivity";

    /**
     * Broadcast action that the scan receiver registered in onResume listens for; each scan
     * arrives as a byte array plus a length.
     */
    private final static String SCAN_ACTION = "scan.rcv.message";

    private SpeedDialog inputDialog;
    /**
     * True while the newest password dialog counts as open; the 15-second countdown dismisses the
     * dialog only while this is still true, and a correct password clears it.
     */
    private boolean isShow;
    private ImageButton tvQuery, ibPrint;
    private String _code, _NombreES, _Total, _orderBloqueado;
    private Spinner spZt;
    private Button bt_qsh, bt_yjjd;
    /**
     * Index of the selected spinner entry. Index 1 sends Bloqueado=-1 in getData and is the only
     * case that refreshes printData; any other index sends Bloqueado=1. It starts at 1 to match
     * spZt.setSelection(1).
     */
    private int ztPosition = 1;
    private TextView tv_zj, tv_title, tv_orderno, tv_zt;
    private BarcodeFormat barcodeFormat;
    private EditText etKey;
    private PrintUtil printUtil;
    /**
     * Read from settings: false turns on mark mode in initPrintSDK and makes each print job
     * advance to the next mark, while true turns mark mode off.
     */
    private boolean remin;
    /**
     * Defaults used only when the saved Ip and port strings are empty; onCreate and onResume
     * otherwise overwrite them, and every request URL is built from them.
     */
    private String ip = "203.0.113.1";
    private String port = "8069";
    private String barContent = "12345678";
    /**
     * Seconds counted by the dialog countdown; both buttons share it, and a correct password
     * resets it.
     */
    private int time;
    /**
     * Created on the main thread, so the countdown runnables run on the UI thread.
     */
    private final Handler handler = new Handler();
    private String deviceId;
    private String shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duihuo3);

        // Settings are read before initPrintSDK because remin decides the print mode that is set
        // there.
        SharedPreferences sharedPreferences = this.getSharedPreferences("savedata-h3", Context.MODE_PRIVATE); // 私有数据
        remin = sharedPreferences.getBoolean("remin", true);
        if (!TextUtils.isEmpty(sharedPreferences.getString("Ip", ""))) {
            ip = sharedPreferences.getString("Ip", "");
        }
        if (!TextUtils.isEmpty(sharedPreferences.getString("port", ""))) {
            port = sharedPreferences.getString("port", "");
        }


        // The plain fields keep the raw extras for printing, requests and the next screen, while
        // the local strings with prefixes only feed the header views.
        _code = getIntent().getStringExtra("code");
        String _code1 = "订单号:" + getIntent().getStringExtra("code");
        _NombreES = getIntent().getStringExtra("NombreES");
        String _NombreES1 = getIntent().getStringExtra("NombreES");
        _Total = getIntent().getStringExtra("Total");
        String _Total1 = "总价:" + getIntent().getStringExtra("Total");
        _orderBloqueado = getIntent().getStringExtra("orderBloqueado");
        // getStringExtra gives null when the extra is missing, so the launching Intent must carry
        // orderBloqueado or this line throws. initView also reads _orderBloqueado, so it has to be
        // assigned before initView runs.
        String _orderBloqueado1 = getIntent().getStringExtra("orderBloqueado").equals("1") ? "已审" : "未审";

        initView();

        tv_title.setText(_NombreES1);
        tv_orderno.setText(_code1);
        tv_zj.setText(_Total1);
        tv_zt.setText(_orderBloqueado1);


        // 扫码枪
        try {
            // Opening the hardware scanner may throw RuntimeException on devices without one; the
            // catch shows a toast and keeps the screen usable, and deviceId then stays null.
            scanDevice = new ScanDevice();
            scanDevice.openScan();
            scanDevice.setOutScanMode(0);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                deviceId = DeviceIdUtil.getDeviceId(Duihuo3Activity.this);
            } else {
                // From Android P on, the device ID is read only when the permission check reports
                // it granted; otherwise deviceId stays null.
                if (PermissionChecker.requestReadPhoneState(Duihuo3Activity.this)) { // 判断是否申请到了权限
                    deviceId = DeviceIdUtil.getDeviceId(Duihuo3Activity.this);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(Duihuo3Activity.this, "当前设备不支持", Toast.LENGTH_SHORT).show();
        }
        barcodeFormat = BarcodeFormat.CODE_128;


        initPrintSDK();

        tvQuery.setOnClickListener(v -> {

            // Queries with the current search text; an empty box omits ArticuloID, so the query is
            // not limited to one item.
            getData(etKey.getText().toString());

        });

        ibPrint.setOnClickListener(v -> {
            try {
                // A null PrintManager means the device cannot print, so the job stops before any
                // text is queued.
                PrintManager printManager = PrintManager.getDefaultInstance(Duihuo3Activity.this);
                if (printManager == null) {
                    Toast.makeText(Duihuo3Activity.this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
                    return;
                }
                // printData is only set by a load made with spinner index 1, or cleared to null by
                // an empty answer, so the slip reflects that list and not necessarily the rows on
                // screen.
                if (printData != null) {
                    PrintUtil.printText("供应商进货单据-缺货单\n");
                    PrintUtil.printText("Faltantes De Al.Proveedor\n");
                    PrintUtil.printText("Proveedor:" + _NombreES + "\n");
                    // java.time needs API 26, so older devices fall back to SimpleDateFormat with
                    // the same yyyy/MM/dd pattern.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
                        LocalDateTime currentDate = LocalDateTime.now();
                        String formattedDate = currentDate.format(formatter);
                        PrintUtil.printText("Fecha:" + formattedDate + "\n");
                    } else {
                        PrintUtil.printText("Fecha:" + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date()) + "\n");
                    }
                    PrintUtil.printText("NO.:" + _code + "\n");
                    PrintUtil.printText("产品     单据     对货     差数 \n");
                    for (GetDuihuo3Success.DataBean item : printData) {
                        // For example, a 35-character name prints only its first 30 characters,
                        // while shorter names print whole.
                        if (item.getNombreES().length() > 30) {   // 名称超过30个字符时截断
                            PrintUtil.printText(item.getNombreES().substring(0, 30) + "\n");
                        } else {  // 否则正常打印
                            PrintUtil.printText(item.getNombreES() + "\n");
                        }
                        PrintUtil.printText(item.getArticuloID() + "\n");
                        BigDecimal duihuo;
                        // A missing or empty Comentario counts as 0. A non-numeric value makes
                        // BigDecimal throw, which lands in the catch below and shows the same
                        // toast as for a missing printer.
                        if (item.getComentario() == null || item.getComentario().equals("")) {
                            duihuo = new BigDecimal("0");
                        } else {
                            duihuo = new BigDecimal(item.getComentario());
                        }
                        // The columns are the line quantity, the counted amount from Comentario,
                        // and counted minus quantity. For example, Cantidad 10 and Comentario "8"
                        // print 10, 8 and -2.
                        PrintUtil.printText("         " + formatDecimal(item.getCantidad()) + "    " + formatDecimal(duihuo) + "    " + formatDecimal(duihuo.subtract(item.getCantidad())) + "\n");
                    }
                    PrintUtil.printText("Linea:" + printData.size() + "\n");
                    PrintUtil.printText("FIRMA OPERADOR\n");
                    PrintUtil.printLine(4);


                    // The text calls only queue content; start sends it to the printer, and in
                    // mark mode the paper then advances to the next mark.
                    PrintUtil.start();
                    if (!remin) {
                        printUtil.printGoToNextMark();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(Duihuo3Activity.this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
            }
        });
        bt_qsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 15秒后自动关闭输入框
                handler.removeCallbacksAndMessages(null);
                // removeCallbacksAndMessages(null) and this reset together give each press a fresh
                // 15-second window, even if an earlier countdown was running.
                time = 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reposts itself every second. After 15 ticks, about 15 s, it dismisses
                        // the dialog if isShow is still true, and otherwise just stops.
                        if (time < 15) {
                            time++;
                            handler.postDelayed(this, 1000);
                        } else {
                            if (inputDialog != null && isShow) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        time = 0;
                                        isShow = false;
                                        inputDialog.dismiss();
                                    }
                                });
                            } else {
                                return;
                            }
                        }
                    }
                });
                //设置输入提示框
                inputDialog = new SpeedDialog(Duihuo3Activity.this, 2);
                // isShow is set before show so the countdown knows a dialog is live. inputDialog
                // is replaced on each press, so the countdown always targets the newest dialog.
                isShow = true;
                inputDialog.setTitle("输入密码")
                        .setSureText("确定")
                        .setInputDialogSureClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, String inputText) {
                                // The input must equal the fixed code exactly. A correct entry
                                // clears isShow and restarts time, so the countdown runs out
                                // without dismissing anything, and then qsh sends the request.
                                if (!TextUtils.isEmpty(inputText) && inputText.equals("1688")) {
                                    isShow = false;
                                    time = 0;
                                    qsh();
                                } else {
                                    Toast.makeText(Duihuo3Activity.this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .show();
            }
        });
        // Same countdown and password flow as bt_qsh, but a correct entry calls yjjd; this button
        // is enabled only after qsh succeeds on this screen.
        bt_yjjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 15秒后自动关闭输入框
                handler.removeCallbacksAndMessages(null);
                time = 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (time < 15) {
                            time++;
                            handler.postDelayed(this, 1000);
                        } else {
                            if (inputDialog != null && isShow) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        time = 0;
                                        isShow = false;
                                        inputDialog.dismiss();
                                    }
                                });
                            } else {
                                return;
                            }
                        }
                    }
                });
                //设置输入提示框
                inputDialog = new SpeedDialog(Duihuo3Activity.this, 2);
                isShow = true;
                inputDialog.setTitle("输入密码")
                        .setSureText("确定")
                        .setInputDialogSureClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public void onClick(Dialog dialog, String inputText) {
                                if (!TextUtils.isEmpty(inputText) && inputText.equals("1688")) {
                                    isShow = false;
                                    time = 0;
                                    yjjd();
                                } else {
                                    Toast.makeText(Duihuo3Activity.this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .show();
            }
        });


        boolean switchJhj = sharedPreferences.getBoolean("switchJhj", false);

        // Loads the order lines at start with the current search text and ztPosition, which is 1
        // at this point.
        getData(etKey.getText().toString());

    }

    /**
     * Configures the print SDK once per creation from remin: either mark mode on, with a fixed
     * feed space and the saved unwind length, or mark mode off. A RuntimeException means there is
     * no print support, and printUtil may then stay null.
     */
    private void initPrintSDK() {
        try {
            printUtil = PrintUtil.getInstance(this);
            if (!remin) {
                PrintUtil.printEnableMark(true);
                PrintUtil.setFeedPaperSpace(1000);
                PrintUtil.setUnwindPaperLen(SPUtil.getUnwindPaperLen(Duihuo3Activity.this));
            } else {
                PrintUtil.printEnableMark(false);
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getData sets all three together. data feeds the adapter, and the list click reads the
     * getData field, so click positions match the adapter's rows.
     */
    private List<GetDuihuo3Success.DataBean> data;
    private List<GetDuihuo3Success.DataBean> getData = null;//用于列表在模糊查询后返回的对象
    private List<GetDuihuo3Success.DataBean> printData = null;//用于打印在模糊查询后返回的对象；
    private ListView listDd;
    Duihuo3Adapter dataAdapter;
    String[] items = {"全部", "差数"};


    /**
     * Builds the query from ztPosition, the order code and an optional article ID; for example,
     * index 1, order A1 and article 55 give ?Bloqueado=-1&code=A1&ArticuloID=55. Writing the ID
     * into etKey first keeps the box in step when the call comes from a scan.
     */
    private void getData(String articuloId) {
        LoadingUtils.showLoading(Duihuo3Activity.this, "加载中...", false);
        etKey.setText(articuloId);
        Log.i("查询对货单差数信息列表code==", articuloId);
        StringBuffer stringBuffer = new StringBuffer();
        if (ztPosition == 1) {
            stringBuffer.append("?Bloqueado=-1");
        } else {
            stringBuffer.append("?Bloqueado=1");
        }
        stringBuffer.append("&code=" + _code);
        if (!StringUtils.isEmpty(articuloId)) {
            stringBuffer.append("&ArticuloID=" + articuloId);
        }
        GetRequest<String> request = OkGo.get("http://" + ip + ":" + port + "/Scem/dy_dz_order_info" + stringBuffer.toString());
        // Tagging the request with the activity lets onDestroy cancel it.
        request.tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    GetDuihuo3Success getDuihuoSuccess = gson.fromJson(response.body(), GetDuihuo3Success.class);
                    // Only code "200" changes the lists; any other code leaves the earlier rows,
                    // adapter and printData in place.
                    if (getDuihuoSuccess.getCode().equals("200")) {
                        if (getDuihuoSuccess.getData() != null) {
                            data = getDuihuoSuccess.getData();

                            getData = data;//用于列表在模糊查询后返回的对象
                            if (ztPosition == 1) {
                                printData = getData;
                            }
                            DecimalFormat df = new DecimalFormat("0.00");
                            dataAdapter = new Duihuo3Adapter(Duihuo3Activity.this, data);
                            listDd.setAdapter(dataAdapter);
                        } else {
                            // A 200 answer without data sets data, getData and printData to null
                            // whatever the spinner index; the adapter is not replaced on this
                            // path.
                            etKey.setText(articuloId);
                            data = null;

                            getData = data;//用于列表在模糊查询后返回的对象
                            printData = getData;
                        }
                        LoadingUtils.dismissLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Duihuo3Activity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
                if (scantype == 2) {
                    etKey.setText("");
                }
                // This runs on every path, so the loading dialog closes even after a non-200 code
                // or a parse failure.
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                try {
                    // A 500 status plays tip3 and any other status plays tip2; if reading the
                    // status throws, for example when there is no raw response, the catch also
                    // plays tip2.
                    if(response.getRawResponse().code()==500){
                        SoundUtils.play(Duihuo3Activity.this, R.raw.tip3);
                    }else {
                        SoundUtils.play(Duihuo3Activity.this, R.raw.tip2);
                    }
                } catch (Exception e) {
                    SoundUtils.play(Duihuo3Activity.this, R.raw.tip2);
                }
                LoadingUtils.dismissLoading();
            }
        });
    }

    /**
     * Sends the order code with Bloqueado=0 to the status endpoint. A 200 answer disables and
     * relabels bt_qsh and enables bt_yjjd. A non-200 code shows no message; a parse failure or
     * HTTP error shows the failure toast.
     */
    private void qsh() {
        LoadingUtils.showLoading(Duihuo3Activity.this, "加载中...", false);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("?Bloqueado=" + "0");
        stringBuffer.append("&code=" + _code);
        GetRequest<String> request = OkGo.get("http://" + ip + ":" + port + "/Scem/dy_dz_order_status" + stringBuffer.toString());
        request.tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    GetDuihuo21Success getDuihuoSuccess = gson.fromJson(response.body(), GetDuihuo21Success.class);
                    if (getDuihuoSuccess.getCode().equals("200")) {
                        bt_yjjd.setEnabled(true);
                        bt_qsh.setEnabled(false);
                        bt_qsh.setText("已审核");
                        LoadingUtils.dismissLoading();
                        Toast.makeText(Duihuo3Activity.this, "审核成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(Duihuo3Activity.this, "审核失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                if (scantype == 2) {
                    etKey.setText("");
                }
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                try {
                    if(response.getRawResponse().code()==500){
                        SoundUtils.play(Duihuo3Activity.this, R.raw.tip3);
                    }else {
                        SoundUtils.play(Duihuo3Activity.this, R.raw.tip2);
                    }
                } catch (Exception e) {
                    SoundUtils.play(Duihuo3Activity.this, R.raw.tip2);
                }
                LoadingUtils.dismissLoading();
                Toast.makeText(Duihuo3Activity.this, "审核失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends only the order code to the jiaodui endpoint. A 200 answer shows the success toast and
     * leaves bt_yjjd enabled, so the request can be sent again; a parse failure or HTTP error
     * shows the failure toast.
     */
    private void yjjd() {
        LoadingUtils.showLoading(Duihuo3Activity.this, "加载中...", false);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("?code=" + _code);
        GetRequest<String> request = OkGo.get("http://" + ip + ":" + port + "/Scem/dy_dz_order_jiaodui" + stringBuffer.toString());
        request.tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    GetDuihuo21Success getDuihuoSuccess = gson.fromJson(response.body(), GetDuihuo21Success.class);
                    if (getDuihuoSuccess.getCode().equals("200")) {
                        bt_yjjd.setEnabled(true);
                        LoadingUtils.dismissLoading();
                        Toast.makeText(Duihuo3Activity.this, "校对成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(Duihuo3Activity.this, "校对失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                if (scantype == 2) {
                    etKey.setText("");
                }
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                try {
                    if(response.getRawResponse().code()==500){
                        SoundUtils.play(Duihuo3Activity.this, R.raw.tip3);
                    }else {
                        SoundUtils.play(Duihuo3Activity.this, R.raw.tip2);
                    }
                } catch (Exception e) {
                    SoundUtils.play(Duihuo3Activity.this, R.raw.tip2);
                }
                LoadingUtils.dismissLoading();

                Toast.makeText(Duihuo3Activity.this, "校对失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 100 && resultCode == 100) {
            intent.getStringExtra("articuloid");
        }
        if (requestCode == 101 && resultCode == 101) {
            intent.getStringExtra("articuloid");
        }
    }

    /**
     * Converts dp to px using the screen density, adding 0.5 before truncating so the result
     * rounds; for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    private int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private String barcodeStr;

    /**
     * 扫码枪扫描出来的信息先将数据保存在变量里
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first length bytes are decoded, using the platform default charset; a
            // non-empty result starts a query for that code, and an empty one is ignored.
            byte[] barocode = intent.getByteArrayExtra("barocode");
            int length = intent.getIntExtra("length", 0);
            barcodeStr = new String(barocode, 0, length);
            Log.i("查看信息1==", barcodeStr);
            if (!TextUtils.isEmpty(barcodeStr)) {
                getData(barcodeStr);

            }

        }
    };

    private int[] symValue;
    private int[] paramIDList;
    private int scantype;
    private String unit = "€";

    @Override
    protected void onResume() {
        super.onResume();
        // 注册Receiver(扫码枪)
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);
        // From API 33 (TIRAMISU) a receiver registered at runtime needs an export flag, so the
        // three-argument overload is used there and the older overload below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mScanReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mScanReceiver, filter);
        }
        // 注册Receiver(图片)
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(ACTION_SCAN_SEND_IMAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mbitmapReceiver, filter1, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mbitmapReceiver, filter1);
        }

        // Re-read on each resume so that settings changed elsewhere apply to later requests and
        // print jobs; the print SDK's mark setup itself is applied only in initPrintSDK during
        // onCreate.
        SharedPreferences sharedPreferences = this.getSharedPreferences("savedata-h3", Context.MODE_PRIVATE); // 私有数据
        remin = sharedPreferences.getBoolean("remin", true);
        if (!TextUtils.isEmpty(sharedPreferences.getString("Ip", ""))) {
            ip = sharedPreferences.getString("Ip", "");
        }
        if (!TextUtils.isEmpty(sharedPreferences.getString("port", ""))) {
            port = sharedPreferences.getString("port", "");
        }

        unit = sharedPreferences.getString("unit", "");

        if (!TextUtils.isEmpty(sharedPreferences.getString("shopName", ""))) {
            shopName = sharedPreferences.getString("shopName", "");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i("-----------", "++++++++++++onPause");
        // Paired with the registration in onResume, so scans reach this screen only while it is in
        // the foreground.
        unregisterReceiver(mScanReceiver);
        if (mbitmapReceiver != null) {
            unregisterReceiver(mbitmapReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        etKey = (EditText) findViewById(R.id.et_key);
        tvQuery = (ImageButton) findViewById(R.id.ib_query);
        ibPrint = (ImageButton) findViewById(R.id.ib_print);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_zt = (TextView) findViewById(R.id.tv_zt);
        tv_zj = (TextView) findViewById(R.id.tv_zj);
        spZt = (Spinner) findViewById(R.id.sp_zt);
        listDd = (ListView) findViewById(R.id.list_dd);
        bt_qsh = (Button) findViewById(R.id.bt_qsh);
        bt_yjjd = (Button) findViewById(R.id.bt_yjjd);

        // Only the value "1" locks bt_qsh; bt_yjjd starts disabled in both cases and is enabled
        // only by a successful qsh.
        if (_orderBloqueado.equals("1")) {
            bt_qsh.setEnabled(false);
            bt_qsh.setText("已审核");
            bt_yjjd.setEnabled(false);
        } else {
            bt_qsh.setEnabled(true);
            bt_qsh.setText("去审核");
            bt_yjjd.setEnabled(false);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        // 设置下拉列表选择框的样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 绑定 Adapter到控件
        spZt.setAdapter(adapter);
        spZt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the filter re-runs the query through the query button, using the
                // current search text.
                ztPosition = position;
                tvQuery.callOnClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Starts on the second entry, matching the initial ztPosition of 1.
        spZt.setSelection(1);

        listDd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index getData, the same list the adapter was built from. The row's
                // ArticuloID and DocumentoNo are sent as etKey and code, and this order's header
                // values are passed along unchanged.
                GetDuihuo3Success.DataBean dataBean = getData.get(position);
                Intent intent = new Intent(Duihuo3Activity.this, Duihuo2Activity.class);
                intent.putExtra("etKey", String.valueOf(dataBean.getArticuloID()));
                intent.putExtra("code", String.valueOf(dataBean.getDocumentoNo()));
                intent.putExtra("NombreES", _NombreES);
                intent.putExtra("Total", _Total);
                intent.putExtra("orderBloqueado", _orderBloqueado);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, which covers those from getData, qsh
        // and yjjd.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    /**
     * Stores the data extra of an image broadcast in barcodeStr, the field the scan receiver also
     * writes.
     */
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            barcodeStr = intent.getStringExtra("data");
            Log.i("查看信息2==", barcodeStr);
            TextUtils.isEmpty(barcodeStr);
        }
    };


    /**
     * Whole values print without decimals and others with two, rounded half up. For example, 5.000
     * strips to 5 (scale 0) and gives "5", 50 strips to 5E+1 (scale -1) and gives "50", 2.5 gives
     * "2.50", and 1.235 gives "1.24".
     */
    private String formatDecimal(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        if (stripped.scale() <= 0) {
            return String.valueOf(stripped.intValue());  // 如果是整数部分
        } else {
            return value.setScale(2, RoundingMode.HALF_UP).toPlainString();  // 保留两位小数
        }
    }
}
