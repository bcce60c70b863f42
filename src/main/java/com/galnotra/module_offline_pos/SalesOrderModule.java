/*
 * Builds one PrintRequest for a finished offline sale and prints it either on the device or
 * through a remote print server. printReceipt fills the shop data, one table line per order
 * detail, tax rows per IVA rate, the totals block and the payment rows, then routes by printer
 * type: 1 posts the request as JSON, any other value prints it text line by text line on the local
 * printer. Every amount leaves as text with two decimals and a point as separator.
 */
package com.galnotra.module_offline_pos;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.base.DeviceManager;
import com.galnotra.common.base.DeviceType;
import com.galnotra.common.base.K60PrinterUtils;
import com.galnotra.common.base.ScanPrintManager;
import com.galnotra.common.utils.DateUtils;
import com.galnotra.module_offline_pos.data.model.OrderDetails;
import com.galnotra.module_offline_pos.print.PrintHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 离线收银的小票打印：打印机类型 0 用本机打印机 (S60/K60)，1 把 PrintRequest 发给远程打印服务器。
 * 在工作线程调用。
 */
public class SalesOrderModule {
    private static final String TAG = "SalesOrderModule";
    /**
     * Supplies the S60 print util; K60 output uses the static manager instead.
     */
    private final ScanPrintManager scanPrintManager;

    public SalesOrderModule(Context context, ScanPrintManager scanPrintManager) {
        this.scanPrintManager = scanPrintManager;
    }

    public void printReceipt(String shopNameES, String shopNameCN, String company, String street, String city,
                             String taxId, OrderDetails orderDetails, double paidAmount, double change,
                             String staffName, double cash, double card, double voucher) {
        PrintRequest request = new PrintRequest();
        PrintRequest.ShopData shop = new PrintRequest.ShopData();
        // Joins the two shop names and trims, so an empty second name leaves no trailing space.
        shop.setShopping((shopNameES + " " + shopNameCN).trim());
        shop.setCompany(company);
        shop.setAddress(street);
        shop.setCity(city);
        shop.setParagraph(taxId);
        request.setShopData(shop);

        // 明细行，并按 IVA 税率汇总含税金额
        List<PrintRequest.TableData> lines = new ArrayList<>();
        // TreeMap keyed by IVA rate, so tax rows come out in rising rate order; each value holds
        // the gross sum for that rate in [0] and a surcharge rate in [1].
        Map<Double, double[]> taxes = new TreeMap<>();
        int quantity = 0;
        for (OrderDetails.Detail d : orderDetails.getDetails()) {
            // Descuento is a fraction: price 2.50, quantity 4 and discount 0.1 give 2.5 × 4 × 0.9
            // = 9.00.
            double subtotal = d.getPrecio() * d.getCantidad() * (1 - d.getDescuento());
            PrintRequest.TableData line = new PrintRequest.TableData();
            line.setNombreES(d.getNombreES());
            line.setNum(String.valueOf(d.getCantidad()));
            line.setPrecioDetalle(money(d.getPrecio()));
            line.setSubtotal(money(subtotal));
            lines.add(line);
            quantity += d.getCantidad();
            double[] sum = taxes.computeIfAbsent(d.getIva(), k -> new double[2]);
            sum[0] += subtotal;
            // Overwritten per line, so the surcharge of the last line with that rate applies to
            // the whole group.
            sum[1] = d.getReq();
        }
        request.setTableData(lines);

        List<PrintRequest.Rate> rates = new ArrayList<>();
        if (SettingsManager.isTaxRatePrintingEnabled()) {
            for (Map.Entry<Double, double[]> e : taxes.entrySet()) {
                // The sum includes tax, so the base is gross / (1 + (IVA + REQ) / 100): with IVA
                // 21, REQ 5.2 and gross 126.20 the base is 100.00, IVA 21.00 and REQ 5.20.
                double base = e.getValue()[0] / (1 + (e.getKey() + e.getValue()[1]) / 100);
                PrintRequest.Rate rate = new PrintRequest.Rate();
                rate.setIVAbat(money(e.getKey()) + "%");
                rate.setImponible(money(base));
                rate.setIVA(money(base * e.getKey() / 100));
                rate.setREQ(money(base * e.getValue()[1] / 100));
                rates.add(rate);
            }
        }
        // Set even when rate printing is off, leaving an empty list rather than null.
        request.setRate(rates);

        PrintRequest.Gather gather = new PrintRequest.Gather();
        gather.setCantidadTotal(String.valueOf(quantity));
        // The total comes from the stored ticket, not from a sum of the lines above.
        gather.setTotal(money(orderDetails.getTicket().getTotal()));
        gather.setTicketNo(orderDetails.getTicket().getDocumentoNo());
        gather.setFecha(DateUtils.formatTimestamp(orderDetails.getTicket().getFecha(), "yyyy-MM-dd HH:mm:ss"));
        gather.setNombre(staffName);
        gather.setUnitText("€");
        request.setGather(gather);

        // 找零以现金找回，记在现金一行
        List<PrintRequest.Jizhang> payments = new ArrayList<>();
        // Change is shown on the cash row only; card and voucher rows, when present, carry 0.00
        // change.
        addPayment(payments, "Efectivo", cash, change);
        addPayment(payments, "Tarjeta", card, 0);
        addPayment(payments, "Vale", voucher, 0);
        request.setJizhang(payments);

        PrintRequest.ExtraInfo extra = new PrintRequest.ExtraInfo();
        extra.setBarCodeContent(orderDetails.getTicket().getDocumentoNo());
        request.setExtraInfo(extra);
        request.setTemplate(SettingsManager.getSelectedPrinterCode());

        // Type 1 means the remote server; every other value, 0 included, prints locally.
        if (SettingsManager.getPrinterType() == 1) {
            sendToPrintServer(request);
        } else {
            printLocal(request, paidAmount, change);
        }
    }

