/*
 * Holds one parsed table row returned by the server. Names, codes, unit price and quantity are
 * kept as text, while the suggested and sale prices are BigDecimal. salePrice is the only field
 * with a setter.
 */
package com.galnotra.module_server_excel_parse.model;

import java.math.BigDecimal;

/**
 * 解析后的一行表格数据（服务器返回）
 */
public class ExcelDataModel {

    private String nombreCN;
    private String nombreES;
    private String name;
    private String userCode;
    private String barcode;
    /**
     * Unit price and quantity are strings, so any arithmetic on them has to parse them first;
     * parseToBigDecimal in NumberUtils throws on non-numeric text.
     */
    private String unitPrice;
    private String quantity;
    private BigDecimal suggestedSalePrice;
    private BigDecimal salePrice;

    public String getNombreCN() {
        return nombreCN;
    }

    public String getNombreES() {
        return nombreES;
    }

    public String getName() {
        return name;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public BigDecimal getSuggestedSalePrice() {
        return suggestedSalePrice;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }
}
