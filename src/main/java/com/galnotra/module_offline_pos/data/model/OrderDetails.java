package com.galnotra.module_offline_pos.data.model;

import java.util.List;

/**
 * 已结账订单：主信息 + 明细。
 */
public class OrderDetails {
    private final Ticket ticket;
    private final List<Detail> details;

    public OrderDetails(Ticket ticket, List<Detail> details) {
        this.ticket = ticket;
        this.details = details;
    }

    public Ticket getTicket() { return ticket; }
    public List<Detail> getDetails() { return details; }

    public static class Ticket {
        private String documentoNo;
        private long fecha;
        private double total;
        public String getDocumentoNo() { return documentoNo; }
        public void setDocumentoNo(String documentoNo) { this.documentoNo = documentoNo; }
        public long getFecha() { return fecha; }
        public void setFecha(long fecha) { this.fecha = fecha; }
        public double getTotal() { return total; }
        public void setTotal(double total) { this.total = total; }
    }

    public static class Detail {
        private String articuloID;
        private String nombreES;
        private String nombreCN;
        private double precio;
        private int cantidad;
        private double descuento;
        private double iva;
        private double req;
        public String getArticuloID() { return articuloID; }
        public void setArticuloID(String articuloID) { this.articuloID = articuloID; }
        public String getNombreES() { return nombreES; }
        public void setNombreES(String nombreES) { this.nombreES = nombreES; }
        public String getNombreCN() { return nombreCN; }
        public void setNombreCN(String nombreCN) { this.nombreCN = nombreCN; }
        public double getPrecio() { return precio; }
        public void setPrecio(double precio) { this.precio = precio; }
        public int getCantidad() { return cantidad; }
        public void setCantidad(int cantidad) { this.cantidad = cantidad; }
        public double getDescuento() { return descuento; }
        public void setDescuento(double descuento) { this.descuento = descuento; }
        public double getIva() { return iva; }
        public void setIva(double iva) { this.iva = iva; }
        public double getReq() { return req; }
        public void setReq(double req) { this.req = req; }
    }
}
