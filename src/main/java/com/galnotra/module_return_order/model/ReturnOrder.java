/*
 * Holds one return order as mapped by Gson, with each field bound to the JSON key given in its
 * SerializedName. Getters and setters exist only for the document number, total, supplier name,
 * the three dates, bloqueado and the supplier id. The other fields are set only through Gson's
 * field reflection. Primitive fields default to 0 when the key is missing, while the boxed Long
 * dates stay null.
 */
package com.galnotra.module_return_order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * 退货单数据模型
 */
public class ReturnOrder {

    /**
     * 文档编号
     */
    @SerializedName("documentoNo")
    private String documentoNo;

    /**
     * 总金额
     */
    @SerializedName("total")
    private BigDecimal total;

    /**
     * 供应商名称
     */
    @SerializedName("proNombreES")
    private String proNombreES;

    /**
     * 文档日期
     */
    @SerializedName("fecha")
    private long fecha;

    /**
     * 文档入库日期
     */
    @SerializedName("fechaEntrada")
    private long fechaEntrada;

    /**
     * 原始日期
     */
    @SerializedName("fechaOriginal")
    private Long fechaOriginal;

    /**
     * These discount and payment amounts are plain doubles, unlike total, so they carry
     * floating-point rounding.
     */
    @SerializedName("descuentoTotal")
    private double descuentoTotal;

    @SerializedName("pagoTotal")
    private double pagoTotal;

    @SerializedName("descuentoExtra")
    private double descuentoExtra;

    /**
     * ivaserie has no accessor here, so it is only populated through Gson.
     */
    @SerializedName("ivaserie")
    private int ivaserie;

    /**
     * 服务器退货单编号
     */
    @SerializedName("documentoNoEnServidor")
    private int documentoNoEnServidor;
    
    /**
     * documentoNoOriginal is held as an int, while documentoNo itself is a String.
     */
    @SerializedName("documentoNoOriginal")
    private int documentoNoOriginal;

    /**
     * 供应商编号
     */
    @SerializedName("proveedorID")
    private String proveedorID;

    /**
     * deviceUUID is stored as the raw string received, with no format check.
     */
    @SerializedName("deviceUUID")
    private String deviceUUID;

    @SerializedName("descuento2")
    private double descuento2;

    @SerializedName("descuentoDirecto")
    private double descuentoDirecto;

    @SerializedName("envioGasto")
    private double envioGasto;

    /**
     * 备注
     */
    @SerializedName("observacion")
    private String observacion;

    /**
     * This flag is stored as an int taken straight from JSON; the class gives no meaning to
     * specific values.
     */
    @SerializedName("anulado")
    private int anulado;

    /**
     * 最后更新时间
     */
    @SerializedName("tiempoUltimoActualizar")
    private long tiempoUltimoActualizar;

    @SerializedName("documentoIntercambioNo")
    private int documentoIntercambioNo;

    /**
     * 子店铺标识
     */
    @SerializedName("subTiendaID")
    private String subTiendaID;

    /**
     * modificando and progressStatus are numeric codes with no accessors in this class.
     */
    @SerializedName("modificando")
    private int modificando;
    
    @SerializedName("progressStatus")
    private int progressStatus;
    
    /**
     * bloqueado is a String, unlike the int flags around it, and it is one of the few fields with
     * a getter and setter.
     */
    @SerializedName("bloqueado")
    private String bloqueado;
    
    /**
     * The origin and destination fields pair a number with a type string. Gson fills each pair
     * independently, so one of them can be set without the other.
     */
    @SerializedName("documentoOrigenNo")
    private int documentoOrigenNo;
    
    @SerializedName("documentoAdjuntoSimbolo")
    private String documentoAdjuntoSimbolo;
    
    @SerializedName("imprimido")
    private int imprimido;

    @SerializedName("documentoDestinoNo")
    private int documentoDestinoNo;
    
    @SerializedName("documentoDestinoTipo")
    private String documentoDestinoTipo;
    
