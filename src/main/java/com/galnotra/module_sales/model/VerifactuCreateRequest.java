/*
 * Builds the JSON body for creating an invoice with the Verifacti service, with Gson field names
 * set by the annotations. The static converter turns order details into tax lines by splitting
 * each tax-inclusive line amount into base, VAT and surcharge. Each Linea can also become a
 * receipt tax row, so remote printing shows the same split as the upload.
 */
package com.galnotra.module_sales.model;

import com.galnotra.module_sales.PrintRequest;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * POST verifactu/create 的请求体，字段名与 Verifacti 接口一致
 */
public class VerifactuCreateRequest {
    private String nif;
    private String serie;
    private String numero;
    @SerializedName("fecha_expedicion")
    private String fechaExpedicion;
    @SerializedName("tipo_factura")
    private String tipoFactura;
    private String descripcion;
    private String nombre;
    private List<Linea> lineas;
    @SerializedName("importe_total")
    private String importeTotal;

    public VerifactuCreateRequest(String nif, String serie, String numero, String fechaExpedicion, String tipoFactura,
                                  String descripcion, String nombre, List<Linea> lineas, String importeTotal) {
        this.nif = nif;
        this.serie = serie;
        this.numero = numero;
        this.fechaExpedicion = fechaExpedicion;
        this.tipoFactura = tipoFactura;
        this.descripcion = descripcion;
        this.nombre = nombre;
        this.lineas = lineas;
        this.importeTotal = importeTotal;
    }

    /**
     * 一行发票：售价含税，按 (iva + req)% 拆出税基和税额，折扣是比例
     */
    public static List<Linea> convertDetailsToLineas(List<OrderDetails.Detail> details) {
        List<Linea> lineas = new ArrayList<>();
        // A null list gives an empty list rather than null, so callers can iterate directly.
        if (details == null) return lineas;
        for (OrderDetails.Detail d : details) {
            // Line amount is price times quantity times (1 - discount), with the discount as a
            // fraction, rounded half-up to cents: 10.00 x 2 with 0.1 gives 18.00.
            BigDecimal importe = BigDecimal.valueOf(d.getPrecio()).multiply(BigDecimal.valueOf(d.getCantidad()))
                    .multiply(BigDecimal.ONE.subtract(BigDecimal.valueOf(d.getDescuento()))).setScale(2, RoundingMode.HALF_UP);
            BigDecimal iva = BigDecimal.valueOf(d.getIva()), req = BigDecimal.valueOf(d.getReq()), cien = BigDecimal.valueOf(100);
            // Base = amount x 100 / (100 + iva + req); with iva 21 and req 5.2, 18.00 x 100 /
            // 126.2 rounds to 14.26.
            BigDecimal base = importe.multiply(cien).divide(cien.add(iva).add(req), 2, RoundingMode.HALF_UP);
            // The surcharge is taken from the already rounded base: 14.26 x 5.2 / 100 rounds to
            // 0.74.
            BigDecimal recargo = base.multiply(req).divide(cien, 2, RoundingMode.HALF_UP);
            Linea linea = new Linea();
            linea.baseImponible = base.toPlainString();
            // stripTrailingZeros drops the scale so 21.0 prints as 21, and toPlainString keeps a
            // value like 20 from printing as 2E+1.
            linea.tipoImpositivo = iva.stripTrailingZeros().toPlainString();
            // VAT is the remainder, so base + VAT + surcharge always equals the rounded line
            // amount; in the example 18.00 - 14.26 - 0.74 = 3.00, which absorbs the rounding.
            linea.cuotaRepercutida = importe.subtract(base).subtract(recargo).toPlainString();
            // Without a surcharge the two recargo fields stay null, and with Gson's default
            // settings they are left out of the JSON.
            if (req.signum() > 0) {
                linea.tipoRecargo = req.stripTrailingZeros().toPlainString();
                linea.cuotaRecargo = recargo.toPlainString();
            }
            lineas.add(linea);
        }
        return lineas;
    }

    public String getNif() {
        return nif;
    }

    public String getSerie() {
        return serie;
    }

    public String getNumero() {
        return numero;
    }

    public String getFechaExpedicion() {
        return fechaExpedicion;
    }

    public String getTipoFactura() {
        return tipoFactura;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getNombre() {
        return nombre;
    }

    public List<Linea> getLineas() {
        return lineas;
    }

    public String getImporteTotal() {
        return importeTotal;
    }

    /**
     * One invoice tax line; it has no setters, so its fields are filled only by
     * convertDetailsToLineas.
     */
    public static class Linea {
        @SerializedName("base_imponible")
        private String baseImponible;
        @SerializedName("tipo_impositivo")
        private String tipoImpositivo;
        @SerializedName("cuota_repercutida")
        private String cuotaRepercutida;
        @SerializedName("tipo_recargo_equivalencia")
        private String tipoRecargo;
        @SerializedName("cuota_recargo_equivalencia")
        private String cuotaRecargo;

        /**
         * 小票上的税率行：税率、税基、税额、附加税额
         */
        public PrintRequest.Rate toRate() {
            PrintRequest.Rate rate = new PrintRequest.Rate();
            rate.setIVAbat(tipoImpositivo + "%");
            rate.setImponible(baseImponible);
            rate.setIVA(cuotaRepercutida);
            // A line without a surcharge prints 0.00 instead of null.
            rate.setREQ(cuotaRecargo == null ? "0.00" : cuotaRecargo);
            return rate;
        }
    }
}
