/*
 * Base activity for printing screens. It creates a BluetoothPrinterUtil in onCreate with itself as
 * the connection listener, then turns the listener callbacks into toasts and updates to the shared
 * PrinterManager. A successful connection stores the printer and address there, and a disconnect
 * clears the printer. Subclasses call autoConnect with a MAC address, and if they override a
 * callback they call super to keep PrinterManager in step.
 */
package izm.com;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galnotra.module_bluetooth_print.utils.BluetoothPrinterUtil;
import com.izm.printersdk.core.Printer;

/**
 * 蓝牙打印页面的基类：通过 BluetoothPrinterUtil 连接打印机，连接结果写入 PrinterManager
 */
public class BluetoothPrintActivity extends AppCompatActivity implements BluetoothPrinterUtil.PrinterConnectionListener {

    protected BluetoothPrinterUtil bluetoothPrinterUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is null until here, so subclasses must call super.onCreate before they use it.
        bluetoothPrinterUtil = new BluetoothPrinterUtil(this, this);
    }

    /**
     * 连接指定地址的打印机（地址为空时不处理）
     */
    public void autoConnect(String mac) {
        // A null or empty address returns silently, with no toast.
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        if (!bluetoothPrinterUtil.isBluetoothEnabled()) {
            Toast.makeText(this, "请先开启蓝牙", Toast.LENGTH_SHORT).show();
            return;
        }
        bluetoothPrinterUtil.connectToDevice(mac);
    }

    /**
     * Devices found for pairing are ignored here.
     */
    @Override
    public void onDeviceFoundForPairing(BluetoothDevice device) {
    }

    @Override
    public void onConnectionSuccess(Printer printer, String deviceName, String address) {
        PrinterManager.getInstance().setPrinter(printer, address);
        Toast.makeText(this, "已连接 " + deviceName, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed(String reason) {
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisconnected(String reason) {
        PrinterManager.getInstance().onDisconnect();
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
    }
}
