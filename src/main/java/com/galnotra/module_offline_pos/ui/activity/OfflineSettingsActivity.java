/*
 * Edits the offline POS settings held by SettingsManager, with onCreate copying each stored value
 * into its field, switch or spinner. The switch and both spinners write back as soon as they
 * change. The text fields are written only in onPause, so they are saved whichever way the screen
 * is left.
 */
package com.galnotra.module_offline_pos.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnotra.common.R;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.module_offline_pos.databinding.ActivityOfflineSettingsBinding;

public class OfflineSettingsActivity extends AppCompatActivity {

    private ActivityOfflineSettingsBinding binding;
    /**
     * A position in this array is the stored printer type (0 for the first entry, 1 for the
     * second), which lets setSelection take the stored value directly.
     */
    String[] printerTypes = {"本地打印", "远程打印"};
    /**
     * The code text itself is stored, not its index, so the saved value is looked up in this array
     * to pick the spinner row.
     */
    final String[] printerCodes = {"P001", "P002", "P003"}; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOfflineSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);

        // The toolbar's first child is cast to TextView; the cast throws if it is any other view.
        TextView title = (TextView) binding.toolbar.getChildAt(0);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setSupportActionBar(binding.toolbar);

        binding.editTextDataSyncPort.setText(SettingsManager.getSyncPort());

        binding.editTextPrintServerAddress.setText(SettingsManager.getRemotePrinterIp());
        binding.editTextPrintServerPort.setText(SettingsManager.getRemotePrinterPort());

        binding.editTextShopNameES.setText(SettingsManager.getShopNameES());
        binding.editTextShopNameCN.setText(SettingsManager.getShopNameCN());
        binding.editTextCompany.setText(SettingsManager.getCompany());
        binding.editTextStreet.setText(SettingsManager.getStreet());
        binding.editTextCity.setText(SettingsManager.getCity());
        binding.editTextTaxId.setText(SettingsManager.getTaxId());

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checked before its listener is attached, so restoring the saved state doesn't write the
        // setting back.
        if (SettingsManager.isTaxRatePrintingEnabled()) {
            binding.ivaReqSwitch.setChecked(true);
        }

        // Saved at once, unlike the text fields, which wait for onPause.
        binding.ivaReqSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingsManager.setTaxRatePrintingEnabled(isChecked);
        });

        initPrinterTypeSpinner();
        initPrinterCodeSpinner();
    }

    /**
     * 初始化打印机类型下拉框
     */
    private void initPrinterTypeSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, printerTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerPrinterType.setAdapter(adapter);
        binding.spinnerPrinterType.setSelection(SettingsManager.getPrinterType());
        binding.spinnerPrinterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches on the label text rather than the position; a label equal to neither
                // string leaves the stored type unchanged.
                String selectedType = parent.getItemAtPosition(position).toString();
                // 处理打印机类型选择事件
                if (selectedType.equals("本地打印")) {
                    SettingsManager.setPrinterType(0);
                } else if (selectedType.equals("远程打印")) {
                    SettingsManager.setPrinterType(1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 初始化打印机编号下拉框
     */
    private void initPrinterCodeSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, printerCodes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerPrinterCode.setAdapter(adapter);
        // indexOf returns -1 when the stored code is none of the three in printerCodes.
        binding.spinnerPrinterCode.setSelection(java.util.Arrays.asList(printerCodes).indexOf(SettingsManager.getSelectedPrinterCode()));
        binding.spinnerPrinterCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the code string itself, the same form that indexOf looks up when the
                // screen next opens.
                String selectedCode = parent.getItemAtPosition(position).toString();
                // 处理打印机编号选择事件
                SettingsManager.setSelectedPrinterCode(selectedCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // onPause runs on finish as well as when the screen is covered, so text edits are kept
        // without a save button.
        saveSettings();
    }

    /**
     * 保存设置
     */
    private void saveSettings() {
        // Values are stored exactly as typed; the port and address strings are not parsed or
        // checked here.
        String syncPort = binding.editTextDataSyncPort.getText().toString();

        String printServerAddress = binding.editTextPrintServerAddress.getText().toString();
        String printServerPort = binding.editTextPrintServerPort.getText().toString();

        String shopNameES = binding.editTextShopNameES.getText().toString();
        String shopNameCN = binding.editTextShopNameCN.getText().toString();
        String company = binding.editTextCompany.getText().toString();
        String street = binding.editTextStreet.getText().toString();
        String city = binding.editTextCity.getText().toString();
        String taxId = binding.editTextTaxId.getText().toString();

        SettingsManager.setSyncPort(syncPort);

        SettingsManager.setRemotePrinterIp(printServerAddress);
        SettingsManager.setRemotePrinterPort(printServerPort);

        SettingsManager.setShopNameES(shopNameES);
        SettingsManager.setShopNameCN(shopNameCN);
        SettingsManager.setCompany(company);
        SettingsManager.setStreet(street);
        SettingsManager.setCity(city);
        SettingsManager.setTaxId(taxId);
    }
}
