/*
 * Request body that pairs a supplier's empresaId with the lines to return. It is filled through
 * setters. Its ReturnArticulo elements are made by ReturnArticuloItem.toReturnArticulo, one per
 * list line.
 */
package com.galnotra.module_return_order.model;

import java.util.List;

/**
 * 提交退货单 / 添加退货商品的请求体
 */
public class SubmitReturnOrderRequest {
    private String empresaId;
    private List<ReturnArticulo> articuloList;

    public void setEmpresaId(String empresaId) {
        this.empresaId = empresaId;
    }

    public void setArticuloList(List<ReturnArticulo> articuloList) {
        this.articuloList = articuloList;
    }

    /**
     * 退货商品：isBarCode 为 1 表示 code 是商品条码；code 为 "0" 表示无条码商品
     */
    public static class ReturnArticulo {
        /**
         * Mirrors the list line's type: 1 means code is a barcode, 0 means it is not.
         */
        private int isBarCode;
        private String code;
        /**
         * Copied from the list line, where amounts are negative for returned goods.
         */
        private int amount;
        private double precio;
        private String nombre;

        public ReturnArticulo(int isBarCode, String code, int amount, double precio, String nombre) {
            this.isBarCode = isBarCode;
            this.code = code;
            this.amount = amount;
            this.precio = precio;
            this.nombre = nombre;
        }

        /**
         * Named getValue to match ReturnArticuloItem.getValue, though it returns code.
         */
        public String getValue() {
            return code;
        }

        public double getPrecio() {
            return precio;
        }

        public String getNombre() {
            return nombre;
        }
    }
}
