/*
 * Runs the payment step of an offline sale. The order total arrives as an intent extra, and the
 * cashier enters amounts on an on-screen number pad into the pay field. Each confirm turns the
 * field into a PaymentRecord tagged cash, card or voucher. The pay field drives the screen: its
 * TextWatcher recomputes the per-type totals and the change, and a background highlight on it
 * marks a suggested amount that the next key press replaces. The isProcessing flag keeps the
 * highlight helpers' own setText calls from re-entering the watcher. Once the records cover the
 * total, a further confirm saves the order, deletes the matching suspended ticket, prints the
 * receipt on a background thread and finishes with RESULT_OK.
 */
package com.galnotra.module_offline_pos.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnotra.common.R;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.base.BaseScanPrintWithHWScanActivity;
import com.galnotra.changepriceandprint3.common.data.GetPriceSuccess;
import com.galnotra.common.utils.FormatUtil;
import com.galnotra.common.utils.SPUtil;
import com.galnotra.common.utils.StatusBarUtils;
import com.galnotra.common.utils.ToastUtils;
import com.galnotra.module_offline_pos.SalesOrderModule;
import com.galnotra.module_offline_pos.data.callback.DataCallback;
import com.galnotra.module_offline_pos.data.model.OrderDetails;
import com.galnotra.module_offline_pos.data.model.OrderDetailsConverter;
import com.galnotra.module_offline_pos.data.model.PaymentRecord;
import com.galnotra.module_offline_pos.data.model.SubmitSalesOrderRequest;
import com.galnotra.module_offline_pos.data.repository.OrderDetailsRepository;
import com.galnotra.module_offline_pos.data.repository.SuspendedTicketRepository;
import com.galnotra.module_offline_pos.databinding.ActivityOfflineCheckoutBinding;
import com.galnotra.module_offline_pos.ui.adapter.PaymentRecordAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extends the scan-and-print base activity, whose scanPrintManager is handed to SalesOrderModule
 * for receipt printing.
 */
public class 

