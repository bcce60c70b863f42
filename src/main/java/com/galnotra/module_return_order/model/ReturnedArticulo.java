/*
 * Detail row of a return order as read from server JSON. Each field's key is fixed by
 * SerializedName, so renaming a Java field does not change the mapping.
 * ReturnArticuloItem.fromReturnedArticuloList turns these rows into list lines. In that
 * conversion, comentario wins over articuloID as the code.
 */
package com.galnotra.module_return_order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * 退货单明细（服务器返回的商品行）
 */
public class ReturnedArticulo {

    @SerializedName("articuloID")
    private String articuloID;

    @SerializedName("codigoBarra")
    private String codigoBarra;

    @SerializedName("nombreES")
    private String nombreES;

    /**
     * BigDecimal keeps the server quantity exact. The conversion to a list line cuts it to an int.
     */
    @SerializedName("cantidad")
    private BigDecimal cantidad;

    /**
     * A primitive, so a missing JSON value leaves it at 0.0 rather than null.
     */
    @SerializedName("precio")
    private double precio;

    /**
     * Has only a setter; nothing shown reads it.
     */
    @SerializedName("precioCoste")
    private double precioCoste;

    /**
     * 添加时提交的编码
     */
    @SerializedName("comentario")
    private String comentario;

    public String getArticuloID() {
        return articuloID;
    }

    public void setArticuloID(String articuloID) {
        this.articuloID = articuloID;
    }

    public String getCodigoBarra() {
        return codigoBarra;
    }

    public String getNombreES() {
        return nombreES;
    }

    public void setNombreES(String nombreES) {
        this.nombreES = nombreES;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public void setPrecioCoste(double precioCoste) {
        this.precioCoste = precioCoste;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }
}
