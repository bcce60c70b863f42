/*
 * Takes payment for an order passed in the intent and completes the sale. Each confirm either
 * records the amount typed for the chosen method or, once payments cover the total, submits the
 * order with per-method totals. After a successful submit it fetches the ticket details, starts
 * the Verifactu upload and prints the receipt on a worker thread, locally or through a print
 * server. It then finishes with RESULT_OK so the caller clears its order. The payment list, the
 * input text and the suggested and canCheckout flags together decide what the keypad and confirm
 * do.
 */
package com.galnotra.module_sales.ui;

import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.lc_print_sdk.PrintUtil;
import com.google.gson.Gson;
import com.galnotra.common.R;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.base.BaseScanPrintWithHWScanActivity;
import com.galnotra.common.base.DeviceManager;
import com.galnotra.common.base.DeviceType;
import com.galnotra.common.base.K60PrinterUtils;
import com.galnotra.common.model.Client;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.common.utils.DateUtils;
import com.galnotra.common.utils.FormatUtil;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_sales.PrintRequest;
import com.galnotra.module_sales.VerifactuLogRepository;
import com.galnotra.module_sales.VerifactuRepository;
import com.galnotra.module_sales.adapter.PaymentRecordAdapter;
import com.galnotra.module_sales.databinding.ActivityCheckoutBinding;
import com.galnotra.module_sales.model.OrderDetails;
import com.galnotra.module_sales.model.PaymentRecord;
import com.galnotra.module_sales.model.SubmitSalesOrderRequest;
import com.galnotra.module_sales.model.VerifactuCreateRequest;
import com.galnotra.module_sales.model.VerifactuCreateResponse;
import com.galnotra.module_sales.print.PrintHelper;
import com.galnotra.module_sales.repository.SalesOrderRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 结账：分方式收款（现金/刷卡/代金券），付够后再按确定提交订单，取回小票，上传 Verifactu 并记录，打印小票
 */
public class CheckoutActivity extends BaseScanPrintWithHWScanActivity {
    /**
     * Index order matters: 0 cash, 1 card, 2 voucher. It matches the type buttons, the per-type
     * labels, the paid list sent to the server and the printed payment rows.
     */
    private static final String[] PAYMENT_TYPES = {"现金", "刷卡", "代金券"};

    private ActivityCheckoutBinding binding;
    /**
     * Confirmed payments. Removing a row in the list is the only way to drop one, and the list is
     * summed for the paid amount and the change.
     */
    private final List<PaymentRecord> paymentRecords = new ArrayList<>();
    private final SalesOrderRepository salesOrderRepository = new SalesOrderRepository();
    /**
     * Order built by the previous screen; its paid list and checkout flag are filled in just
     * before submit.
     */
    private SubmitSalesOrderRequest request;
    private Client client;
    /**
     * Amount due, rounded to cents once on entry so every later comparison uses the same
     * precision.
     */
    private double totalAmount;
    private String paymentType = PAYMENT_TYPES[0];
    private boolean suggested; // 实付金额是建议值时，第一次按键替换它
    private boolean canCheckout; // 付够之后的下一次确定才提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        request = (SubmitSalesOrderRequest) getIntent().getSerializableExtra("request");
        client = (Client) getIntent().getSerializableExtra("client");
        // A missing extra gives 0, and then two confirms with nothing typed are enough to check
        // out.
        totalAmount = FormatUtil.roundToTwoDecimalPlaces(getIntent().getDoubleExtra("totalPrice", 0));
        binding.tvReceivableInput.setText(String.format("%.2f", totalAmount));

        binding.rvPaymentRecords.setLayoutManager(new LinearLayoutManager(this));
        // Removing a payment also withdraws permission to check out and suggests the new remaining
        // amount, so the next confirm re-evaluates coverage.
        binding.rvPaymentRecords.setAdapter(new PaymentRecordAdapter(paymentRecords, record -> {
            paymentRecords.remove(record);
            canCheckout = false;
            binding.rvPaymentRecords.getAdapter().notifyDataSetChanged();
            suggest(totalAmount - getPaidAmount());
        }));
        // Start with the full total suggested in the input.
        suggest(totalAmount);

