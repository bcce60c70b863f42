package com.galnotra.module_return_order;

import android.app.Activity;

import com.example.lc_print_sdk.PrintUtil;
import com.galnotra.common.base.DeviceManager;
import com.galnotra.common.base.DeviceType;
import com.galnotra.common.base.K60PrinterUtils;
import com.galnotra.common.base.ScanPrintManager;
import com.galnotra.common.utils.DateUtils;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_offline_pos.print.PrintHelper;
import com.galnotra.module_return_order.model.ReturnedArticulo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 退货单打印：在设备自带的打印机（S60 / K60）上打印退货小票
 */
public class ReturnOrderModule {
    private final Activity activity;
    private final ScanPrintManager scanPrintManager;

    public ReturnOrderModule(Activity activity, ScanPrintManager scanPrintManager) {
        this.activity = activity;
        this.scanPrintManager = scanPrintManager;
    }

    public void printReturnOrder(String documentoNo, String supplierName, List<ReturnedArticulo> items) {
        DeviceType deviceType = DeviceManager.getDeviceType();
        try {
            PrintHelper printHelper = new PrintHelper(deviceType,
                    deviceType == DeviceType.S60 ? scanPrintManager.getS60PrintUtil() : K60PrinterUtils.getManager());
            printHelper.printText("退货单", PrintHelper.PrintAlign.CENTER, PrintHelper.PrintFontSize.LARGE);
            printHelper.printText("单号：" + documentoNo);
            printHelper.printText("供应商：" + supplierName);
            printHelper.printText("日期：" + DateUtils.getCurrentDateString());
            String employeeName = SPUtil.getEmployeeName(activity);
            if (employeeName != null) {
                printHelper.printText("操作员：" + employeeName);
            }
            printHelper.printDivider();

            BigDecimal totalAmount = BigDecimal.ZERO;
            BigDecimal totalCount = BigDecimal.ZERO;
            for (ReturnedArticulo item : items) {
                BigDecimal price = BigDecimal.valueOf(item.getPrecio());
                BigDecimal lineTotal = price.multiply(item.getCantidad());
                totalAmount = totalAmount.add(lineTotal);
                totalCount = totalCount.add(item.getCantidad());
                printHelper.printText(item.getNombreES());
                printHelper.printText(String.format("%s  %s x %.2f = %.2f", item.getArticuloID(),
                        item.getCantidad().stripTrailingZeros().toPlainString(), price, lineTotal));
            }

            printHelper.printDivider();
            printHelper.printText(String.format("合计：%.2f (%s)", totalAmount, totalCount.stripTrailingZeros().toPlainString()),
                    PrintHelper.PrintAlign.RIGHT, PrintHelper.PrintFontSize.MEDIUM);
            printHelper.printLines(3);
            if (deviceType == DeviceType.S60) {
                PrintUtil.start();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ToastUtils.showToast("打印失败: " + e.getMessage());
        }
    }
}
