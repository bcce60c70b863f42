/*
 * Edits the order-check warning ratio and an optional increase-ratio setting, stored in the shared
 * "savedata-h3" preferences. onCreate binds the views through initView first, then attaches the
 * save and back handlers, fills the fields from stored values, and wires the switch. Saving checks
 * that the fields are filled, writes the values, and closes the screen. The switch state, unlike
 * the text fields, is written as soon as it changes.
 */
package com.galnotra.changepriceandprint3.purchase.checkgoods.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.galnotra.changepriceandprint3.R;

public class SettingDuihuoActivity extends AppCompatActivity {

    private EditText etDhyj;
    private Button btSave;
   private  Button btBack;
   ArrayAdapter<String>  adapter=null;
    private String selectedValue;
    private SwitchCompat scIncreaseRatio;
    private EditText etDhIncreaseRatio;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_duihuo);
        initView();
        // The warning ratio is always required. The increase ratio is required only while the
        // switch is on. Either check failing shows a toast and keeps the screen open without
        // writing anything.
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etDhyj.getText().toString())) {
                    Toast.makeText(SettingDuihuoActivity.this, "请输入对货预警比例 ", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(scIncreaseRatio.isChecked()&&TextUtils.isEmpty(etDhIncreaseRatio.getText().toString())){
                    Toast.makeText(SettingDuihuoActivity.this, "请输入对货上涨播报比例 ", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences settings = getSharedPreferences("savedata-h3", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // The earlier return already guarantees this field is non-empty, so "dhyj" is
                // always written at this point.
                if (!TextUtils.isEmpty(etDhyj.getText().toString())) {

                    editor.putString("dhyj", etDhyj.getText().toString());
                }
                editor.putBoolean("increase_ratio",scIncreaseRatio.isChecked());

                // The increase ratio is saved whenever it has text, even when the switch is off,
                // so the value survives for later use.
                if (!TextUtils.isEmpty(etDhIncreaseRatio.getText().toString())) {
                    editor.putString("dh_increase_ratio", etDhIncreaseRatio.getText().toString());
                }
                // apply writes the values in the background, and finish closes the screen straight
                // away.
                editor.apply();
                finish();
            }
        });

        btBack.setOnClickListener(view -> {
            finish();
        });

        SharedPreferences sp = getSharedPreferences("savedata-h3", MODE_PRIVATE);

        if (!TextUtils.isEmpty(sp.getString("dhyj", ""))) {

            etDhyj.setText(sp.getString("dhyj", ""));
        }
        // With nothing stored, the default "2" makes this check pass, so the field starts with 2.
        // Saving writes only non-empty text, so an empty stored value does not arise from this
        // screen.
        if (!TextUtils.isEmpty(sp.getString("dh_increase_ratio", "2"))) {

            etDhIncreaseRatio.setText(sp.getString("dh_increase_ratio", "2"));
        }

        findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system accessibility settings. The new-task flag starts them in their
                // own task.
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The stored switch state is applied before the listener is attached, so this initial
        // setChecked writes nothing back. The ratio field is enabled only when the switch is on.
        boolean increaseRatio = sp.getBoolean("increase_ratio", false);
        scIncreaseRatio.setChecked(increaseRatio);
        etDhIncreaseRatio.setEnabled(increaseRatio);
        scIncreaseRatio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The switch is saved immediately, so leaving with the back button still keeps a
                // toggled value.
                sp.edit()
                        .putBoolean("increase_ratio", isChecked)
                        .apply();
                etDhIncreaseRatio.setEnabled(isChecked);
            }
        });
    }

    /**
     * Must run before onCreate attaches listeners and fills fields, because those steps use the
     * views bound here.
     */
    private void initView() {
        SharedPreferences settings = getSharedPreferences("savedata-h3", MODE_PRIVATE);

        etDhyj = findViewById(R.id.et_dhyj);
        scIncreaseRatio = findViewById(R.id.sc_increase_ratio)
        ;
        etDhIncreaseRatio = findViewById(R.id.et_dh_increase_ratio);
        btSave = findViewById(R.id.bt_submit);
        btBack = findViewById(R.id.bt_back);

    }
}
