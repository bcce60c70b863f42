package com.galnotra.module_offline_pos.data.model;

/**
 * 一笔支付：支付方式（现金/刷卡/代金券）和金额。
 */
public class PaymentRecord {
    private final String paymentType;
    private final double amount;

    public PaymentRecord(String paymentType, double amount) {
        this.paymentType = paymentType;
        this.amount = amount;
    }

    public String getPaymentType() { return paymentType; }
    public double getAmount() { return amount; }
}
