/*
 * Looks up articles on a configured server by id or barcode and queues each found article for
 * label printing. Input comes from the query button and from two broadcast receivers, and all of
 * them lead to getPrice, which POSTs the id, shows the result and appends it to printQueue. A
 * MyRunnable loop on the handler checks the queue once a second and, guarded by isPrint, prints
 * the head item. It uses the routine chosen by printType and printStypeOneIsFirst, then removes
 * that item. The inherited data field is shared: getPrice and the print wrappers set it, and
 * clearUIData sets it to null. The server address and print style come from the "savedata-h3"
 * preferences, which are reloaded on every resume.
 */
package com.galnotra.changepriceandprint3.price.priceprint.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.device.ScanDevice;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.common.SimpleHwScanWithPrintActivity;
import com.galnotra.changepriceandprint3.common.data.GetClassSuccess;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.common.utils.SoundUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintActivity extends SimpleHwScanWithPrintActivity {
    private static final String SCAN_ACTION = "scan.rcv.message";
    public static final String ACTION_SCAN_SEND_IMAGE = "android.bld.scan.action.SEND_IMAGE";
    public static final String ACTION_SCAN_SAVE_IMAGE = "android.bld.scan.action.SAVE_IMAGE";
    public static final String EXTRA_SCAN_SAVE_IMAGE = "enable";
    public static final String EXTRA_IMAGE_BITMAPBYTES = "BitmapBytes";
    private CardView cv;
    private EditText etKey;
    private TextView tvQuery;
    private TextView tvArticuloid;
    private TextView tvCodigobarra;
    private TextView tvNombrees;
    private TextView tvClaseid;
    private TextView tvKucun;
    private TextView tvPreciocoste;
    private TextView tvPreciodetalle;
    private TextView tvPreciomayor;
    private TextView tvDiscount;
    private TextView tvProveedorid;
    private TextView tvNombrecn;
    /**
     * Defaults used only when the preferences hold no non-empty value; onCreate and onResume both
     * overwrite them from the preferences.
     */
    private String ip = "203.0.113.10";
    private String port = "8069";
    /**
     * Set by the radio group: 0 for rb_1, 1 for rb_2, 2 for rb_3. In MyRunnable only 0 and 1 lead
     * to a print.
     */
    private int printType;
    /**
     * True while a print is in progress, so a tick skips the queue. The print wrappers, the error
     * path in MyRunnable and choosing rb_1 or rb_2 clear it.
     */
    private boolean isPrint;
    private RelativeLayout loadingLayout;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioGroup rgButton;
    private ScanDevice scanDevice;
    private BarcodeFormat barcodeFormat;
    private int mBarcode1DType;
    /**
     * Chooses the method used when printType is 0: 0 is printOne, 1 is printTwo, 2 is printEight,
     * 3 is printFour.
     * It is reloaded from preferences in onResume.
     */
    private int printStypeOneIsFirst;
    private boolean firstPrintUnit;


    private int align_mode = 1;
    private boolean bold = false;
    private int mode_enlarge = 3;

    /**
     * Each call builds a context from a Configuration reset by setToDefaults, which sets fields
     * such as fontScale to 1. The returned Resources therefore ignore the user's system font size.
     */
    @Override
    public Resources getResources() {
        super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        return createConfigurationContext(configuration).getResources();
    }

    private void getPrice(String articuloid) {
        // Echoing the id into the field means a scanned code also shows there, so the query button
        // can send it again.
        etKey.setText(articuloid);
        loadingLayout.setVisibility(View.VISIBLE);
        JSONObject postData = new JSONObject();
        try {
            postData.put("articuloid", articuloid);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
        PostRequest<String> request1 = OkGo.<String>post("http://" + ip + ":" + port + "/articulo/scan")
                .tag(this)
                .upRequestBody(requestBody1);
        request1.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                GetPriceSuccess price = gson.fromJson(response.body(), GetPriceSuccess.class);
                // Every successful lookup is both displayed and queued, so each scan leads to a
                // printed label without a separate print action.
                if (price.getCode().equals("200")) {
                    if (price.getData() != null) {
                        data = price.getData();
                        updateUIWithData(data);
                        printQueue.add(data);
                    } else {
                        clearUIData();
                        SoundUtils.play(PrintActivity.this, R.raw.tip);
                    }
                } else if (price.getCode().equals("404")) {
                    clearUIData();
                    SoundUtils.play(PrintActivity.this, R.raw.tip);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                tvQuery.setEnabled(true);
                loadingLayout.setVisibility(View.GONE);
                // SocketTimeoutException is a subclass of IOException, so it has to be tested
                // first to get its own message.
                if (response.getException() instanceof SocketTimeoutException) {
                    Toast.makeText(PrintActivity.this, "请求超时，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    SoundUtils.play(PrintActivity.this, R.raw.tip2);
                } else if (response.getException() instanceof IOException) {
                    Toast.makeText(PrintActivity.this, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
                    SoundUtils.play(PrintActivity.this, R.raw.tip2);
                } else {
                    Toast.makeText(PrintActivity.this, "查询失败: " + response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private List<GetClassSuccess.DataBean> classList = new ArrayList<>();

    /**
     * Empty id, barcode or Spanish name keep the previous text. The class name depends on classList,
     * which initClass fills asynchronously, so before it loads the class field is not updated.
     */
    private void updateUIWithData(GetPriceSuccess.DataBean data) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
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
        if (!TextUtils.isEmpty(data.getClaseid())) {
            // If several classes share the id, the last match wins; no match leaves the previous
            // class text in place.
            for (int i = 0; i < classList.size(); i++) {
                if (!TextUtils.isEmpty(data.getClaseid()) && data.getClaseid().equals(classList.get(i).getClaseid())) {
                    tvClaseid.setText(classList.get(i).getNombreES());
                }
            }
        } else {
            tvClaseid.setText("");
        }
        // intValue drops the fraction, so a stock of 12.9 shows as 12.
        tvKucun.setText("" + data.getStockda().intValue());
        // The price goes through its decimal string into BigDecimal and is shown with two
        // decimals, so 1.5 shows as 1.50.
        tvPreciocoste.setText(decimalFormat.format(new BigDecimal(String.valueOf(data.getPreciocoste()))));
        tvPreciodetalle.setText(decimalFormat.format(new BigDecimal(String.valueOf(data.getPreciodetalle()))));
        tvPreciomayor.setText(decimalFormat.format(new BigDecimal(String.valueOf(data.getPreciomayor()))));
        tvProveedorid.setText(data.getProveedordd());
        // The discount is truncated, so 12.7 shows as "12% Dto.". Zero or a negative value leaves
        // the field empty.
        if (data.getDescuento() > 0) {
            int discount = (int) data.getDescuento();
            tvDiscount.setText(discount + "% Dto.");
        } else {
            tvDiscount.setText("");
        }
        loadingLayout.setVisibility(View.GONE);

    }

    /**
     * Also sets the inherited data field to null, so the screen and data stay in step; items
     * already in printQueue are not affected.
     */
    private void clearUIData() {
        data = null;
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

    /**
     * Each wrapper prints the queued bean it is given. It clears isPrint and drops the queue head
     * only after the print call returns,
     * which lets the next tick take the next item.
     */
    private void printTwo(GetPriceSuccess.DataBean dataBean) {
        data = dataBean;
        printTwo();
        isPrint = false;
        printQueue.remove(0);
    }

    private void printEight(GetPriceSuccess.DataBean dataBean) {
        data = dataBean;
        printEight();
        isPrint = false;
        printQueue.remove(0);
    }

    private void printOne(GetPriceSuccess.DataBean dataBean) {
        data = dataBean;
        printOne();
        isPrint = false;
        printQueue.remove(0);
    }

    private void printFour(GetPriceSuccess.DataBean dataBean) {
        data = dataBean;
        printFour();
        isPrint = false;
        printQueue.remove(0);
    }

    private void printStyleTwo(GetPriceSuccess.DataBean dataBean) {
        data = dataBean;
        printStyleTwo();
        isPrint = false;
        printQueue.remove(0);
    }

    /**
     * Stretches the bitmap horizontally by 1.2 and keeps its height. The matrix moves the centre
     * to the origin, scales x by 1.2, then moves it to the centre of the wider image. createBitmap
     * sizes the result to the transformed bounds, so a 100x50 bitmap becomes 120x50.
     */
    public static Bitmap scaleBitmap(Bitmap origin) {
        Matrix matrix = new Matrix();
        float scaleX = (float) (origin.getWidth() * 1.2) / origin.getWidth();
        float scaleY = (float) (origin.getHeight()) / origin.getHeight();
        matrix.postTranslate(-origin.getWidth() / 2F, -origin.getHeight() / 2F);
        matrix.postScale(scaleX, scaleY);
        matrix.postTranslate((float) (origin.getWidth() * 1.2 / 2), origin.getHeight() / 2);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);
        initView();
        // Server settings are loaded before initClass runs, because its URL is built from ip and
        // port.
        SharedPreferences sharedPreferences = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        if (!TextUtils.isEmpty(sharedPreferences.getString("Ip", ""))) {
            ip = sharedPreferences.getString("Ip", "");
        }
        if (!TextUtils.isEmpty(sharedPreferences.getString("port", ""))) {
            port = sharedPreferences.getString("port", "");
        }

        initClass();

        // If this fails, only a toast is shown and the rest of onCreate still runs, so lookups by
        // typed id stay available. scanDevice stays null only if the constructor itself throws.
        try {
            scanDevice = new ScanDevice();
            scanDevice.openScan();
            scanDevice.setOutScanMode(0);

            barcodeFormat = BarcodeFormat.CODE_128;
            this.mBarcode1DType = 73;
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(PrintActivity.this, "当前设备不支持扫码", Toast.LENGTH_SHORT).show();
        }

        rgButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {
                    printType = 0;
                    isPrint = false;
                } else if (checkedId == R.id.rb_2) {
                    printType = 1;
                    isPrint = false;
                } else if (checkedId == R.id.rb_3) {
                    // rb_3 leaves isPrint as it is. With printType 2, the next tick sets isPrint
                    // without printing, so the queue waits until rb_1 or rb_2 is chosen and clears
                    // the flag.
                    printType = 2;

                }
            }
        });
        tvQuery.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etKey.getText().toString())) {
                Toast.makeText(PrintActivity.this, "请输入编号", Toast.LENGTH_SHORT).show();
                return;
            }
            getPrice(etKey.getText().toString());
        });

        // Starts the polling loop. MyRunnable reposts itself, so it keeps running until onDestroy.
        handler.post(new MyRunnable());
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Articles awaiting printing, in lookup order. getPrice appends to it, and items are removed
     * one at a time from the head.
     */
    private ArrayList<GetPriceSuccess.DataBean> printQueue = new ArrayList<>();

    class MyRunnable implements Runnable {

        @Override
        public void run() {
            // At most one item is handled per tick, so a burst of scans prints at about one label
            // a second or slower.
            if (!isPrint && printQueue.size() > 0) {
                isPrint = true;
                try {
                    if (printType == 0) {
                        // printStypeOneIsFirst values other than 0 to 3 match no branch, so
                        // isPrint stays set and the head item is not removed.
                        if (printStypeOneIsFirst == 0) {
                            printOne(printQueue.get(0));
                        } else if (printStypeOneIsFirst == 1) {
                            printTwo(printQueue.get(0));
                        } else if (printStypeOneIsFirst == 2) {
                            printEight(printQueue.get(0));
                        } else if (printStypeOneIsFirst == 3) {
                            printFour(printQueue.get(0));
                        }


                    } else if (printType == 1) {
                        printStyleTwo(printQueue.get(0));
                    }
                } catch (Exception e) {
                    Toast.makeText(PrintActivity.this, "当前设备不支持打印", Toast.LENGTH_SHORT).show();
                    isPrint = false;
                    printQueue.remove(0);

                }
            }

            // The loop keeps ticking while the activity is paused, so queued items still print
            // after onPause.
            handler.postDelayed(this, 1000); // 每隔1秒运行一次
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must mirror the registrations in onResume, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(mScanReceiver);
        if (mbitmapReceiver != null)
            unregisterReceiver(mbitmapReceiver);
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * the main thread's looper.
     */
    Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, which stops the MyRunnable
        // loop.
        handler.removeCallbacksAndMessages(null);
        if (scanDevice != null) {
            scanDevice.closeScan();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);
        // From Android 13, registerReceiver takes an export flag, and RECEIVER_NOT_EXPORTED marks
        // this receiver as not exported to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(mScanReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mScanReceiver, filter);
        }


        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(ACTION_SCAN_SEND_IMAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(mbitmapReceiver, filter2, RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mbitmapReceiver, filter2);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        if (!TextUtils.isEmpty(sharedPreferences.getString("Ip", ""))) {
            ip = sharedPreferences.getString("Ip", "");
        }
        if (!TextUtils.isEmpty(sharedPreferences.getString("port", ""))) {
            port = sharedPreferences.getString("port", "");
        }
        // These values are read again on every resume, so preference changes take effect without
        // recreating the activity. classList is not reloaded here.
        firstPrintUnit = sharedPreferences.getBoolean("firstPrintUnit", true);
        printStypeOneIsFirst = sharedPreferences.getInt("printStypeOneIsFirst", 0);

    }

    private void initClass() {
        // The URL uses ip and port as they stand during onCreate; a later change picked up in
        // onResume does not fetch the classes again.
        OkGo.<String>post("http://" + ip + ":" + port + "/articulo/getClass").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                GetClassSuccess class1 = gson.fromJson(response.body(), GetClassSuccess.class);
                if (class1.getCode().equals("200")) {
                    // addAll appends, and initClass runs only from onCreate, so the list holds a
                    // single copy. On error nothing is added, and updateUIWithData then leaves the
                    // class field unchanged.
                    classList.addAll(class1.getData());

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void initView() {
        etKey = findViewById(R.id.et_key);
        tvQuery = findViewById(R.id.tv_query);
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
        tvDiscount = findViewById(R.id.tv_discount);
        tvKucun = findViewById(R.id.tv_kucun);
        loadingLayout = findViewById(R.id.loading_layout);
        rb1 = findViewById(R.id.rb_1);
        rb2 = findViewById(R.id.rb_2);
        rb3 = findViewById(R.id.rb_3);
        rgButton = findViewById(R.id.rg_button);
    }


    private int[] symValue;
    private int[] paramIDList;

    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The barcode arrives as raw bytes with a separate length. new String decodes them
            // with the platform default charset, and a length of 0 gives an empty string, which is
            // ignored.
            byte[] barocode = intent.getByteArrayExtra("barocode");
            int barocodelen = intent.getIntExtra("length", 0);
            String barcodeStr = new String(barocode, 0, barocodelen);

            if (!TextUtils.isEmpty(barcodeStr)) {
                getPrice(barcodeStr);
            }
        }
    };
    private BroadcastReceiver mbitmapReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver takes the code as the string extra "data" and sends it through the
            // same lookup as typed ids.
            String scanResult = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(scanResult)) {
                getPrice(scanResult);
            }
        }
    };
}
