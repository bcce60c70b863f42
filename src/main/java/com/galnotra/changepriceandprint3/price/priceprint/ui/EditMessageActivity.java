package com.galnotra.changepriceandprint3.price.priceprint.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galnotra.changepriceandprint3.DataHolder;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.common.data.ChangePriceSuccess;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.SPUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the article put in DataHolder by the calling screen. fabsave posts the fields to
 * /articulo/update (the JSON of /articulo/add) and, on success, returns the article id with
 * result code 100.
 */
public class EditMessageActivity extends AppCompatActivity {

    private EditText tvArticuloid, tvCodigobarra, tvNombrees, tvNombrecn, tvPreciocoste, tvPreciodetalle, tvPreciomayor;
    private EditText etKucun, etDiscount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_message);
        GetPriceSuccess.DataBean data = DataHolder.get();
        if (data == null) {
            Toast.makeText(this, "请先扫描", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        tvArticuloid = findViewById(R.id.tv_articuloid);
        tvCodigobarra = findViewById(R.id.tv_codigobarra);
        tvNombrees = findViewById(R.id.tv_nombrees);
        tvNombrecn = findViewById(R.id.tv_nombrecn);
        tvPreciocoste = findViewById(R.id.tv_preciocoste);
        tvPreciodetalle = findViewById(R.id.tv_preciodetalle);
        tvPreciomayor = findViewById(R.id.tv_preciomayor);
        etKucun = findViewById(R.id.et_kucun);
        etDiscount = findViewById(R.id.et_discount);
        DecimalFormat df = new DecimalFormat("0.00");
        tvArticuloid.setText(data.getArticuloid());
        // The id names the article to update, so it stays as it is.
        tvArticuloid.setEnabled(false);
        tvCodigobarra.setText(data.getCodigobarra());
        tvNombrees.setText(data.getNombrees());
        tvNombrecn.setText(data.getNombrecn());
        tvPreciocoste.setText(df.format(new BigDecimal(String.valueOf(data.getPreciocoste()))));
        tvPreciodetalle.setText(df.format(new BigDecimal(String.valueOf(data.getPreciodetalle()))));
        tvPreciomayor.setText(df.format(new BigDecimal(String.valueOf(data.getPreciomayor()))));
        etKucun.setText(data.getStockda() == null ? "" : data.getStockda().stripTrailingZeros().toPlainString());
        etDiscount.setText(String.valueOf((int) data.getDescuento()));
        FloatingActionButton fabsave = findViewById(R.id.fabsave);
        fabsave.setOnClickListener(v -> save());
    }

    private void save() {
        JSONObject json = new JSONObject();
        try {
            json.put("articuloid", tvArticuloid.getText().toString());
            json.put("codigobarra", tvCodigobarra.getText().toString());
            json.put("nombrees", tvNombrees.getText().toString());
            json.put("nombrecn", tvNombrecn.getText().toString());
            // Prices go as typed strings, empty ones as "0", like /articulo/add.
            json.put("preciocoste", orZero(tvPreciocoste));
            json.put("preciodetalle", orZero(tvPreciodetalle));
            json.put("preciomayor", orZero(tvPreciomayor));
            json.put("stockda", new BigDecimal(orZero(etKucun)));
            json.put("descuento", Integer.parseInt(orZero(etDiscount)));
        } catch (JSONException | NumberFormatException e) {
            Toast.makeText(this, "请输入正确的数字", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingUtils.showLoading(this, "处理中...", false);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json.toString());
        OkGo.<String>post(SPUtil.getBaseUrl(this) + "/articulo/update")
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadingUtils.dismissLoading();
                        ChangePriceSuccess result = new Gson().fromJson(response.body(), ChangePriceSuccess.class);
                        if ("200".equals(result.getCode())) {
                            Toast.makeText(EditMessageActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            setResult(100, new Intent().putExtra("articuloid", tvArticuloid.getText().toString()));
                            finish();
                        } else {
                            Toast.makeText(EditMessageActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LoadingUtils.dismissLoading();
                        Toast.makeText(EditMessageActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static String orZero(EditText editText) {
        String text = editText.getText().toString().trim();
        return text.isEmpty() ? "0" : text;
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        LoadingUtils.dismissLoading();
        super.onDestroy();
    }
}
