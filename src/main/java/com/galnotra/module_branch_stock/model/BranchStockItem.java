/*
 * Immutable row of the branch stock list, combining a branch name, a product name and code, a cost
 * price and a stock amount, all fixed at construction.
 */
package com.galnotra.module_branch_stock.model;

/**
 * 分店库存列表的一行
 */
public class BranchStockItem {
    private String branchName;  // 分店名称
    private String productName;  // 商品名称
    private String productCode;  // 商品编码
    /**
     * A double, so amounts carry binary rounding and need formatting before display.
     */
    private double costPrice;  // 成本价
    private double stockAmount;  // 库存数量

    public BranchStockItem(String branchName, String productName, String productCode, double costPrice, double stockAmount) {
        this.branchName = branchName;
        this.productName = productName;
        this.productCode = productCode;
        this.costPrice = costPrice;
        this.stockAmount = stockAmount;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public double getStockAmount() {
        return stockAmount;
    }
}
