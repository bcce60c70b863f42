/*
 * Lists orders fetched over HTTP, filtered by review status chosen in a spinner and by an optional
 * code that is typed, scanned, or sent by broadcast. Server host and port come from the
 * "savedata-h3" preferences and are read in onCreate, before the first request, and again in
 * onResume. Scan receivers are registered in onResume and removed in onPause, so scans reach
 * getData only while the screen is in front. getData builds the query, sends the request, and on a
 * "200" reply replaces the list adapter and the getData field together. A row tap then reads the
 * tapped order from that field and opens Duihuo2Activity.
 */
package com.galnotra.changepriceandprint3.purchase.checkgoods.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.device.ScanDevice;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.common.utils.DeviceIdUtil;
import com.galnotra.changepriceandprint3.purchase.checkgoods.data.GetDuihuoSuccess;
import com.galnotra.changepriceandprint3.settings.PermissionChecker;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.SoundUtils;
import com.galnotra.module_hw_scan.SimpleHwScanActivity;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class DuihuoActivity extends SimpleHwScanActivity {
    public static final String TAG = "DuihuoActivity";
    private static final String SCAN_ACTION = "scan.rcv.message";
    private String barcodeStr;
    private ScanDevice scanDevice;
    private String deviceId;
    private EditText etKey;
    private int scantype;
    private ImageButton tvQuery;
    private BarcodeFormat barcodeFormat;
    private Spinner spZt;
    /**
     * Index into items: 0 means all orders, 1 means Bloqueado=0, and 2 means Bloqueado=1. It
     * starts at 1 to match the spinner selection set in initView.
     */
    private int ztPosition = 1;
    DuihuoAdapter dataAdapter;
    private List<GetDuihuoSuccess.DataBean> data;
    private ListView listDd;
    /**
     * These defaults are used only when the preferences hold no non-empty "Ip" or "port" value.
     */
    private String ip = "203.0.113.1";
    private String port = "8069";
    private boolean bold = false;
    private ImageView ivSetting;
    private boolean remin;
    private String shopName;
    private int[] symValue;
    /**
     * The scanner sends the code as a byte array under "barocode", plus a length. Only the first
     * length bytes are turned into text using the platform default charset, and a non-empty result
     * starts a search for that code.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] barcode = intent.getByteArrayExtra("barocode");
            int barcodelen = intent.getIntExtra("length", 0);

            barcodeStr = new String(barcode, 0, barcodelen);
            if (!TextUtils.isEmpty(barcodeStr)) {
                getData(barcodeStr);
            }
        }
    };

    /**
     * 发送图片到其它app
     */
    public static final String ACTION_SCAN_SEND_IMAGE = "android.bld.scan.action.SEND_IMAGE";

    public static final String EXTRA_IMAGE_BITMAPBYTES = "BitmapBytes";

    public static final String ACTION_SCAN_SAVE_IMAGE = "android.bld.scan.action.SAVE_IMAGE";

    public static final String EXTRA_SCAN_SAVE_IMAGE = "enable";

    private String unit = "€";
    /**
     * Stores the "data" extra in barcodeStr and logs it; no search is started from here.
     */
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            barcodeStr = intent.getStringExtra("data");
            Log.i("查看信息2==", barcodeStr);
            if (!TextUtils.isEmpty(barcodeStr)) {
            }
        }
    };
    /**
     * Holds the same list the current adapter shows, so a row position maps straight to its order.
     * It is null after a successful reply that carried no data.
     */
    private List<GetDuihuoSuccess.DataBean> getData = null;

    /**
     * The order of these labels must match the ztPosition values tested in getData.
     */
    String[] items = new String[]{"全部", "未审核", "已审核"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duihuo);
        // The server address is read before initView and the first getData call, so the first
        // request already uses the stored host and port.
        SharedPreferences prefs = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        remin = prefs.getBoolean("remin", true);
        if (!TextUtils.isEmpty( prefs.getString("Ip", ""))) {
            ip = prefs.getString("Ip", "");
        }

        if (!TextUtils.isEmpty( prefs.getString("port", ""))) {
            port = prefs.getString("port", "");
        }
        initView();

        try {
            // A RuntimeException from opening the scanner or reading the device id is caught and
            // shown as a toast, and setup continues. If the constructor itself fails, scanDevice
            // stays null, which onDestroy checks for.
            scanDevice = new ScanDevice();
            scanDevice.openScan();
            scanDevice.setOutScanMode(0);
            // From API 28 on, the device id is read only when the permission check returns true.
            // Otherwise deviceId stays null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                deviceId = DeviceIdUtil.getDeviceId(DuihuoActivity.this);
            } else {
                if (PermissionChecker.requestReadPhoneState(DuihuoActivity.this)) {
                    deviceId = DeviceIdUtil.getDeviceId(DuihuoActivity.this);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(DuihuoActivity.this, "当前设备不支持", Toast.LENGTH_SHORT).show();
        }
        //条码种类
        barcodeFormat = BarcodeFormat.CODE_128;

        // The query button searches with whatever text is currently in the key box.
        tvQuery.setOnClickListener(view -> {
            getData(etKey.getText().toString());
        });

        // First load with an empty code, so only the status filter goes into the query.
        getData("");


        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DuihuoActivity.this, SettingDuihuoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            String articuloid = data.getStringExtra("articuloid");
        }
        if (requestCode == 101 && resultCode == 101) {
            String articuloid = data.getStringExtra("articuloid");
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest integer through the +0.5 step. For example,
     * 10 dp at density 2.0 gives 20.5, which truncates to 20.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with the unregistering in onPause; each resume registers
        // both receivers again.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);
        // On API 33 and later, where the RECEIVER_NOT_EXPORTED constant exists, the flagged
        // overload is used; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 添加 RECEIVER_NOT_EXPORTED 标志位
            registerReceiver(mScanReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mScanReceiver, filter);
        }
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(ACTION_SCAN_SEND_IMAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 添加 RECEIVER_NOT_EXPORTED 标志位
            registerReceiver(mbitmapReceiver, intentFilter2, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mbitmapReceiver, intentFilter2);
        }


        // Preferences are read again on every resume, so values changed on another screen apply
        // when the user returns.
        SharedPreferences prefs = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        remin = prefs.getBoolean("remin", true);
        if (!TextUtils.isEmpty( prefs.getString("Ip", ""))) {
            ip = prefs.getString("Ip", "");
        }

        if (!TextUtils.isEmpty( prefs.getString("port", ""))) {
            port = prefs.getString("port", "");
        }


        // The unit is always overwritten, so with nothing stored it becomes "" rather than the
        // initial "€".
        unit = prefs.getString("unit", "");


        if (!TextUtils.isEmpty( prefs.getString("shopName", ""))) {
            shopName = prefs.getString("shopName", "");
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("-----------", "++++++++++++onPause");
        // Both receivers must be removed here to balance the registration in onResume.
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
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
        etKey = findViewById(R.id.et_key);
        tvQuery = findViewById(R.id.tv_query);
        spZt = findViewById(R.id.sp_zt);
        listDd = findViewById(R.id.list_dd);
        ivSetting = findViewById(R.id.iv_setting);

        // The position indexes the getData field, which is the list behind the current adapter.
        // The total is passed rounded half-up to two places; for example, 12.345 becomes "12.35".
        listDd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                GetDuihuoSuccess.DataBean dataBean = getData.get(position);
                Intent intent = new Intent(DuihuoActivity.this, Duihuo2Activity.class);
                intent.putExtra("code", String.valueOf(dataBean.getDocumentoNo()));
                intent.putExtra("NombreES", dataBean.getProNombreES());
                intent.putExtra("Total", String.valueOf(dataBean.getTotal().setScale(2, RoundingMode.HALF_UP)));
                intent.putExtra("orderBloqueado", dataBean.getBloqueado());
                startActivity(intent);
            }
        });

        // 创建 ArrayAdapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        // 设置 Spinner 的数据源
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spZt.setAdapter(adapter);

        // 设置点击监听器
        spZt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ztPosition = i;
                getData(etKey.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Selects index 1, matching the initial ztPosition.
        spZt.setSelection(1);
    }


    /**
     * Shows a blocking loading dialog, copies code into the key box, and builds the query string.
     * For example, ztPosition 1 with code "A 1" gives "?Bloqueado=0&code=A%201". ztPosition 0 with
     * code "X" gives "?code=X". ztPosition 0 with an empty code gives no query at all.
     */
    private void getData(String code) {
        LoadingUtils.showLoading(DuihuoActivity.this, "加载中...", false);
        // Copying the code into the box means a later spinner change or button press repeats the
        // same search.
        etKey.setText(code);
        StringBuffer stringBuffer = new StringBuffer();
        //0未审核1已审核
        if (ztPosition == 1) {
            stringBuffer.append("?Bloqueado=0");
        } else if (ztPosition == 2) {
            stringBuffer.append("?Bloqueado=1");
        }
        if (!StringUtils.isEmpty(code)) {
            if (ztPosition == 1 || ztPosition == 2) {
                stringBuffer.append("&");
            } else {
                stringBuffer.append("?");
            }
            // Uri.encode escapes spaces and reserved characters so the code stays one query value.
            stringBuffer.append("code=").append(Uri.encode(code));

        }
        // The request is tagged with this activity so onDestroy can cancel it.
        GetRequest<String> getRequest = OkGo.get("http://" + ip + ":" + port + "/Scem/dy_dz_order" + stringBuffer.toString());
        getRequest.tag(DuihuoActivity.this);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    // Only a reply whose code is "200" changes the list. A null data field
                    // installs an empty adapter and sets getData to null. Any other code, or JSON
                    // that fails to parse, leaves the current list as it is. The loading dialog is
                    // dismissed after the try block, so it closes on every success path.
                    GetDuihuoSuccess getDuihuoSuccess = gson.fromJson(response.body(), GetDuihuoSuccess.class);
                    if (getDuihuoSuccess.getCode().equals("200")) {
                        if (getDuihuoSuccess.getData() != null) {
                            data = getDuihuoSuccess.getData();
                            getData = data;
                            dataAdapter = new DuihuoAdapter(DuihuoActivity.this, data);
                            listDd.setAdapter(dataAdapter);
                        } else {
                            etKey.setText(code);
                            data = null;
                            getData = data;
                            dataAdapter = new DuihuoAdapter(DuihuoActivity.this, new ArrayList<>());
                            listDd.setAdapter(dataAdapter);
                        }
                    }
                } catch (Exception e) {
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
                    // A 500 status plays tip3, and any other status plays tip2. If reading the
                    // status throws, for example because no raw response exists, tip2 plays as
                    // well.
                    if (response.getRawResponse().code() == 500) {
                        SoundUtils.play(DuihuoActivity.this, R.raw.tip3);
                    } else {
                        SoundUtils.play(DuihuoActivity.this, R.raw.tip2);
                    }
                } catch (Exception e) {
                    SoundUtils.play(DuihuoActivity.this, R.raw.tip2);
                }
                LoadingUtils.dismissLoading();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancels outstanding tagged requests before the activity goes away, so their callbacks
        // stop, then closes the scanner if it was created.
        OkGo.getInstance().cancelTag(DuihuoActivity.this);
        if (scanDevice != null) {
            scanDevice.closeScan();
        }
        super.onDestroy();
    }
}
