/*
 * Lets the user pick a Bluetooth device and returns its address to the caller as
 * EXTRA_DEVICE_ADDRESS with RESULT_OK. One adapter holds the bonded devices, loaded once
 * permissions allow, together with devices reported by discovery broadcasts. The receiver is
 * registered from onCreate to onDestroy. Tapping an entry cancels discovery and finishes with the
 * result, while Back finishes without setting one, so the caller gets RESULT_CANCELED.
 */
package izm.com;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.galnotra.module_bluetooth_print.databinding.ActivityBtDeviceListBinding;
import com.galnotra.module_bluetooth_print.databinding.DeviceItemBinding;

/**
 * 蓝牙设备列表：显示已配对设备，可搜索附近设备，点击后返回所选设备的地址
 */
public class BtDeviceListActivity extends AppCompatActivity {

    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    private static final int REQUEST_PERMISSIONS = 1;
    /**
     * These runtime permissions are checked only on Android 12 (S) and later; below that,
     * hasPermissions returns true without checking.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};

    private BluetoothAdapter btAdapter;
    private ArrayAdapter<BluetoothDevice> devicesAdapter;

    // 搜索到的设备加入列表
    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // getPosition relies on BluetoothDevice equality, which compares addresses, so a
            // device reported twice is listed once.
            if (device != null && devicesAdapter.getPosition(device) < 0) {
                devicesAdapter.add(device);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBtDeviceListBinding binding = ActivityBtDeviceListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        btAdapter = BluetoothAdapter.getDefaultAdapter();

        // Resource id 0 is passed because getView builds each row from DeviceItemBinding itself,
        // using its root as the TextView. A recycled row is rebound rather than inflated again.
        devicesAdapter = new ArrayAdapter<BluetoothDevice>(this, 0) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                DeviceItemBinding item = convertView == null
                        ? DeviceItemBinding.inflate(getLayoutInflater(), parent, false) : DeviceItemBinding.bind(convertView);
                BluetoothDevice device = getItem(position);
                String name = device.getName() == null ? "未知设备" : device.getName();
                item.getRoot().setText(name + "\n" + device.getAddress());
                return item.getRoot();
            }
        };
        binding.pairedDevices.setAdapter(devicesAdapter);
        binding.pairedDevices.setOnItemClickListener((parent, view, position, id) -> {
            // Discovery is stopped before returning, because BluetoothSettingActivity connects to
            // the returned address as soon as the result arrives.
            btAdapter.cancelDiscovery();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEVICE_ADDRESS, devicesAdapter.getItem(position).getAddress()));
            finish();
        });
        binding.buttonScan.setOnClickListener(v -> {
            // Without permissions a tap only requests them. The user has to tap scan again after
            // granting, since onRequestPermissionsResult reloads only the bonded devices.
            if (hasPermissions()) {
                btAdapter.startDiscovery();
                Toast.makeText(this, "正在搜索附近的蓝牙设备...", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
            }
        });
        binding.buttonBack.setOnClickListener(v -> finish());

        // Registered before any scan can start, so no found device is missed.
        registerReceiver(discoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        if (hasPermissions()) {
            showBondedDevices();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    private boolean hasPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showBondedDevices() {
        // Clearing first keeps a reload after a permission grant from duplicating entries, but it
        // also drops devices a scan has already added.
        devicesAdapter.clear();
        devicesAdapter.addAll(btAdapter.getBondedDevices());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not checked; any permission result either reloads the list or shows the
        // toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (hasPermissions()) {
            showBondedDevices();
        } else {
            Toast.makeText(this, "缺少蓝牙权限，无法获取设备列表", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(discoveryReceiver);
        // Guarded because cancelDiscovery needs the scan permission on Android 12 and later.
        if (hasPermissions()) {
            btAdapter.cancelDiscovery();
        }
    }
}
