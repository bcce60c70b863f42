/*
 * Shows and stores the app's settings: IP, port, unit, shop name, printer distances, print style
 * choices, feature switches and activation. onCreate first binds the views in initView, then
 * attaches listeners, then fills the views from the "savedata-h3" preferences, SettingsManager and
 * SPUtil. Switch and print style radio changes are written the moment they happen, while the text
 * fields and the rb_1 to rb_4 choice are written only by the save button, which then closes the
 * screen. Because listeners are attached before the stored values are loaded, any loaded value
 * that differs from the layout's state fires its listener and writes that same value back.
 */
package com.galnotra.changepriceandprint3.settings.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galnotra.changepriceandprint3.R;
import com.galnotra.changepriceandprint3.common.utils.MD5;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.active.ActivationUtils;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.module_hw_scan.ScanFloatingWindowHelper;

public class SettingActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so only
     * the phone state request fills the serial field there.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Shows the device serial read by ActivationUtils, filled either at start or after the
     * permission is granted.
     */
    private EditText et_sn;
    /**
     * Shows the activation state text set by refreshActivationStatus, and opens the activation
     * dialog when tapped.
     */
    private TextView et_snstatus;
    private EditText etAddress;
    private EditText etPort;
    private EditText etUnit;
    private Button btSave;
    private Button btBack;
    private TextView tvSn;
    private EditText etActivateCode;
    private Button btActivate;
    /**
     * Serial passed in as the "sn" intent extra. The activate button hashes it to check the
     * entered code, and it is shown in tvSn.
     */
    private String sn;
    private TextView tvSetting;
    private Switch switchUnitFirst;
    /**
     * rb_1 to rb_4 act as one group saved as an index 0 to 3 under "printStypeOneIsFirst". rb_5
     * and rb_6 form a pair saved as the boolean "printStypeTwoIsSecond".
     */
    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;
    private RadioButton rb_4;
    private RadioButton rb_5;
    private RadioButton rb_6;
    private EditText etShopName;

    /**
     * Sales, scan and jhj switches persist through SettingsManager. The access control, reminder
     * and ksxgkc switches write directly to "savedata-h3".
     */
    private Switch switchAccessControlModule;
    private Switch switchSalesModule;
    private Switch switchScanMobile;
    private Switch switchJhj;
    private Switch switch_reming;
    private Switch switch_ksxgkcpoint;

    /**
     * Saved as text through SPUtil.saveDistance, with no numeric check.
     */
    private EditText etDistence; // 距离设置输入框
    /**
     * Parsed to an int on save and always shown from SPUtil, so it is never left blank on load.
     */
    private EditText etUnwindPaperLen; // 回纸距离设置输入框

    /**
     * Resolves resources through a context built from a default Configuration, so values such as
     * the font scale of 1 replace the device's user settings for every string and dimension this
     * screen loads. A new context is created on every call.
     */
    @Override
    public Resources getResources() {
        super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        Context context = createConfigurationContext(configuration);
        return context.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before anything else in onCreate, because every listener and preset below
        // dereferences the fields it assigns.
        initView();

        // 检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // The serial is not read yet when permission is missing. onRequestPermissionsResult
            // fills et_sn once the user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSIONS);
        } else {
            // 获取设备序列号
            String deviceSerial = ActivationUtils.getDeviceSerial(this);
            et_sn.setText(deviceSerial);
        }

        // 更新激活状态
        refreshActivationStatus();

        et_snstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 3 is the activated state in refreshActivationStatus, so an activated
                // device ignores the tap.
                if (ActivationUtils.getActivationStatus(SettingActivity.this) != 3) {
                    ActivationUtils.showActivationDialog(SettingActivity.this, new ActivationUtils.ActivationCallback() {
                        @Override
                        public void onActivationSuccess() {
                            // Only a successful activation updates the label. Trial success and
                            // failure leave the old text shown.
                            refreshActivationStatus();
                        }
                        @Override
                        public void onTrialSuccess(String trialEndTime) {
                        }
                        @Override
                        public void onFailure(String errorMessage) {
                        }
                    });
                }
            }
        });
        switchJhj.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires both on user taps and on the setChecked call during loading, which stores
                // the loaded value again.
                SettingsManager.setSwitchJhj(isChecked);
            }
        });

        switchAccessControlModule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses apply, which writes to disk asynchronously, unlike the commit calls used by
                // the other listeners in this screen.
                SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("accessControlModuleEnabled", isChecked);
                edit.apply();
            }
        });
        switchSalesModule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsManager.setSalesModuleEnabled(isChecked);
            }
        });
        switchScanMobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is stored first, then the floating window helper is switched to
                // match. So loading a true value at start also enables the window.
                SettingsManager.setScanFloatingWindowVisible(isChecked);
                if (isChecked) {
                    ScanFloatingWindowHelper.getInstance(SettingActivity.this).enableFloatingWindow();
                } else {
                    ScanFloatingWindowHelper.getInstance(SettingActivity.this).disableFloatingWindow();
                }
            }
        });

        // ksxgkc 开关监听器
        switch_ksxgkcpoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches write isChecked to "ksxgkc" with a synchronous commit.
                if (isChecked) {
                    SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("ksxgkc", true);
                    edit.commit();
                } else {
                    SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("ksxgkc", false);
                    edit.commit();
                }
            }
        });
        // 设置单选按钮
        rb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one of rb_1 to rb_4 clears the other three. Unchecking does nothing, so
                // all four can end up unchecked, and save then leaves the stored index unchanged.
                if (isChecked) {
                    rb_2.setChecked(false);
                    rb_3.setChecked(false);
                    rb_4.setChecked(false);
                }
            }
        });
        rb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_1.setChecked(false);
                    rb_3.setChecked(false);
                    rb_4.setChecked(false);
                }
            }
        });
        rb_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_1.setChecked(false);
                    rb_2.setChecked(false);
                    rb_4.setChecked(false);
                }
            }
        });
        rb_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_1.setChecked(false);
                    rb_2.setChecked(false);
                    rb_3.setChecked(false);
                }
            }
        });

        rb_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                // Keeps exactly one of rb_5 and rb_6 checked. Unchecking rb_5 checks rb_6 and
                // stores true. Each setChecked that changes rb_6 fires rb_6's listener, which
                // writes the same value again.
                if (isChecked) {
                    rb_5.setChecked(true);
                    rb_6.setChecked(false);
                    edit.putBoolean("printStypeTwoIsSecond", false);
                } else {
                    rb_5.setChecked(false);
                    rb_6.setChecked(true);
                    edit.putBoolean("printStypeTwoIsSecond", true);
                }
                edit.commit();

            }
        });
        rb_6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();

                // Mirror of the rb_5 listener: checked rb_6 means "printStypeTwoIsSecond" is true,
                // and unchecking it selects rb_5 and stores false.
                if (isChecked) {
                    rb_5.setChecked(false);
                    rb_6.setChecked(true);
                    edit.putBoolean("printStypeTwoIsSecond", true);
                } else {
                    rb_5.setChecked(true);
                    rb_6.setChecked(false);
                    edit.putBoolean("printStypeTwoIsSecond", false);
                }
                edit.commit();
            }
        });
        // 获取序列号
        sn = getIntent().getStringExtra("sn");
        // The extra may be absent, in which case sn is null and tvSn is blank.
        tvSn.setText(sn);
        // 设置是否默认单位开关
        switchUnitFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes "firstPrintUnit" synchronously. It is loaded below with a default of true
                // when never saved.
                if (isChecked) {
                    SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("firstPrintUnit", true);
                    edit.commit();
                } else {
                    SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("firstPrintUnit", false);
                    edit.commit();
                }
            }
        });

        // 设置是否开启提醒开关
        switch_reming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes "remin". When the key is absent, the loader below shows the switch on.
                if (isChecked) {
                    SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("remin", true);
                    edit.commit();
                } else {
                    SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("remin", false);
                    edit.commit();
                }
            }
        });

        // 设置保存按钮
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order IP, port, shop name, distance, unwind length.
                // Only the first empty one is reported, and nothing is written until all five have
                // text. The unit field is not required.
                if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    Toast.makeText(SettingActivity.this, "Please enter the IP address", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etPort.getText().toString())) {
                    Toast.makeText(SettingActivity.this, "Please enter the port number", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etShopName.getText().toString())) {
                    Toast.makeText(SettingActivity.this, "Please enter the store name", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etDistence.getText().toString())) {
                    Toast.makeText(SettingActivity.this, "Please enter the distence", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etUnwindPaperLen.getText().toString())) {
                    Toast.makeText(SettingActivity.this, "请设置回纸距离", Toast.LENGTH_SHORT).show();
                } else {
                    // 保存ip地址
                    SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    // These emptiness checks always pass here, since the branch is reached only
                    // when every checked field has text.
                    if (!TextUtils.isEmpty(etAddress.getText().toString())) {
                        edit.putString("Ip", etAddress.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etPort.getText().toString())) {
                        edit.putString("port", etPort.getText().toString());
                    }

                    // Stored even when empty. On load an empty unit leaves the field at its layout
                    // default.
                    edit.putString("unit", etUnit.getText().toString());
                    if (!TextUtils.isEmpty(etShopName.getText().toString())) {
                        edit.putString("shopName", etShopName.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etDistence.getText().toString())) {
                        // Distance goes through SPUtil rather than this editor, so it is written
                        // before the editor's commit below.
                        SPUtil.saveDistance(SettingActivity.this, etDistence.getText().toString());
                    }
                    if (!TextUtils.isEmpty(etUnwindPaperLen.getText().toString())) {
                        // Integer.parseInt throws NumberFormatException for text that is not a
                        // whole number within int range, for example "12.5". That happens after
                        // the distance is saved but before this editor commits.
                        SPUtil.saveUnwindPaperLen(SettingActivity.this, Integer.parseInt(etUnwindPaperLen.getText().toString()));
                    }
                    // Maps the checked radio to an index, e.g. rb_3 gives 2. If none is checked,
                    // the previously stored index is kept.
                    if (rb_1.isChecked()) {
                        edit.putInt("printStypeOneIsFirst", 0);
                    } else if (rb_2.isChecked()) {
                        edit.putInt("printStypeOneIsFirst", 1);
                    } else if (rb_3.isChecked()) {
                        edit.putInt("printStypeOneIsFirst", 2);
                    } else if (rb_4.isChecked()) {
                        edit.putInt("printStypeOneIsFirst", 3);
                    }
                    // Written again from rb_6 so the saved value matches the pair even if a
                    // listener write was missed.
                    edit.putBoolean("printStypeTwoIsSecond", rb_6.isChecked());
                    // commit writes synchronously, so the values are on disk before finish closes
                    // the screen.
                    edit.commit();
                    finish();
                }
            }
        });
        btActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etActivateCode.getText().toString())) {
                    // 产生MD5校验码
                    String md5 = MD5.parseStrToMd5L32(sn);
                    // 与输入的激活码比较
                    if (etActivateCode.getText().toString().equals(md5)) {
                        // 保存激活状态

                        SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        // "isFirst" set to false and the stored code mark the device as activated
                        // in these preferences. The stored code also prefills the field on the
                        // next visit.
                        edit.putBoolean("isFirst", false);
                        edit.putString("ActivateCode", etActivateCode.getText().toString());
                        edit.commit();
                        Toast.makeText(SettingActivity.this, "Activation successful", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, "Please enter the correct activation code", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SettingActivity.this, "Please enter the activation code", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Leaves without saving the text fields. Switch and rb_5/rb_6 changes are already
        // persisted by their listeners.
        btBack.setOnClickListener(v -> finish());
        // 预设参数
        SharedPreferences sp = SettingActivity.this.getSharedPreferences("savedata-h3", MODE_PRIVATE);
        // Each string is applied only when non-empty, so a missing key keeps the layout's own text
        // or hint.
        if (!TextUtils.isEmpty(sp.getString("Ip", ""))) {
            etAddress.setText(sp.getString("Ip", ""));
        }
        if (!TextUtils.isEmpty(sp.getString("port", ""))) {
            etPort.setText(sp.getString("port", ""));
        }
        if (!TextUtils.isEmpty(sp.getString("unit", ""))) {
            etUnit.setText(sp.getString("unit", ""));
        }

        if (!TextUtils.isEmpty(sp.getString("ActivateCode", ""))) {
            etActivateCode.setText(sp.getString("ActivateCode", ""));
        }
        if (!TextUtils.isEmpty(sp.getString("shopName", ""))) {
            etShopName.setText(sp.getString("shopName", ""));
        }

        // 初始化开关状态
        switchAccessControlModule.setChecked(sp.getBoolean("accessControlModuleEnabled", false));

        switchSalesModule.setChecked(SettingsManager.isSalesModuleEnabled());
        switchScanMobile.setChecked(SettingsManager.isScanFloatingWindowVisible());
        switchJhj.setChecked(SettingsManager.getSwitchJhj());

        if (!TextUtils.isEmpty(SPUtil.getDistance(this))) {
            etDistence.setText(SPUtil.getDistance(this));
        }
        // Always set, because SPUtil returns an int. When nothing was saved, that int is SPUtil's
        // own default.
        etUnwindPaperLen.setText(String.valueOf(SPUtil.getUnwindPaperLen(this)));

        // 设置是否开启提醒开关
        boolean switch_remin = sp.getBoolean("remin", true);
        switch_reming.setChecked(switch_remin);

        boolean switch_firstPrintUnit = sp.getBoolean("firstPrintUnit", true);
        switchUnitFirst.setChecked(switch_firstPrintUnit);

        switch_ksxgkcpoint.setChecked(sp.getBoolean("ksxgkc", false));

        // Defaults are index 0 (rb_1) and rb_6 selected.
        int type1 = sp.getInt("printStypeOneIsFirst", 0);
        boolean type2 = sp.getBoolean("printStypeTwoIsSecond", true);
        // Each radio is set from an equality test, so a stored index outside 0 to 3 leaves all
        // four unchecked.
        rb_1.setChecked(type1 == 0);
        rb_2.setChecked(type1 == 1);
        rb_3.setChecked(type1 == 2);
        rb_4.setChecked(type1 == 3);
        // Setting rb_5 and rb_6 here fires their listeners when the state changes, which rewrites
        // "printStypeTwoIsSecond" with the same value.
        if (type2) {
            rb_5.setChecked(false);
            rb_6.setChecked(true);
        } else {
            rb_5.setChecked(true);
            rb_6.setChecked(false);
        }
        findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system accessibility settings screen. FLAG_ACTIVITY_NEW_TASK starts it
                // in its own task instead of on top of this screen.
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Maps the ActivationUtils status code to label text. Codes 0 and 2 show the same
     * not-activated prompt, 1 shows a trial prompt and 3 shows activated. Any other code leaves
     * the previous text in place.
     */
    private void refreshActivationStatus() {
        int status = ActivationUtils.getActivationStatus(SettingActivity.this);
        if (status == 0) {
            et_snstatus.setText("未激活，请点击激活！");
        } else if (status == 1) {
            et_snstatus.setText("试用中，请点击激活！");
        } else if (status == 2) {
            et_snstatus.setText("未激活，请点击激活！");
        } else if (status == 3) {
            et_snstatus.setText("已激活");
        }
    }

    /**
     * Binds every field to its view in activity_setting. An id missing from that layout yields
     * null, and the first listener or setText call on it throws NullPointerException.
     */
    private void initView() {
        // 序列号
        et_sn = findViewById(R.id.et_sn);
        // 序列号状态
        et_snstatus = findViewById(R.id.et_snstatus);

        etAddress = findViewById(R.id.et_address);
        etPort = findViewById(R.id.et_port);
        btSave = findViewById(R.id.bt_submit);
        btBack = findViewById(R.id.bt_back);
        tvSn = findViewById(R.id.tv_sn);
        etActivateCode = findViewById(R.id.et_activate_code);
        btActivate = findViewById(R.id.bt_activate);
        etUnit = findViewById(R.id.et_unit);

        tvSetting = findViewById(R.id.tv_setting);
        // The switch for whether the unit prints first is bound from the switch_befaule id.
        switchUnitFirst = findViewById(R.id.switch_befaule);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
        rb_3 = findViewById(R.id.rb_3);
        rb_4 = findViewById(R.id.rb_4);
        rb_5 = findViewById(R.id.rb_5);
        rb_6 = findViewById(R.id.rb_6);
        etShopName = findViewById(R.id.et_shop_name);

        switchAccessControlModule = findViewById(R.id.switch_access_control_module);
        switchSalesModule = findViewById(R.id.switch_sales_module);
        switchScanMobile = findViewById(R.id.switch_scan_mobile);
        switchJhj = findViewById(R.id.switch_jhj);

        etDistence = findViewById(R.id.et_distence);
        etUnwindPaperLen = findViewById(R.id.et_unwind_paper_len);
        switch_reming = findViewById(R.id.switch_reming);
        switch_ksxgkcpoint = findViewById(R.id.switch_ksxgkcpoint);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // Only one permission was requested, so only the first result is read. An empty result
            // array, as when the request is interrupted, is treated as a denial and shows the
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String deviceSerial = ActivationUtils.getDeviceSerial(this);
                et_sn.setText(deviceSerial);
            } else {
                Toast.makeText(this, "Permission denied to read phone state", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