    @SerializedName("documentoOrigenTipo")
    private String documentoOrigenTipo;
    
    @SerializedName("agenteID")
    private int agenteID;
    
    /**
     * 仓库ID
     */
    @SerializedName("almacenID")
    private int almacenID;
    
    @SerializedName("operadorID")
    private int operadorID;
    
    /**
     * 审核者ID
     */
    @SerializedName("verificadorID")
    private int verificadorID;
    
    @SerializedName("logID")
    private int logID;
    
    /**
     * 物流公司ID
     */
    @SerializedName("transportistaID")
    private int transportistaID;
    
    @SerializedName("transporteModoID")
    private int transporteModoID;
    
    /**
     * 公司ID
     */
    @SerializedName("empresaID")
    private int empresaID;
    
    @SerializedName("progressID")
    private int progressID;
    
    /**
     * 门店ID
     */
    @SerializedName("sucursalID")
    private int sucursalID;
    
    /**
     * 利润
     */
    @SerializedName("ganancias")
    private double ganancias;
    
    /**
     * 箱数
     */
    @SerializedName("cajaTotal")
    private int cajaTotal;
    
    @SerializedName("paqueteTotal")
    private int paqueteTotal;
    
    @SerializedName("volumenPesoTotal")
    private int volumenPesoTotal;
    
    @SerializedName("ordenadorNombre")
    private String ordenadorNombre;
    
    /**
     * 单据行数
     */
    @SerializedName("lineaTotal")
    private int lineaTotal;
    
    /**
     * 单据商品数量
     */
    @SerializedName("cantidadTotal")
    private int cantidadTotal;
    
    @SerializedName("precioUsado")
    private double precioUsado;
    
    @SerializedName("reglaIVA")
    private int reglaIVA;

    /**
     * 单据hash
     */
    @SerializedName("documentoHash")
    private String documentoHash;

    /**
     * 是否有附件，0：无，1：有
     */
    @SerializedName("hayAdjunto")
    private int hayAdjunto;

    /**
     * 邮件是否已发送，0：未发送，1：已发送
     */
    @SerializedName("emailMandado")
    private int emailMandado;

    /**
     * 最后编辑时间
     */
    @SerializedName("tiempoUltimoEditar")
    private Long tiempoUltimoEditar;

    /**
     * The documento number is a String, so any leading characters or zeros are kept exactly as
     * received.
     */
    public String getDocumentoNo() {
        return documentoNo;
    }

    public void setDocumentoNo(String documentoNo) {
        this.documentoNo = documentoNo;
    }

    /**
     * Held as a BigDecimal so that Gson parses the JSON number without double rounding. It is null
     * when the key is absent.
     */
    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getProNombreES() {
        return proNombreES;
    }

    public void setProNombreES(String proNombreES) {
        this.proNombreES = proNombreES;
    }

    /**
     * fecha and fechaEntrada are primitive longs, so a missing date reads as 0 rather than null.
     */
    public long getFecha() {
        return fecha;
    }

    public void setFecha(long fecha) {
        this.fecha = fecha;
    }

    public long getFechaEntrada() {
        return fechaEntrada;
    }

    public void setFechaEntrada(long fechaEntrada) {
        this.fechaEntrada = fechaEntrada;
    }

    /**
     * This date is a boxed Long, so callers must handle null when the JSON leaves it out.
     */
    public Long getFechaOriginal() {
        return fechaOriginal;
    }

    public void setFechaOriginal(Long fechaOriginal) {
        this.fechaOriginal = fechaOriginal;
    }

    /**
     * Returns the raw string received, with no conversion to a boolean.
     */
    public String getBloqueado() {
        return bloqueado;
    }

    public void setBloqueado(String bloqueado) {
        this.bloqueado = bloqueado;
    }

    /**
     * The supplier id is a String here, while the other ids in this class are ints.
     */
    public String getProveedorID() {
        return proveedorID;
    }

    public void setProveedorID(String proveedorID) {
        this.proveedorID = proveedorID;
    }
}