    private static void addPayment(List<PrintRequest.Jizhang> payments, String type, double amount, double change) {
        // Methods with an amount of exactly zero are left out, so a card-only sale has no cash
        // row.
        if (amount == 0) {
            return;
        }
        PrintRequest.Jizhang payment = new PrintRequest.Jizhang();
        payment.setFormaDePago(type);
        payment.setIn(money(amount));
        payment.setCAMBI0(money(change));
        payments.add(payment);
    }

    private void sendToPrintServer(PrintRequest request) {
        String url = "http://" + SettingsManager.getRemotePrinterIp() + ":" + SettingsManager.getRemotePrinterPort() + "/";
        // A new client per receipt with a 10 s connect timeout; read and write timeouts keep
        // OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();
        Request post = new Request.Builder().url(url)
                .post(RequestBody.create(new Gson().toJson(request), MediaType.get("application/json; charset=utf-8")))
                .build();
        // execute() blocks until the reply arrives, which is why this must run off the main
        // thread; try-with-resources closes the response.
        try (Response response = client.newCall(post).execute()) {
            Log.d(TAG, "远程打印返回: " + response.code());
        } catch (Exception e) {
            Log.e(TAG, "远程打印失败: " + e.getMessage(), e);
        }
    }

    private void printLocal(PrintRequest request, double paidAmount, double change) {
        DeviceType type = DeviceManager.getDeviceType();
        // S60 uses the util from scanPrintManager; any other type, null included, uses the K60
        // manager.
        PrintHelper printer = new PrintHelper(type, type == DeviceType.S60 ? scanPrintManager.getS60PrintUtil() : K60PrinterUtils.getManager());
        PrintRequest.ShopData shop = request.getShopData();
        printer.printText(shop.getShopping(), PrintHelper.PrintAlign.CENTER, PrintHelper.PrintFontSize.LARGE);
        printer.printText(shop.getCompany(), PrintHelper.PrintAlign.CENTER, PrintHelper.PrintFontSize.MEDIUM);
        printer.printText(shop.getAddress() + " " + shop.getCity(), PrintHelper.PrintAlign.CENTER, PrintHelper.PrintFontSize.MEDIUM);
        printer.printText("NIF: " + shop.getParagraph(), PrintHelper.PrintAlign.CENTER, PrintHelper.PrintFontSize.MEDIUM);
        printer.printDivider();
        PrintRequest.Gather gather = request.getGather();
        printer.printText("Ticket: " + gather.getTicketNo());
        printer.printText("Fecha: " + gather.getFecha());
        printer.printText("Empleado: " + gather.getNombre());
        printer.printDivider();
        // Each line prints the name, then "qty x price = subtotal" right-aligned, e.g. "4 x 2.50 =
        // 9.00".
        for (PrintRequest.TableData line : request.getTableData()) {
            printer.printText(line.getNombreES());
            printer.printText(line.getNum() + " x " + line.getPrecioDetalle() + " = " + line.getSubtotal(), PrintHelper.PrintAlign.RIGHT, PrintHelper.PrintFontSize.MEDIUM);
        }
        printer.printDivider();
        printer.printText("Cantidad: " + gather.getCantidadTotal());
        printer.printText("TOTAL: " + gather.getTotal() + " " + gather.getUnitText(), PrintHelper.PrintAlign.RIGHT, PrintHelper.PrintFontSize.LARGE);
        // Empty when rate printing is off, so no tax rows appear.
        for (PrintRequest.Rate rate : request.getRate()) {
            printer.printText("IVA " + rate.getIVAbat() + " Base " + rate.getImponible() + " Cuota " + rate.getIVA() + " REQ " + rate.getREQ());
        }
        for (PrintRequest.Jizhang payment : request.getJizhang()) {
            printer.printText(payment.getFormaDePago() + ": " + payment.getIn());
        }
        // Paid amount and change come from the arguments, not from the payment rows.
        printer.printText("Pagado: " + money(paidAmount) + "  Cambio: " + money(change));
        printer.printLines(3);
    }

    private static String money(double value) {
        // Locale.ROOT keeps a point as decimal separator whatever the device locale; 9 becomes
        // "9.00" and 3.456 becomes "3.46".
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
