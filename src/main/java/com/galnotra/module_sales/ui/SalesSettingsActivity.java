/*
 * Shows and edits the sales module's stored settings: remote printer address and port, printer
 * type and code, shop names, company, street, city, API key, tax id and the tax-rate printing
 * switch. onCreate fills each field from SettingsManager. The switch and both spinners write their
 * changes back as soon as they change, while the text fields are written only by saveSettings when
 * the activity pauses. loadNif asks VerifactuRepository for the tax id tied to the API key and
 * puts it in the tax id field, both at start-up and on each tap of that field.
 */
package com.galnotra.module_sales.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galnotra.common.R;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.utils.LoadingUtils;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_sales.VerifactuRepository;
import com.galnotra.module_sales.databinding.ActivitySalesSettingsBinding;

public class SalesSettingsActivity extends AppCompatActivity {
    private ActivitySalesSettingsBinding binding;
    /**
     * Spinner labels, whose order matches the number stored by setPrinterType: 0 for the first
     * label and 1 for the second.
     */
    String[] printerTypes = {"本地打印", "远程打印"};
    private VerifactuRepository verifactuRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySalesSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);
        verifactuRepository = new VerifactuRepository();

        // Relies on the toolbar's first child being its title TextView; the cast fails if any
        // other view comes first.
        TextView titleTextView = (TextView) binding.toolbar.getChildAt(0);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        // 初始化工具栏
        setSupportActionBar(binding.toolbar);

        binding.editTextPrintServerAddress.setText(SettingsManager.getRemotePrinterIp());
        binding.editTextPrintServerPort.setText(SettingsManager.getRemotePrinterPort());

        binding.editTextShopNameES.setText(SettingsManager.getShopNameES());
        binding.editTextShopNameCN.setText(SettingsManager.getShopNameCN());
        binding.editTextCompany.setText(SettingsManager.getCompany());
        binding.editTextStreet.setText(SettingsManager.getStreet());
        binding.editTextCity.setText(SettingsManager.getCity());
        binding.editTextAPIKey.setText(SettingsManager.getApiKey());
        binding.editTextTaxId.setText(SettingsManager.getTaxId());

        // 设置返回按钮点击事件
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The saved state is restored before the listener is attached below, so restoring it does
        // not write it back.
        if (SettingsManager.isTaxRatePrintingEnabled()) {
            binding.ivaReqSwitch.setChecked(true);
        }

        // 添加监听器来处理 switch 的状态变化
        binding.ivaReqSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingsManager.setTaxRatePrintingEnabled(isChecked);
        });

        initPrinterTypeSpinner();
        initPrinterCodeSpinner();

        // The placeholder is shown only when no tax id is stored. A new tax id appears when the
        // health check succeeds, and saveSettings treats this exact text as empty.
        loadNif();
        if (binding.editTextTaxId.getText().length() == 0) {
            binding.editTextTaxId.setText("点击获取税号");
        }

        binding.editTextTaxId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNif();
            }
        });

    }

    private void loadNif() {
        // Reads the key from the field, not from SettingsManager, so a key that has been typed but
        // not yet saved is the one used.
        String apiKey = binding.editTextAPIKey.getText().toString();
        if (apiKey.isEmpty()) {
            ToastUtils.showToast("请填写API Key，以获取税号");
            return;
        }
        // Each of the two callbacks below dismisses the loading indicator shown here.
        LoadingUtils.showLoading(this);
        verifactuRepository.checkApiHealth(apiKey, new VerifactuRepository.VerifactuHealthCallback() {
            @Override
            public void onSuccess(String nif) {
                // Replaces whatever the field holds, placeholder included; the new tax id is
                // stored only later, by saveSettings.
                binding.editTextTaxId.setText(nif);
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast("API检查失败: " + error);
                LoadingUtils.dismissLoading();
            }
        });
    }

    private void initPrinterTypeSpinner() {
        // 设置 Spinner 数据适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, printerTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerPrinterType.setAdapter(adapter);
        // The stored printer type is used directly as the spinner position.
        binding.spinnerPrinterType.setSelection(SettingsManager.getPrinterType());
        binding.spinnerPrinterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedType = parent.getItemAtPosition(position).toString();
                // Maps by label text rather than by position; a label other than these two stores
                // nothing.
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

    final String[] printerCodes = {"P001", "P002", "P003"};

    private void initPrinterCodeSpinner() {
        // 设置 Spinner 数据适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, printerCodes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerPrinterCode.setAdapter(adapter);
        // indexOf gives -1 when the stored code is null or not one of the three, and Math.max
        // turns that into 0, so an unknown code such as "P009" shows P001.
        binding.spinnerPrinterCode.setSelection(Math.max(0, java.util.Arrays.asList(printerCodes).indexOf(SettingsManager.getSelectedPrinterCode())));
        binding.spinnerPrinterCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedCode = parent.getItemAtPosition(position).toString();
                // The label itself is stored as the printer code.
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
        // Saving here covers the toolbar's finish(), the back button and leaving the app, so text
        // edits are written without a separate save action.
        saveSettings();
    }

    private void saveSettings() {
        String printServerAddress = binding.editTextPrintServerAddress.getText().toString();
        String printServerPort = binding.editTextPrintServerPort.getText().toString();

        String editTextShopNameES = binding.editTextShopNameES.getText().toString();
        String editTextShopNameCN = binding.editTextShopNameCN.getText().toString();
        String editTextCompany = binding.editTextCompany.getText().toString();
        String editTextStreet = binding.editTextStreet.getText().toString();
        String editTextCity = binding.editTextCity.getText().toString();
        String editTextTaxId = binding.editTextTaxId.getText().toString();
        String editTextAPIKey = binding.editTextAPIKey.getText().toString();
        // The placeholder text is never stored as a tax id. An empty API key also clears the tax
        // id: key "" with tax field "B12345678" stores "" for both.
        if (editTextTaxId.equals("点击获取税号")) {
            editTextTaxId = "";
        }
        if (editTextAPIKey.isEmpty()) {
            editTextTaxId = "";
        }

        SettingsManager.setRemotePrinterIp(printServerAddress);
        SettingsManager.setRemotePrinterPort(printServerPort);

        SettingsManager.setShopNameES(editTextShopNameES);
        SettingsManager.setShopNameCN(editTextShopNameCN);
        SettingsManager.setCompany(editTextCompany);
        SettingsManager.setStreet(editTextStreet);
        SettingsManager.setCity(editTextCity);
        SettingsManager.setTaxId(editTextTaxId);

        SettingsManager.setApiKey(editTextAPIKey);
    }
}