        Button[] typeButtons = {binding.btnCash, binding.btnCard, binding.btnVoucher};
        for (int i = 0; i < typeButtons.length; i++) {
            String type = PAYMENT_TYPES[i];
            // Switching method only changes the type the next confirmed amount is recorded under;
            // existing records keep theirs.
            typeButtons[i].setOnClickListener(v -> {
                paymentType = type;
                binding.tvPay.setText(type + "：");
            });
        }
        Button[] keys = {binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4, binding.btn5, binding.btn6,
                binding.btn7, binding.btn8, binding.btn9, binding.btnDot, binding.btn10, binding.btn20, binding.btn50, binding.btn100};
        String[] values = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "10", "20", "50", "100"};
        for (int i = 0; i < keys.length; i++) {
            String value = values[i];
            // While a suggestion is shown, the first key replaces it; otherwise the key text is
            // appended, and 10, 20, 50 and 100 append all their digits, so 5 then 10 gives 510.
            keys[i].setOnClickListener(v -> setPayInput(suggested ? value : binding.tvPayInput.getText() + value, false));
        }
        binding.btnDelete.setOnClickListener(v -> {
            String text = binding.tvPayInput.getText().toString();
            // Delete on a suggestion or on empty text clears the field instead of trimming a
            // character.
            setPayInput(suggested || text.isEmpty() ? "" : text.substring(0, text.length() - 1), false);
        });
        // Clears the input as typed text, which drops the suggestion state.
        binding.btnSky.setOnClickListener(v -> setPayInput("", false));
        binding.btnConfirm.setOnClickListener(v -> onConfirm());
        binding.btnBack.setOnClickListener(v -> finish());
    }

    private void suggest(double amount) {
        // A negative remaining shows as 0.00; Locale.US keeps a dot separator so getPayInput can
        // parse the text back.
        setPayInput(String.format(Locale.US, "%.2f", Math.max(0, FormatUtil.roundToTwoDecimalPlaces(amount))), true);
    }

    private void setPayInput(String text, boolean suggestion) {
        // Every input change passes through here, so the suggestion flag, the highlight and the
        // change figure stay in step.
        suggested = suggestion;
        binding.tvPayInput.setText(text);
        binding.tvPayInput.setBackgroundColor(getColor(suggestion ? R.color.colorPrimaryLight : R.color.transparent));
        updateAmounts();
    }

    private double getPayInput() {
        String text = binding.tvPayInput.getText().toString();
        try {
            // Empty or unparsable text such as 1.2.3 counts as 0, which onConfirm treats as no new
            // payment.
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Raw double sum; callers round it before comparing it with the total.
     */
    private double getPaidAmount() {
        double paid = 0;
        for (PaymentRecord record : paymentRecords) {
            paid += record.getAmount();
        }
        return paid;
    }

    private double getAmountByPaymentType(String type) {
        double amount = 0;
        for (PaymentRecord record : paymentRecords) {
            if (record.getPaymentType().equals(type)) {
                amount += record.getAmount();
            }
        }
        return amount;
    }

    /**
     * 找零 = 输入 + 已付 - 应收，负数为尚欠，显示为红色
     */
    private void updateAmounts() {
        binding.tvCashAmount.setText(PAYMENT_TYPES[0] + ": " + getAmountByPaymentType(PAYMENT_TYPES[0]));
        binding.tvCardAmount.setText(PAYMENT_TYPES[1] + ": " + getAmountByPaymentType(PAYMENT_TYPES[1]));
        binding.tvVoucherAmount.setText(PAYMENT_TYPES[2] + ": " + getAmountByPaymentType(PAYMENT_TYPES[2]));
        // Example: total 25.00 with 10.00 paid by card and 20 typed gives 20 + 10 - 25 = 5.00 in
        // black; typing 10 instead gives -5.00 in red.
        double change = FormatUtil.roundToTwoDecimalPlaces(getPayInput() + getPaidAmount() - totalAmount);
        binding.tvChangeInput.setText(String.format(Locale.US, "%.2f", change));
        binding.tvChangeInput.setTextColor(getColor(change < 0 ? R.color.red : R.color.black));
    }

    /**
     * Confirm works in two steps: first it records the typed amount and checks coverage, then the
     * next confirm after coverage submits. Example: total 25.00 and 30 confirmed as cash adds a
     * 30.00 record, and remaining -5.00 sets canCheckout and suggests 0.00; confirming again
     * submits with 5.00 change.
     */
    private void onConfirm() {
        double pay = getPayInput();
        // With nothing typed, confirm does nothing while still short; once covered it falls
        // through to the checkout check.
        if (pay == 0 && FormatUtil.roundToTwoDecimalPlaces(getPaidAmount()) < totalAmount) {
            return; // 金额不足
        }
        // An amount typed after coverage is still recorded, and the order is then submitted
        // straight away with it included.
        if (pay != 0) {
            paymentRecords.add(new PaymentRecord(paymentType, pay));
            binding.rvPaymentRecords.getAdapter().notifyDataSetChanged();
        }
        if (canCheckout) {
            performCheckout();
            return;
        }
        // Remaining is rounded, so a float residue far below a cent still counts as fully paid.
        double remaining = FormatUtil.roundToTwoDecimalPlaces(totalAmount - getPaidAmount());
        canCheckout = remaining <= 0;
        suggest(remaining);
    }

    /**
     * Sends the order with the payment totals; on success it loads the ticket details that drive
     * the upload and printing.
     */
    private void performCheckout() {
        if (request == null) {
            return;
        }
        // Disabled so a second submit can't start while this one is in flight.
        binding.btnConfirm.setEnabled(false);
        double cash = getAmountByPaymentType(PAYMENT_TYPES[0]);
        double card = getAmountByPaymentType(PAYMENT_TYPES[1]);
        double voucher = getAmountByPaymentType(PAYMENT_TYPES[2]);
        // Overpayment returned as change; canCheckout is set only when the remaining is zero or
        // less, so this is not negative.
        double change = FormatUtil.roundToTwoDecimalPlaces(getPaidAmount() - totalAmount);
        // List order follows PAYMENT_TYPES: cash, card, voucher.
        request.setPaid(new ArrayList<>(Arrays.asList(cash, card, voucher)));
        request.setCheckOut(true);
        salesOrderRepository.submitOrder(request, new SalesOrderRepository.SalesOrderCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> data) {
                ToastUtils.showToast("结账成功");
                // The submit response data is the key for fetching the saved order's details.
                salesOrderRepository.getOrderDetails(data.getData(), new SalesOrderRepository.SalesOrderCallback<OrderDetails>() {
                    @Override
                    public void onSuccess(ApiResponse<OrderDetails> details) {
                        OrderDetails orderDetails = details.getData();
                        // The upload is asynchronous and its outcome only reaches the log and a
                        // toast, so the activity does not wait for it.
                        uploadVerifactu(orderDetails);
                        // Printing goes to a single worker thread; shutdown lets the submitted job
                        // run to the end, and the activity finishes without waiting for the
                        // printout.
                        ExecutorService printExecutor = Executors.newSingleThreadExecutor();
                        printExecutor.submit(() ->
                                printReceipt(orderDetails, cash, card, voucher, change));
                        printExecutor.shutdown();
                        finishWithResult();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.showToast("获取小票失败: " + errorMsg);
                        // The order is already saved, so the screen still returns RESULT_OK and
                        // the caller clears its order; only the upload and printing are skipped.
                        finishWithResult();
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                // Only a failed submit re-enables confirm, so the same payments can be sent again.
                binding.btnConfirm.setEnabled(true);
                ToastUtils.showToast("结账失败: " + errorMsg);
            }
        });
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 上传结果（成功或失败）都记入上传记录，失败的可在记录里重试
     */
    private void uploadVerifactu(OrderDetails orderDetails) {
        // Customer name and tax id are passed as null when no client was chosen.
        VerifactuRepository verifactuRepository = new VerifactuRepository();
        VerifactuLogRepository logRepository = new VerifactuLogRepository(this);
        VerifactuCreateRequest verifactuRequest = verifactuRepository.createSubmitRequest(orderDetails,
                client == null ? null : client.getNombreES(), client == null ? null : client.getCif());
        verifactuRepository.submitSalesData(verifactuRequest, new VerifactuRepository.VerifactuSubmitCallback() {
            @Override
            public void onSuccess(VerifactuCreateResponse response, String originalJson) {
                // Both branches store the request in the log, and SalesLogListActivity reads it
                // back for a retry.
                logRepository.addApiCallLog(verifactuRequest, response, originalJson, true, null);
            }

            @Override
            public void onError(String errorMessage, String originalJson) {
                logRepository.addApiCallLog(verifactuRequest, null, originalJson, false, errorMessage);
                ToastUtils.showToast("Verifactu 上传失败，可在上传记录中重试");
            }
        });
    }

    /**
     * Runs on the print worker thread. Printer type 1 sends the receipt to a print server; any
     * other value prints on this device's built-in printer.
     */
    private void printReceipt(OrderDetails orderDetails, double cash, double card, double voucher, double change) {
        if (SettingsManager.getPrinterType() == 1) {
            sendToPrintServer(orderDetails, new double[]{cash, card, voucher}, change);
            return;
        }
        DeviceType deviceType = DeviceManager.getDeviceType();
        PrintHelper printer = new PrintHelper(deviceType,
                deviceType == DeviceType.S60 ? scanPrintManager.getS60PrintUtil() : K60PrinterUtils.getManager());
        printer.printText(SettingsManager.getShopNameES(), PrintHelper.PrintAlign.CENTER, PrintHelper.PrintFontSize.LARGE);
        printer.printText(SettingsManager.getShopNameCN(), PrintHelper.PrintAlign.CENTER, PrintHelper.PrintFontSize.MEDIUM);
        printer.printText(SettingsManager.getCompany());
        printer.printText(SettingsManager.getStreet() + " " + SettingsManager.getCity());
        printer.printText("NIF: " + SettingsManager.getTaxId());
        printer.printDivider();
        printer.printText("Ticket: " + orderDetails.getTicket().getDocumentoNo());
        printer.printText(DateUtils.formatTimestamp(System.currentTimeMillis()));
        // The employee line is skipped when no name is stored.
        if (SPUtil.getEmployeeName(this) != null) {
            printer.printText("店员: " + SPUtil.getEmployeeName(this));
        }
        if (client != null) {
            printer.printText("Cliente: " + client.getNombreES() + " " + client.getCif());
        }
        printer.printDivider();
        for (OrderDetails.Detail d : orderDetails.getDetails()) {
            printer.printText(d.getNombreES());
            // Price 10.00 with discount 0.1 adds -10% to the row and, for quantity 2, a subtotal
            // of 18.00.
            String line = d.getCantidad() + " x " + String.format("%.2f", d.getPrecio());
            if (d.getDescuento() > 0) {
                line += " -" + Math.round(d.getDescuento() * 100) + "%";
            }
            if (SettingsManager.isTaxRatePrintingEnabled()) {
                line += " IVA " + d.getIva() + "%";
            }
            // This subtotal is computed in double, separately from the BigDecimal split used for
            // the tax lines.
            printer.printText(line + " = " + String.format("%.2f", d.getPrecio() * d.getCantidad() * (1 - d.getDescuento())),
                    PrintHelper.PrintAlign.RIGHT, PrintHelper.PrintFontSize.MEDIUM);
        }
        printer.printDivider();
        // The total comes from the saved ticket, not from the amounts entered on this screen.
        printer.printText(String.format("TOTAL: %.2f", orderDetails.getTicket().getTotal()),
                PrintHelper.PrintAlign.RIGHT, PrintHelper.PrintFontSize.LARGE);
        double[] amounts = {cash, card, voucher};
        for (int i = 0; i < amounts.length; i++) {
            // Methods with no payment are left off the receipt.
            if (amounts[i] != 0) {
                printer.printText(String.format("%s: %.2f", PAYMENT_TYPES[i], amounts[i]), PrintHelper.PrintAlign.RIGHT, PrintHelper.PrintFontSize.MEDIUM);
            }
        }
        printer.printText(String.format("找零: %.2f", change), PrintHelper.PrintAlign.RIGHT, PrintHelper.PrintFontSize.MEDIUM);
        printer.printLines(3);
        // Only the S60 path calls PrintUtil.start(), after all content has been sent.
        if (deviceType == DeviceType.S60) {
            PrintUtil.start();
        }
    }

    /**
     * 远程打印：PrintRequest 以 JSON 发给打印服务器 remotePrinterIp:remotePrinterPort，模板为所选打印机编码
     */
    private void sendToPrintServer(OrderDetails orderDetails, double[] payments, double change) {
        // This local request shadows the order field of the same name.
        PrintRequest request = new PrintRequest();
        PrintRequest.ShopData shop = new PrintRequest.ShopData();
        shop.setShopping(SettingsManager.getShopNameES() + " " + SettingsManager.getShopNameCN());
        shop.setCompany(SettingsManager.getCompany());
        shop.setAddress(SettingsManager.getStreet());
        shop.setCity(SettingsManager.getCity());
        shop.setParagraph(SettingsManager.getTaxId());
        request.setShopData(shop);
        List<PrintRequest.TableData> tableData = new ArrayList<>();
        // Running item count for the summary block.
        int quantity = 0;
        for (OrderDetails.Detail d : orderDetails.getDetails()) {
            PrintRequest.TableData row = new PrintRequest.TableData();
            row.setNombreES(d.getNombreES());
            row.setNum(String.valueOf(d.getCantidad()));
            row.setPrecioDetalle(String.format(Locale.US, "%.2f", d.getPrecio()));
            row.setSubtotal(String.format(Locale.US, "%.2f", d.getPrecio() * d.getCantidad() * (1 - d.getDescuento())));
            tableData.add(row);
            quantity += d.getCantidad();
        }
        request.setTableData(tableData);
        List<PrintRequest.Rate> rates = new ArrayList<>();
        if (SettingsManager.isTaxRatePrintingEnabled()) {
            // Tax rows reuse the base, VAT and surcharge split from the Verifactu upload, so the
            // receipt figures come from the same calculation as the invoice lines.
            for (VerifactuCreateRequest.Linea linea : VerifactuCreateRequest.convertDetailsToLineas(orderDetails.getDetails())) {
                rates.add(linea.toRate());
            }
        }
        request.setRate(rates);
        PrintRequest.Gather gather = new PrintRequest.Gather();
        gather.setCantidadTotal(String.valueOf(quantity));
        gather.setTotal(String.format(Locale.US, "%.2f", orderDetails.getTicket().getTotal()));
        gather.setTicketNo(orderDetails.getTicket().getDocumentoNo());
        gather.setFecha(DateUtils.formatTimestamp(System.currentTimeMillis()));
        gather.setNombre(SPUtil.getEmployeeName(this));
        gather.setUnitText("€");
        request.setGather(gather);
        List<PrintRequest.Jizhang> jizhang = new ArrayList<>();
        for (int i = 0; i < payments.length; i++) {
            if (payments[i] != 0) {
                PrintRequest.Jizhang payment = new PrintRequest.Jizhang();
                payment.setFormaDePago(PAYMENT_TYPES[i]);
                payment.setIn(String.format(Locale.US, "%.2f", payments[i]));
                // Change is attached only to the cash row; the other methods report 0.00.
                payment.setCAMBI0(String.format(Locale.US, "%.2f", i == 0 ? change : 0));
                jizhang.add(payment);
            }
        }
        request.setJizhang(jizhang);
        PrintRequest.ExtraInfo extraInfo = new PrintRequest.ExtraInfo();
        extraInfo.setBarCodeContent(orderDetails.getTicket().getDocumentoNo());
        request.setExtraInfo(extraInfo);
        request.setTemplate(SettingsManager.getSelectedPrinterCode());
        // The server URL is built from the remote printer ip and port settings over http; success
        // is ignored and only failures are shown.
        OkGoHelper.getInstance().sendRequestWithJson("http://" + SettingsManager.getRemotePrinterIp() + ":" + SettingsManager.getRemotePrinterPort(),
                "/", new Gson().toJson(request), new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                    }

                    @Override
                    public void onError(String errorMessage) {
                        ToastUtils.showToast("远程打印失败: " + errorMessage);
                    }
                });
    }

    /**
     * These overrides are empty, so lookup results arriving on this screen are ignored.
     */
    @Override
    protected void onDataQuerySuccess(String code, GetPriceSuccess.DataBean bean) {
    }

    @Override
    protected void onDataQueryError(String code, String msg) {
    }
}
