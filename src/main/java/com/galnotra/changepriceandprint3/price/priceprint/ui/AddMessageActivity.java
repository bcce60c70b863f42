/*
 * Screen for creating a new article on the server from a form. On start it reads the server
 * address and currency unit from preferences and asynchronously loads classes and suppliers into
 * two spinners. The photo button hands off to the inherited camera flow, which returns through
 * onImageCatch and stores the Base64 image in imgData. The save button collects every field,
 * substitutes defaults for empty ones, posts JSON to /articulo/add and, on a "200" reply, returns
 * the new article id to the caller. Spinner positions index classList and supplierList directly,
 * so each list must keep the same order as its adapter.
 */
package com.galnotra.changepriceandprint3.price.priceprint.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.common.data.ChangePriceSuccess;
import com.galnotra.changepriceandprint3.common.data.GetClassSuccess;
import com.galnotra.changepriceandprint3.common.data.GetSupplierSuccess;
import com.galnotra.changepriceandprint3.common.utils.ImageUtils;
import com.galnotra.common.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMessageActivity extends ImageCatchActivity {

    private FloatingActionButton fabsave;
    private EditText tvArticuloid, tvCodigobarra, tvNombrees, tvNombrecn, tvPreciocoste, tvPreciodetalle, tvPreciomayor;
    private EditText etKucun,etDiscount;
    private CardView cv;
    private ImageView ivPic;

    private Spinner tvClaseid , tvProveedorid;

    private String ip = "203.0.113.64";
    private String port = "8069";
    /**
     * Both lists are filled by the network callbacks and are appended to, never replaced, so their
     * order matches the adapter built right after each fill.
     */
    private List<GetSupplierSuccess.DataBean> supplierList = new ArrayList<>();
    private List<GetClassSuccess.DataBean> classList = new ArrayList<>();
    /**
     * -1 means no spinner item has been reported yet. In that case the save sends empty strings
     * for the class and supplier fields instead of indexing the lists.
     */
    private int classPosition = -1;
    private int proveedoridPosition = -1;
    private String unit = "€";
    private TextView tvUnit1,tvUnit2,tvUnit3;
    private Button bTphoto;
    /**
     * Base64 text of the captured photo file, or null when there is no photo. While it is null the
     * save omits the "dibujo" key, and tapping the preview does nothing.
     */
    private String imgData;

    /**
     * Returns resources from a context built on a default Configuration instead of the device's
     * current one, so every resource lookup in this screen ignores the device settings that the
     * configuration carries.
     */
    @Override
    public Resources getResources() {
        super.getResources();
        Configuration newConfiguration = new Configuration();
        newConfiguration.setToDefaults();
        android.content.Context newContext = createConfigurationContext(newConfiguration);
        Resources newResources = newContext.getResources();
        return newResources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_message);
        // Each stored value replaces a default only when it is non-empty, so a blank saved entry
        // keeps the built-in ip, port or unit.
        SharedPreferences sharedPreferences = getSharedPreferences("savedata-h3", MODE_PRIVATE);
        if (!TextUtils.isEmpty(sharedPreferences.getString("Ip", ""))) {
            ip = sharedPreferences.getString("Ip", "");
        }
        if (!TextUtils.isEmpty(sharedPreferences.getString("port", ""))) {
            port = sharedPreferences.getString("port", "");
        }
        if (!TextUtils.isEmpty(sharedPreferences.getString("unit", ""))) {
            unit = sharedPreferences.getString("unit", "");
        }
        // initClass and initSupplier start their requests before initView assigns the spinners.
        // Their callbacks touch tvClaseid and tvProveedorid, so this order depends on the replies
        // arriving after onCreate has finished.
        initClass();
        initSupplier();
        initView();
        // When the caller passes an unknown scanned code, it fills both the article id and the
        // barcode, and a generic Spanish name is prefilled so the form can be saved quickly.
        String emptycode = getIntent().getStringExtra("emptycode");
        if (!TextUtils.isEmpty(emptycode)){
            tvArticuloid.setText(emptycode);
            tvCodigobarra.setText(emptycode);
            tvNombrees.setText("ARTICULO");
        }

        fabsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Non-cancelable loading dialog. The validation catch, onSuccess and onError each
               // dismiss it, and onDestroy dismisses it as a last resort.
               LoadingUtils.showLoading(AddMessageActivity.this,"处理中...",false);
               JSONObject saveMessageJson = new JSONObject();
               try {
                   saveMessageJson.put("articuloid",tvArticuloid.getText().toString());
                   saveMessageJson.put("codigobarra",tvCodigobarra.getText().toString());
                   saveMessageJson.put("nombrees",tvNombrees.getText().toString());
                   saveMessageJson.put("nombrecn",tvNombrecn.getText().toString());
                   // Empty price fields are sent as "0". Non-empty ones are sent exactly as typed,
                   // because no format check runs here before the request.
                   if (tvPreciocoste.getText().toString().isEmpty()){
                       saveMessageJson.put("preciocoste","0");
                   }else {
                       saveMessageJson.put("preciocoste",tvPreciocoste.getText().toString());
                   }
                   if (tvPreciodetalle.getText().toString().isEmpty()){
                       saveMessageJson.put("preciodetalle","0");
                   }else {
                       saveMessageJson.put("preciodetalle",tvPreciodetalle.getText().toString());
                   }
                   if (tvPreciomayor.getText().toString().isEmpty()){
                       saveMessageJson.put("preciomayor","0");
                   }else {
                       saveMessageJson.put("preciomayor",tvPreciomayor.getText().toString());
                   }
                   if (classPosition == -1){
                       saveMessageJson.put("claseid","");
                   }else {
                       // classPosition comes from the spinner listener, so it is a valid index
                       // into classList only because classList and the adapter share the same
                       // order.
                       saveMessageJson.put("claseid",classList.get(classPosition).getClaseid());
                   }
                   if (proveedoridPosition == -1){
                       saveMessageJson.put("empresaid","");
                       saveMessageJson.put("proveedordd","");
                   }else {
                       // The supplier choice sends two values, the company id and the supplier's
                       // Spanish name, both taken from the same list entry.
                       saveMessageJson.put("empresaid",supplierList.get(proveedoridPosition).getEmpresaID());
                       saveMessageJson.put("proveedordd",supplierList.get(proveedoridPosition).getNombreES());
                   }
                   saveMessageJson.put("observacion","");
                   // Stock and discount must be whole numbers. For example, "12" is sent as 12,
                   // while "1.5" or "abc" throws NumberFormatException, which the catch below
                   // turns into a failure toast with no request.
                   if (!TextUtils.isEmpty(etKucun.getText().toString())) {
                       saveMessageJson.put("stockda", Integer.parseInt(etKucun.getText().toString()));
                   } else {
                       saveMessageJson.put("stockda", 0);
                   }
                   if (!TextUtils.isEmpty(etDiscount.getText().toString())) {
                       saveMessageJson.put("descuento", Integer.parseInt(etDiscount.getText().toString()));
                   } else {
                       saveMessageJson.put("descuento", 0);
                   }
                   if (imgData != null){
                       saveMessageJson.put("dibujo",imgData);
                   }
               }catch (JSONException | NumberFormatException e) {
                   e.printStackTrace();
                   Toast.makeText(AddMessageActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
                   LoadingUtils.dismissLoading();
                   return;
               }
               // 创建 RequestBody，指定媒体类型为 application/json
               RequestBody requestBody = RequestBody.create(
                       okhttp3.MediaType.parse("application/json; charset=utf-8"),
                       saveMessageJson.toString()
               );
               // Tagged with this activity so that onDestroy can cancel the request. The supplier
               // and class requests carry no tag.
               OkGo.<String>post("http://"+ip+":"+port+"/articulo/add")
                       .tag(this)
                       .upRequestBody(requestBody)
                       .execute(new StringCallback() {
                           @Override
                           public void onSuccess(Response<String> response) {
                               LoadingUtils.dismissLoading();
                               Gson gson = new Gson();
                               ChangePriceSuccess changePriceSuccess =  gson.fromJson(response.body(), ChangePriceSuccess.class);
                               // Success is judged only by the string code "200" in the reply. Any
                               // other code leaves the form open with its contents kept, so the
                               // user can retry.
                               if (changePriceSuccess.getCode().equals("200")){
                                   Toast.makeText(AddMessageActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                                   Intent intent = new Intent();
                                   intent.putExtra("articuloid",tvArticuloid.getText().toString());
                                   // Result code 101 carries the typed article id back to the
                                   // caller, which can then look up the new article.
                                   setResult(101,intent);
                                   finish();

                               }else {
                                   Toast.makeText(AddMessageActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
                               }
                           }
                           @Override
                           public void onError(Response<String> response) {
                               super.onError(response);
                               Toast.makeText(AddMessageActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
                               LoadingUtils.dismissLoading();
                           }
                       });
            }
        });
    }

    /**
     * Loads suppliers into the supplier spinner. supplierList holds entries in spinner order, so
     * proveedoridPosition indexes supplierList directly.
     */
    private void initSupplier() {
        OkGo.<String>post("http://"+ip+":"+port+"/articulo/proveedor")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        GetSupplierSuccess getSupplierSuccess =  gson.fromJson(response.body(), GetSupplierSuccess.class);
                        if (getSupplierSuccess.getCode().equals("200")){
                            List<GetSupplierSuccess.DataBean> data = getSupplierSuccess.getData();
                            // The reply is appended to supplierList, and the names are built in
                            // the same order, so a spinner position maps straight to the matching
                            // supplier entry.
                            supplierList.addAll(data);
                            List<String> supplierNames = new ArrayList<>();

                            for (int i = 0; i < supplierList.size(); i++) {
                                supplierNames.add(data.get(i).getNombreES());
                            }
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(AddMessageActivity.this, android.R.layout.simple_spinner_item, supplierNames);

                            // 设置下拉列表的选项视图样式
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            tvProveedorid.setAdapter(arrayAdapter);
                            // Offset, in pixels, that shifts the dropdown below the spinner.
                            tvProveedorid.setDropDownVerticalOffset(80);
                            tvProveedorid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    proveedoridPosition = position;
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            if (supplierNames.size() >= 0) {
                                // Selecting the first entry lets the listener set
                                // proveedoridPosition to 0 once the spinner reports it, so after a
                                // successful load the save sends the first supplier unless the
                                // user picks another.
                                tvProveedorid.setSelection(0);
                            }
                        }
                    }
                });
    }

    /**
     * Loads article classes into the class spinner. classList is kept in spinner order, so
     * classPosition indexes it directly.
     */
    private void initClass() {
        OkGo.<String>post("http://"+ip+":"+port+"/articulo/getClass")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        GetClassSuccess getClassSuccess =  gson.fromJson(response.body(), GetClassSuccess.class);
                        if (getClassSuccess.getCode().equals("200")){
                            List<GetClassSuccess.DataBean> data = getClassSuccess.getData();
                            // Mirrors initSupplier: classList grows in reply order, and the name
                            // list is built from it in the same order, keeping classPosition
                            // aligned with classList.
                            classList.addAll(data);
                            List<String> classlist = new ArrayList<>();

                            for (int i = 0; i < classList.size(); i++) {
                                classlist.add(classList.get(i).getNombreES());
                            }
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(AddMessageActivity.this, android.R.layout.simple_spinner_item, classlist);

                            // 设置下拉列表的选项视图样式
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            tvClaseid.setAdapter(arrayAdapter);
                            tvClaseid.setDropDownVerticalOffset(80);
                            tvClaseid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    classPosition = position;
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            if (classlist.size() >= 0) {
                                // As with suppliers, the first class becomes the default selection
                                // once the listener reports position 0.
                                tvClaseid.setSelection(0);
                            }
                        }
                    }
                });
    }

    /**
     * Binds the form views and wires the preview, photo and clear buttons. The two spinners bound
     * here are the ones the network callbacks later fill.
     */
    private void initView() {
        cv = findViewById(R.id.cv);
        fabsave = findViewById(R.id.fabsave);
        tvArticuloid = findViewById(R.id.tv_articuloid);
        tvCodigobarra = findViewById(R.id.tv_codigobarra);
        tvNombrees = findViewById(R.id.tv_nombrees);
        tvNombrecn = findViewById(R.id.tv_nombrecn);
        tvClaseid = findViewById(R.id.tv_claseid);
        tvPreciocoste = findViewById(R.id.tv_preciocoste);
        tvUnit1 = findViewById(R.id.tv_unit1);
        tvPreciodetalle = findViewById(R.id.tv_preciodetalle);
        tvUnit2 = findViewById(R.id.tv_unit2);
        tvPreciomayor = findViewById(R.id.tv_preciomayor);
        tvUnit3 = findViewById(R.id.tv_unit3);
        tvProveedorid = findViewById(R.id.tv_proveedorid);
        ivPic = findViewById(R.id.iv_pic);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the local capture, since the article is not on the server yet.
                // imgData only decides whether it opens.
                if (imgData == null) {
                    return;
                }
                showLocalImageDialog();
            }
        });

        bTphoto = findViewById(R.id.bt_photo);
        bTphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited camera flow ends in onImageCatch, which updates the preview and
                // imgData.
                requestCameraPermission();
            }
        });

        findViewById(R.id.bt_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets all three pieces of photo state together: the placeholder image,
                // the null imgData that drops "dibujo" from the save, and the null tag that the
                // dialog would decode.
                ivPic.setImageResource(R.drawable.ic_picture_placeholder);
                imgData = null;
                ivPic.setTag(null);
            }
        });
        etKucun = findViewById(R.id.et_kucun);
        etDiscount = findViewById(R.id.et_discount);
    }

    /**
     * Full-screen viewer for the photo file whose path onImageCatch stored in the preview's tag.
     * The progress view is hidden because the file is decoded locally, and a tap on the image
     * closes the dialog.
     */
    private void showLocalImageDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_view_image);
        ImageView photoView = dialog.findViewById(R.id.photo_view);
        dialog.findViewById(R.id.loading_progress).setVisibility(View.GONE);
        photoView.setImageBitmap(BitmapFactory.decodeFile((String) ivPic.getTag()));
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Accepts only digits with no leading zero. For example, "12" matches, while "0", "012" and
     * "-3" do not.
     */
    public boolean isPositiveInteger(String str) {
        return str.matches(PATTERN_INTEGER);
    }
    private static final String PATTERN_INTEGER = "^[1-9]\\d*$";
    /**
     * Needs at least one digit on each side of an optional dot. For example, "3" and "3.50" match,
     * while "3." and ".5" do not.
     */
    private static final String PATTERN_DECIMAL = "^[0-9]+(\\.[0-9]+)?$";

    public static boolean isPositiveDecimal(String str) {
        return str.matches(PATTERN_DECIMAL);
    }

    @Override
    protected void onImageCatch(Bitmap bitmap, String imagePath) {
        ivPic.setImageBitmap(bitmap);
        ivPic.setTag(imagePath);
        // 将图片转换为base64格式
        imgData = ImageUtils.fileToBase64(imagePath);
    }

    @Override
    protected void onDestroy() {
        // Cancels only requests tagged with this activity, which means the save request. The
        // dialog is then dismissed so it does not outlive the screen.
        OkGo.getInstance().cancelTag(this);
        LoadingUtils.dismissLoading();
        super.onDestroy();
    }
}