OfflineCheckoutActivity extends BaseScanPrintWithHWScanActivity {
    /**
     * The name string is both the on-screen label and the type stored in each PaymentRecord, so
     * getAmountByPaymentType matches records by comparing it.
     */
    enum PaymentType {
        CASH("现金"), CARD("刷卡"), VOUCHER("代金券"); // 支付方式及其对应的文本

        private String name; // 支付方式的名称

        PaymentType(String name) {
            this.name = name;
        }

        public String getName() {
            return name; // 获取支付方式的名称
        }
    }

    private ActivityOfflineCheckoutBinding binding; // 视图绑定对象
    private ArrayList<PaymentRecord> paymentRecords; // 支付记录列表
    private OrderDetailsRepository orderDetailsRepository; // 订单详情仓库
    private SuspendedTicketRepository suspendedTicketRepository; // 暂存票据仓库
    private String staffName = ""; // 店员名称
    private PaymentType paymentType = PaymentType.CASH; // 当前支付类型，默认为现金
    /**
     * Rounded to two decimals in initData; stays 0 if the intent carries no totalPrice.
     */
    private double totalAmount = 0; // 总金额
    /**
     * True only while applyHighlightSpan or removeHighlightSpan rewrite the pay field, so the
     * TextWatcher ignores those rewrites and neither helper runs inside the other.
     */
    private boolean isProcessing = false; // 是否正在处理
    /**
     * Set by the confirm that brings the remaining amount to zero or below, so that the next
     * confirm checks out; removing a record clears it, and the total must then be covered again.
     */
    private boolean canCheckout = false; // 是否可以结算
    /**
     * Null when the intent has no "request" extra, in which case performCheckout does nothing.
     */
    private SubmitSalesOrderRequest request; // 提交订单请求
    private SalesOrderModule salesOrderModule; // 销售订单模块

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化视图绑定对象并设置内容视图
        binding = ActivityOfflineCheckoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        // 设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimary);

        // 初始化销售订单模块
        salesOrderModule = new SalesOrderModule(getApplicationContext(), scanPrintManager);

        // 初始化数据和视图
        initData();
        // initView reads totalAmount and paymentRecords, so initData must run first; listeners are
        // attached afterwards, so initView's setText calls don't reach the TextWatcher and the
        // change field stays unset until the first edit.
        initView();
        initClickListeners();
    }

    private void initView() {
        // The pay field starts at the full total, highlighted, so the first digit typed replaces
        // it instead of appending.
        binding.tvReceivableInput.setText(String.format("%.2f", totalAmount)); // 设置应收金额
        binding.tvPayInput.setText(String.format("%.2f", totalAmount)); // 设置实付金额
        applyHighlightSpan(binding.tvPayInput); // 高亮显示实付金额输入框

        binding.rvPaymentRecords.setLayoutManager(new LinearLayoutManager(this)); // 设置支付记录列表布局管理器
        // Deleting a record puts the new remaining amount back into the pay field as a fresh
        // highlighted suggestion; e.g. total 25.00 with records 10 and 20, removing the 20 leaves
        // 15.00 in the field.
        PaymentRecordAdapter adapter = new PaymentRecordAdapter(paymentRecords, paymentRecord -> {
            paymentRecords.remove(paymentRecord); // 移除支付记录
            canCheckout = false; // 设置为不可结账

            updatePaymentList(); // 更新支付列表
            double paidAmount = getPaidAmount(); // 获取已支付金额
            double remainingAmount = FormatUtil.roundToTwoDecimalPlaces(totalAmount - paidAmount); // 计算剩余金额
            if (remainingAmount < 0) {
                binding.tvPayInput.setText(String.format("%.2f", 0.0)); // 如果剩余金额小于0，设置为0
            } else {
                binding.tvPayInput.setText(String.format("%.2f", remainingAmount)); // 设置剩余金额
            }
            applyHighlightSpan(binding.tvPayInput); // 高亮显示实付金额输入框
        });
        binding.rvPaymentRecords.setAdapter(adapter); // 设置支付记录适配器
    }

    private void initData() {
        request = (SubmitSalesOrderRequest) getIntent().getSerializableExtra("request"); // 获取请求对象
        staffName = SPUtil.getEmployeeName(this); // 获取店员名称
        totalAmount = FormatUtil.roundToTwoDecimalPlaces(
                getIntent().getDoubleExtra("totalPrice", totalAmount)); // 获取总金额

        paymentRecords = new ArrayList<>(); // 初始化支付记录列表

        orderDetailsRepository = new OrderDetailsRepository(this); // 初始化订单详情仓库

        suspendedTicketRepository = new SuspendedTicketRepository(this); // 初始化暂存票据仓库
    }

    private void updatePaymentList() {
        // 更新支付记录列表
        PaymentRecordAdapter adapter = (PaymentRecordAdapter) binding.rvPaymentRecords.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged(); // 通知适配器数据集已更改
        }
    }

    /**
     * Runs on each user edit of the pay field and refreshes the three per-type totals from the
     * recorded payments only, not from the amount still being typed.
     */
    private void updateAmounts() {
        // 获取不同支付类型的金额
        double cashAmount = getAmountByPaymentType(paymentRecords, PaymentType.CASH);
        double cardAmount = getAmountByPaymentType(paymentRecords, PaymentType.CARD);
        double voucherAmount = getAmountByPaymentType(paymentRecords, PaymentType.VOUCHER);
        Log.d("CheckoutActivity", "cashAmount: " + cashAmount + "cardAmount: " + cardAmount + "voucherAmount: " + voucherAmount);
        binding.tvCashAmount.setText("现金: " + String.format("%.2f", cashAmount)); // 显示现金金额
        binding.tvCardAmount.setText("刷卡: " + String.format("%.2f", cardAmount)); // 显示刷卡金额
        binding.tvVoucherAmount.setText("代金券: " + String.format("%.2f", voucherAmount)); // 显示代金券金额

        // 获取实付金额
        String payInputStr = binding.tvPayInput.getText().toString();
        double payInput = parseAmount(payInputStr);

        // 计算找零金额
        double change = FormatUtil.roundToTwoDecimalPlaces(payInput + getPaidAmount() - totalAmount);

        binding.tvChangeInput.setText(String.format("%.2f", change)); // 设置找零金额
        binding.tvChangeInput.setTextColor(getColor(change < 0 ? R.color.red : R.color.black)); // 设置找零金额颜色
    }

    /**
     * Sums every record regardless of type without rounding; callers round the difference from
     * totalAmount.
     */
    private double getPaidAmount() {
        // 计算已支付的总金额
        double paidAmount = 0;
        for (PaymentRecord record : paymentRecords) {
            paidAmount += record.getAmount();
        }
        return paidAmount;
    }

    /**
     * Reads an amount written with either decimal separator. Empty or unreadable text counts as 0.
     */
    private static double parseAmount(String text) {
        try {
            // String.format("%.2f") follows the default locale and may write a comma, so commas
            // become points before parsing; empty text is checked first because parseDouble throws
            // on it.
            return text.isEmpty() ? 0 : Double.parseDouble(text.replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Static, taking the list as a parameter; a record whose type string equals none of the three
     * names is counted under no type.
     */
    public static double getAmountByPaymentType(List<PaymentRecord> records, PaymentType paymentType) {
        // 根据支付类型计算金额
        double totalAmount = 0.0;
        for (PaymentRecord record : records) {
            if (record.getPaymentType().equals(paymentType.getName())) {
                totalAmount += record.getAmount();
            }
        }
        return totalAmount;
    }

    private void initClickListeners() {
        // 初始化点击监听器
        binding.btnCash.setOnClickListener(v -> {
            paymentType = PaymentType.CASH; // 设置支付类型为现金
            binding.tvPay.setText("现金："); // 设置支付文本
        });

        binding.btnCard.setOnClickListener(v -> {
            paymentType = PaymentType.CARD; // 设置支付类型为刷卡
            binding.tvPay.setText("刷卡："); // 设置支付文本
        });

        binding.btnVoucher.setOnClickListener(v -> {
            paymentType = PaymentType.VOUCHER; // 设置支付类型为代金券
            binding.tvPay.setText("代金券："); // 设置支付文本
        });

        binding.btnBack.setOnClickListener(v -> {
            finish(); // 返回上一界面
        });

        // Every change to the pay field not made by the highlight helpers drops the highlight and
        // recomputes amounts, so after the first digit replaces the suggestion, later digits
        // append.
        binding.tvPayInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // removeHighlightSpan and applyHighlightSpan call setText, which fires this
                // callback again; returning here stops that recursion.
                if (isProcessing) return;

                removeHighlightSpan(binding.tvPayInput); // 移除高亮显示
                // 更新金额
                updateAmounts();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        initNumberPad(); // 初始化数字键盘
    }

    private void initNumberPad() {
        // 初始化数字键盘按钮的点击监听器
        binding.btn10.setOnClickListener(v -> appendToSelectedInput("10"));
        binding.btn20.setOnClickListener(v -> appendToSelectedInput("20"));
        binding.btn50.setOnClickListener(v -> appendToSelectedInput("50"));
        binding.btn100.setOnClickListener(v -> appendToSelectedInput("100"));
        binding.btn1.setOnClickListener(v -> appendToSelectedInput("1"));
        binding.btn2.setOnClickListener(v -> appendToSelectedInput("2"));
        binding.btn3.setOnClickListener(v -> appendToSelectedInput("3"));
        binding.btn4.setOnClickListener(v -> appendToSelectedInput("4"));
        binding.btn5.setOnClickListener(v -> appendToSelectedInput("5"));
        binding.btn6.setOnClickListener(v -> appendToSelectedInput("6"));
        binding.btn7.setOnClickListener(v -> appendToSelectedInput("7"));
        binding.btn8.setOnClickListener(v -> appendToSelectedInput("8"));
        binding.btn9.setOnClickListener(v -> appendToSelectedInput("9"));
        binding.btn0.setOnClickListener(v -> appendToSelectedInput("0"));
        binding.btnDot.setOnClickListener(v -> appendToSelectedInput("."));
        binding.btnDelete.setOnClickListener(v -> deleteFromSelectedInput());
        binding.btnSky.setOnClickListener(v -> clearSelectedInput());
        binding.btnConfirm.setOnClickListener(v -> onConfirm());
    }

    /**
     * Wraps the whole text in one background span; the presence of that span is what the
     * number-pad handlers check to choose between replacing and editing.
     */
    private void applyHighlightSpan(TextView textView) {
        // 应用高亮显示效果
        if (isProcessing) {  // 如果正在处理，则返回
            return;
        }
        if (hasHighlightSpan(textView)) { // 如果已经有高亮显示，则返回
            return;
        }
        // The setText below triggers the TextWatcher, which returns early while this is set, so
        // the new span isn't removed straight away.
        isProcessing = true; // 设置为正在处理
        Spannable spannable = new SpannableString(textView.getText());
        spannable.setSpan(new BackgroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary_50)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable); // 设置高亮显示后的文本
        isProcessing = false; // 设置为未处理
    }

    private void removeHighlightSpan(TextView textView) {
        if (isProcessing) {
            return;
        }
        isProcessing = true;
        // The copy keeps the existing spans; every BackgroundColorSpan is removed, whatever its
        // colour.
        Spannable spannable = new SpannableString(textView.getText());
        BackgroundColorSpan[] spans = spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan span : spans) {
            spannable.removeSpan(span);
        }
        textView.setText(spannable);
        isProcessing = false;
    }

    private boolean hasHighlightSpan(TextView textView) {
        // Only a span in exactly the highlight colour counts.
        Spannable spannable = new SpannableString(textView.getText());
        BackgroundColorSpan[] spans = spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class);
        int highlightColor = ContextCompat.getColor(this, R.color.colorPrimary_50);
        for (BackgroundColorSpan span : spans) {
            if (span.getBackgroundColor() == highlightColor) {
                return true;
            }
        }
        return false;
    }

    private void appendToSelectedInput(String value) {
        // A highlight means the field still holds a suggestion, so the key replaces it: "25.00"
        // highlighted, press 3 gives "3", then 0 gives "30".
        if (hasHighlightSpan(binding.tvPayInput)) {
            binding.tvPayInput.setText(value);
        } else {
            binding.tvPayInput.append(value);
        }
    }

    private void deleteFromSelectedInput() {
        String currentText = binding.tvPayInput.getText().toString();
        if (!currentText.isEmpty()) {
            // On a suggested amount, delete clears the whole field rather than one character.
            if (hasHighlightSpan(binding.tvPayInput)) {
                binding.tvPayInput.setText("");
            } else {
                binding.tvPayInput.setText(currentText.substring(0, currentText.length() - 1));
            }
        }
    }

    private void clearSelectedInput() {
        binding.tvPayInput.setText("");
    }

    private void onConfirm() {
        String payInputText = binding.tvPayInput.getText().toString();
        String changeText = binding.tvChangeInput.getText().toString();

        double change = FormatUtil.roundToTwoDecimalPlaces(
                parseAmount(changeText));
        // Refuses only when money is owed and nothing was typed; any other entry, even one that
        // leaves a balance, is recorded as a partial payment.
        if (change < 0 && (payInputText.isEmpty() || payInputText.equals("0.00"))) {
            // 金额不足
            return;
        }

        // Example: total 25.00, card 10 entered, change −15.00: a CARD record of 10 is added and
        // 15.00 is suggested; then cash 30 gives remaining −15.00, arming checkout with 0.00
        // suggested.
        double payAmount = parseAmount(payInputText);

        PaymentRecord paymentRecord = new PaymentRecord(paymentType.getName(), payAmount); // 创建支付记录
        paymentRecords.add(paymentRecord); // 添加支付记录到列表中

        double remainingAmount = FormatUtil.roundToTwoDecimalPlaces(totalAmount - getPaidAmount()); // 计算剩余金额

        Log.d("canCheckout", remainingAmount + "\t" + canCheckout);

        // Tested before being set below, so the confirm that first covers the total only arms
        // checkout; checkout happens on the next confirm, which also records whatever the field
        // then holds, 0.00 if left untouched.
        if (canCheckout) {
            performCheckout(); // 执行结算
            return;
        }

        if (remainingAmount <= 0 && !canCheckout) {
            canCheckout = true; // 可以结算
        }

        if (remainingAmount < 0) {
            binding.tvPayInput.setText(String.format("%.2f", 0.0)); // 如果剩余金额小于0，设置为0
        } else {
            binding.tvPayInput.setText(String.format("%.2f", remainingAmount)); // 设置剩余金额
        }
        // Highlighted so that the next key replaces the suggestion.
        applyHighlightSpan(binding.tvPayInput); // 高亮显示实付金额输入框
        updatePaymentList(); // 更新支付列表
    }

    /**
     * "#.00" always gives two decimals but no leading zero below 1: 2 gives "2.00", 0.5 gives
     * ".50".
     */
    public String formatDouble(double value) {
        // 格式化双精度浮点数
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(value);
    }

    /**
     * The spaces go in front, right-aligning the text: ("7", 3) gives "  7"; strings of length n
     * or more come back unchanged.
     */
    public String padStringToEnd(String str, int n) {
        // 填充字符串到末尾
        if (str.length() >= n) {
            return str; // 如果字符串长度大于等于指定长度，则直接返回
        }

        int addLength = n - str.length(); // 计算需要补充的长度
        StringBuilder sb = new StringBuilder();

        // 添加空格直到达到n的长度
        for (int i = 0; i < addLength; i++) {
            sb.append(" ");
        }

        // 将原始字符串添加到末尾
        sb.append(str);
        return sb.toString();
    }

    private void performCheckout() {
        // With no request the screen stays open, and the record added by this confirm stays in the
        // list.
        if (request == null) { // 如果没有请求对象，则返回
            return;
        }

        // 设置已支付金额列表（现金、刷卡、代金券）
        request.setPaid(
                new ArrayList<>(
                        Arrays.asList(
                                getAmountByPaymentType(paymentRecords, PaymentType.CASH), // 现金
                                getAmountByPaymentType(paymentRecords, PaymentType.CARD), // 刷卡
                                getAmountByPaymentType(paymentRecords, PaymentType.VOUCHER) // 代金券
                        )
                )
        );

        // The request, now holding the paid amounts in cash, card, voucher order, becomes the
        // OrderDetails that is both saved and printed.
        OrderDetails orderDetails = OrderDetailsConverter.convertToOrderDetails(request);

        // 保存订单详情到数据库
        orderDetailsRepository.saveOrderDetails(orderDetails, new DataCallback<String>() {
            @Override
            public void onSuccess(String id) {
                // 结账成功，显示提示并删除暂存票据
                ToastUtils.showToast("结账成功");
                // The id returned by the save is parsed as a long and used as the suspended
                // ticket's key; parseLong throws if it isn't numeric.
                suspendedTicketRepository.deleteSuspendedTicket(Long.parseLong(id)); // 删除暂存票据
                // Each checkout gets its own single-thread executor for printing; shutdown right
                // after submit still lets the queued job run, then ends the thread.
                ExecutorService printExecutor = Executors.newSingleThreadExecutor();
                printExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        double cashAmount = getAmountByPaymentType(paymentRecords, PaymentType.CASH);
                        double cardAmount = getAmountByPaymentType(paymentRecords, PaymentType.CARD);
                        double voucherAmount = getAmountByPaymentType(paymentRecords, PaymentType.VOUCHER);

                        // The paid total and the change are read when the job runs, with the
                        // change taken from the change field's text and rounded.
                        salesOrderModule.printReceipt(SettingsManager.getShopNameES(),
                                SettingsManager.getShopNameCN(), SettingsManager.getCompany(),
                                SettingsManager.getStreet(), SettingsManager.getCity(), SettingsManager.getTaxId(),
                                orderDetails, getPaidAmount(),
                                FormatUtil.roundToTwoDecimalPlaces(parseAmount(binding.tvChangeInput.getText().toString())),
                                staffName, cashAmount, cardAmount, voucherAmount);
                    }
                });
                printExecutor.shutdown();

                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                // The screen stays open and canCheckout stays true, so the next confirm retries
                // the save.
                ToastUtils.showToast(errorMessage); // 显示错误消息
            }
        });
    }

    /**
     * Left empty, so price-query results from the base class have no effect here.
     */
    @Override
    protected void onDataQuerySuccess(String code, GetPriceSuccess.DataBean bean) {
    }

    @Override
    protected void onDataQueryError(String code, String msg) {
    }
}
