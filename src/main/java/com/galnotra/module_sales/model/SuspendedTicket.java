/*
 * Pairs a TicketColgando header with a list of SuspendedTicketItem lines; both are filled through
 * setters after the implicit no-argument constructor and stay null until set. The nested classes
 * share many field names with OrderDetails.Ticket and OrderDetails.Detail, but several of those
 * fields have a different type: documentoNo is an int here against a String in Ticket and a long
 * in Detail, and iva and req are int here against double in Detail. Moving data between the two
 * models therefore needs conversions, and casting a fractional iva or req to int drops the
 * fraction.
 */
package com.galnotra.module_sales.model;

import java.util.List;

public class SuspendedTicket {
    private TicketColgando ticketColgando;
    private List<SuspendedTicketItem> details;

    public TicketColgando getTicketColgando() {
        return ticketColgando;
    }

    public void setTicketColgando(TicketColgando ticketColgando) {
        this.ticketColgando = ticketColgando;
    }

    /**
     * Returns the stored list itself, or null if setDetails was never called.
     */
    public List<SuspendedTicketItem> getDetails() {
        return details;
    }

    public void setDetails(List<SuspendedTicketItem> details) {
        this.details = details;
    }

    /**
     * Only ten fields have getters and setters: documentoNo, total, deviceUUID, clienteNombre,
     * fechaEntrada, cantidadTotal, operadorID, descuentoTotal, empresaID and descuento; the rest
     * keep Java defaults unless written by reflection.
     */
    public static class TicketColgando {
        /**
         * documentoNoOriginal, documentoNo, documentoIntercambioNo and documentoNoEnServidor are
         * ints here, while the same-named fields in OrderDetails.Ticket are long (documentoNo a
         * String), so values above Integer.MAX_VALUE, 2147483647, don't fit without a cast that
         * keeps only the low 32 bits.
         */
        private int documentoNoOriginal;
        private int documentoNo;
        private String colgarNota;
        private long fecha;
        private int almacenID;
        /**
         * reglaIVA, like cajaTotal, precioUsado and paqueteTotal below, is an int, while
         * OrderDetails.Ticket holds all four as double; copying from Ticket needs a cast that
         * drops any fraction, so 2.5 becomes 2.
         */
        private int reglaIVA;
        private int cantidadTotal;
        private int ivaserie;
        private String clienteNombre;
        private int cajaTotal;
        private long fechaEntrada;
        private double descuentoExtra;
        private String cocheNo;
        private String deviceUUID;
        private double total;
        private int cobrarTipo;
        private int cobrarIntentado;
        private String documentoAdjuntoSimbolo;
        private double descuentoDirecto;
        private String subTiendaID;
        private int lineaTotal;
        private double descuentoTotal;
        private String ordenadorNombre;
        private int transporteModoID;
        private double ganancias;
        private String documentoHash;
        /**
         * tiempoUltimoEditar, fechaOriginal and tiempoUltimoActualizar are boxed Longs that may be
         * null; tiempoUltimoActualizar is a primitive long in OrderDetails.Ticket, so copying a
         * null one across throws NullPointerException on unboxing.
         */
        private Long tiempoUltimoEditar;
        /**
         * An int, while SubmitSalesOrderRequest holds empresaId as a long; int to long widens with
         * no loss, but going back needs a cast that keeps only the low 32 bits.
         */
        private int empresaID;
        private int agenteID;
        private double descuento2;
        private Long fechaOriginal;
        private Long tiempoUltimoActualizar;
        private int transportistaID;
        private int documentoIntercambioNo;
        private double volumenPesoTotal;
        private int anulado;
        private String observacion;
        private int precioUsado;
        private int sucursalID;
        private int paqueteTotal;
        private double descuento;
        private int documentoNoEnServidor;
        private double envioGasto;
        private int operadorID;

        public int getDocumentoNo() {
            return documentoNo;
        }

        public void setDocumentoNo(int documentoNo) {
            this.documentoNo = documentoNo;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public String getDeviceUUID() {
            return deviceUUID;
        }

        public void setDeviceUUID(String deviceUUID) {
            this.deviceUUID = deviceUUID;
        }

        public String getClienteNombre() {
            return clienteNombre;
        }

        public void setClienteNombre(String clienteNombre) {
            this.clienteNombre = clienteNombre;
        }

        /**
         * A primitive long, so a ticket whose fechaEntrada was never set returns 0 rather than
         * null.
         */
        public long getFechaEntrada() {
            return fechaEntrada;
        }

        public void setFechaEntrada(long fechaEntrada) {
            this.fechaEntrada = fechaEntrada;
        }

        public int getCantidadTotal() {
            return cantidadTotal;
        }

        public void setCantidadTotal(int cantidadTotal) {
            this.cantidadTotal = cantidadTotal;
        }

        public int getOperadorID() {
            return operadorID;
        }

        public void setOperadorID(int operadorID) {
            this.operadorID = operadorID;
        }

        public double getDescuentoTotal() {
            return descuentoTotal;
        }

        public void setDescuentoTotal(double descuentoTotal) {
            this.descuentoTotal = descuentoTotal;
        }

        public int getEmpresaID() {
            return empresaID;
        }

        public void setEmpresaID(int empresaID) {
            this.empresaID = empresaID;
        }

        public double getDescuento() {
            return descuento;
        }

        public void setDescuento(double descuento) {
            this.descuento = descuento;
        }
    }

    /**
     * Only seven fields have accessors; unlike OrderDetails.Detail, nombreCN and documentoNo are
     * among them, while iva and req are not.
     */
    public static class SuspendedTicketItem {
        private int documentoNo;
        private String nombreCN;
        private String nombreES;
        private double precio;
        private int cantidad;
        private String articuloID;
        private double descuento;
        private String codigoBarra;
        private int codigoBarraBalanza;
        private String comentario;
        private double descuentoCambioProhibido;
        private int iva;
        private int necesitaSerialNo;
        private int ordenNo;
        private double precioCoste;
        private int propCount;
        private String propID1;
        private String propID2;
        private String propiedad;
        private int req;
        private String serialNo;
        private int temporal;

        public int getDocumentoNo() {
            return documentoNo;
        }

        public void setDocumentoNo(int documentoNo) {
            this.documentoNo = documentoNo;
        }

        public String getNombreCN() {
            return nombreCN;
        }

        public void setNombreCN(String nombreCN) {
            this.nombreCN = nombreCN;
        }

        public double getPrecio() {
            return precio;
        }

        public void setPrecio(double precio) {
            this.precio = precio;
        }

        public int getCantidad() {
            return cantidad;
        }

        public void setCantidad(int cantidad) {
            this.cantidad = cantidad;
        }

        public String getArticuloID() {
            return articuloID;
        }

        public void setArticuloID(String articuloID) {
            this.articuloID = articuloID;
        }

        public String getNombreES() {
            return nombreES;
        }

        public void setNombreES(String nombreES) {
            this.nombreES = nombreES;
        }

        public double getDescuento() {
            return descuento;
        }

        public void setDescuento(double descuento) {
            this.descuento = descuento;
        }
    }
}
