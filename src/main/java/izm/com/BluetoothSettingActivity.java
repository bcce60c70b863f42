/*
 * Settings screen for Bluetooth printing. Each control is loaded from PrefUtils in onCreate and
 * writes its new value back the moment it changes, so there is no save step. The connect button
 * checks Bluetooth support and state, then opens BtDeviceListActivity. The address that screen
 * returns goes to the inherited autoConnect, and the connection callbacks refresh the printer
 * display. The test button prints a fixed sample label.
 */
package izm.com;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.galnotra.module_bluetooth_print.R;
import com.galnotra.module_bluetooth_print.databinding.ActivityBluetoothSettingBinding;
import com.galnotra.module_bluetooth_print.utils.BluetoothPrintHelper;
import com.galnotra.module_bluetooth_print.utils.PrefUtils;
import com.izm.printersdk.core.Printer;

/**
 * 蓝牙打印设置：开关、纸张宽度、打印数量模式、连接打印机、打印测试
 */
public class BluetoothSettingActivity extends BluetoothPrintActivity {

    private static final int REQUEST_ENABLE_BT = 1;

    private ActivityBluetoothSettingBinding binding;
    private ActivityResultLauncher<Intent> deviceListLauncher;
    private BluetoothPrintHelper bluetoothPrintHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBluetoothSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设备列表返回所选打印机的地址，随即连接
        deviceListLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                autoConnect(result.getData().getStringExtra(BtDeviceListActivity.EXTRA_DEVICE_ADDRESS));
            }
        });

        binding.swEnableBluetoothPrint.setChecked(PrefUtils.getBoolean(this, "bluetooth_print_enabled", false));
        binding.swEnableBluetoothPrint.setOnCheckedChangeListener((buttonView, isChecked) ->
                PrefUtils.setBoolean(this, "bluetooth_print_enabled", isChecked));

        // 纸张宽度：58mm=384，80mm=576，100mm=724
        int paperWidth = PrefUtils.getInt(this, "paperwidth", 384);
        // Any stored width other than 724 or 576, for example 400, shows as 58mm; the stored value
        // is rewritten only when the user picks a size.
        binding.rgSelectPaperSize.check(paperWidth == 724 ? R.id.rb_100mm : paperWidth == 576 ? R.id.rb_80mm : R.id.rb_58mm);
        binding.rgSelectPaperSize.setOnCheckedChangeListener((group, checkedId) ->
                PrefUtils.setInt(this, "paperwidth", checkedId == R.id.rb_100mm ? 724 : checkedId == R.id.rb_80mm ? 576 : 384));

        // 打印数量：0=每次1张，1=打印前输入数量
        binding.rgSelectPrintCount.check(PrefUtils.getInt(this, "print_count_mode", 0) == 1 ? R.id.rb_custom_count : R.id.rb_default_count);
        // Any stored mode other than 1 shows the default option; any checked id other than the
        // custom one is saved as 0.
        binding.rgSelectPrintCount.setOnCheckedChangeListener((group, checkedId) ->
                PrefUtils.setInt(this, "print_count_mode", checkedId == R.id.rb_custom_count ? 1 : 0));

        // Shows the name and address last saved in prefs, plus the live connected state from
        // PrinterManager.
        showDevice();

        binding.btnConnectPrinter.setOnClickListener(v -> {
            // Support is checked before the enabled state, and the device list opens only when
            // both hold. With Bluetooth off, this tap only shows the enable prompt.
            if (!bluetoothPrinterUtil.isBluetoothAvailable()) {
                Toast.makeText(this, "当前设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            } else if (!bluetoothPrinterUtil.isBluetoothEnabled()) {
                bluetoothPrinterUtil.requestEnableBluetooth(this, REQUEST_ENABLE_BT);
            } else {
                deviceListLauncher.launch(new Intent(this, BtDeviceListActivity.class));
            }
        });

        // Built once with the label prefs as they are now, so later changes to "remin",
        // "firstPrintUnit", "unit" or "shopName" reach this helper only when the activity is
        // created again.
        bluetoothPrintHelper = new BluetoothPrintHelper(this, PrefUtils.getBoolean(this, "remin", true),
                PrefUtils.getBoolean(this, "firstPrintUnit", true), PrefUtils.getString(this, "unit", ""),
                PrefUtils.getString(this, "shopName", ""));
        // The paper width is read at click time, so a size just picked in the radio group applies
        // to the next test print.
        binding.btnSetPrintTest.setOnClickListener(v -> bluetoothPrintHelper.printStyleOne("打印测试", "000001",
                "123456789012", 1.00, 0, PrefUtils.getInt(this, "paperwidth", 384), 320));
    }

    /**
     * 显示上次连接的打印机名称、地址和连接状态
     */
    private void showDevice() {
        // Name and address come from the prefs keys "reDevicesName" and "deviceAddress"; only the
        // connected tag reflects PrinterManager.
        String name = PrefUtils.getString(this, "reDevicesName", "");
        if (TextUtils.isEmpty(name)) {
            binding.tvDeviceName.setText("未选择打印机");
        } else {
            binding.tvDeviceName.setText(name + (PrinterManager.getInstance().isConnected() ? "（已连接）" : "（未连接）"));
        }
        binding.tvDeviceAddress.setText(PrefUtils.getString(this, "deviceAddress", ""));
    }

    @Override
    public void onConnectionSuccess(Printer printer, String deviceName, String address) {
        // super runs first so PrinterManager already holds the printer when showDevice checks
        // isConnected.
        super.onConnectionSuccess(printer, deviceName, address);
        showDevice();
    }

    @Override
    public void onDisconnected(String reason) {
        // super runs first and clears the printer, so showDevice labels the device as not
        // connected.
        super.onDisconnected(reason);
        showDevice();
    }
}
