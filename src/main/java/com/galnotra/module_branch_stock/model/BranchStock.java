/*
 * Stock of one article as returned by the stock call: the article code and a quantity as a double.
 */
package com.galnotra.module_branch_stock.model;

/**
 * 分店库存接口 /stock/getArticuloStock 返回的数据
 */
public class BranchStock {
    private String articuloID;  // 商品编码
    private double stock;  // 库存数量

    public String getArticuloID() {
        return articuloID;
    }

    public double getStock() {
        return stock;
    }
}
