/*
 * Groups one Ticket header with its list of Detail lines as a single value, built through the
 * two-argument constructor or filled in later through setters. Ticket and Detail are static nested
 * classes, so either can be created without an OrderDetails instance, and each gets an implicit
 * no-argument constructor. Ticket stores documentoNo as a String while Detail stores it as a long,
 * so matching lines to a header needs a conversion.
 */
package com.galnotra.module_sales.model;

import java.util.List;

public class OrderDetails {
    private Ticket     ticket;
    private List<Detail> details;

    /**
     * Stores both references as given, with no copy and no null check, so later changes to the
     * passed list show through getDetails and a null argument stays null.
     */
    public OrderDetails(Ticket ticket, List<Detail> details) {
        this.ticket = ticket;
        this.details = details;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes elements changes this
     * order's lines.
     */
    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    /**
     * Only documentoNo and total have accessors here; every other field keeps its Java default (0,
     * 0.0, or null for the String and Long fields) unless written by reflection.
     */
    public static class Ticket {
        private int     operadorID;
        private int     verificadorID;
        private long    documentoNoEnServidor;
        private String  documentoNo;
        private long    fecha;
        private double  reglaIVA;
        private int     clienteIVAClase;
        private double  descuentoExtra;
        private int     clienteReglaIVA;
        private int     usarClienteReglaIVA;
        /**
         * A boxed Long, unlike fecha and fechaEntrada, so it can be null, and unboxing a null
         * value into a long throws NullPointerException.
         */
        private Long    fechaOriginal;
        private long    fechaEntrada;
        private double  cobroTotal;
        private String  documentoAdjuntoSimbolo;
        private String  cocheNo;
        private String  documentoOrigenTipo;
        private long    documentoDestinoNo;
        private int     bloqueado;
        private long    documentoOrigenNo;
        /**
         * Also a boxed Long and nullable, while tiempoUltimoActualizar below is a primitive long
         * that defaults to 0.
         */
        private Long    tiempoUltimoEditar;
        private int     transportistaID;
        private long    documentoIntercambioNo;
        private double  descuentoTotal;
        private String  documentoDestinoTipo;
        private int     logID;
        private long    documentoNoOriginal;
        private String  deviceUUID;
        private int     transporteModoID;
        private double  cajaTotal;
        private String  observacion;
        private int     progressStatus;
        private double  paqueteTotal;
        private int     imprimido;
        private int     progressID;
        private int     sucursalID;
        private String  documentoHash;
        private int     lineaTotal;
        private int     ivaserie;
        private long    tiempoUltimoActualizar;

        private int     hayAdjunto;
        private int     cobrarTipo;
        private int     preFormaDePagoNo;
        private double  descuento;
        private String  ordenadorNombre;
        private double  abonoTotal;
        private int     agenteID;
        private String  formaDePago;
        private double  efectivo;
        private int     modificando;
        private double  descuentoDirecto;
        private double  ganancias;
        private int   almacenID;
        private double  envioGasto;
        private String  subTiendaID;
        private int     cobrado;
        private double  descuento2;
        private double  volumenPesoTotal;
        private int     anulado;
        private double  precioUsado;
        private int     emailMandado;
        private int     empresaID;
        private double  descuentoUsarRegla;
        private double  total;
        private int  cantidadTotal;
        private int     cajonID;

        /**
         * Null on a Ticket built by the implicit constructor whose documentoNo was never set.
         */
        public String getDocumentoNo() {
            return documentoNo;
        }

        public void setDocumentoNo(String documentoNo) {
            this.documentoNo = documentoNo;
        }

        /**
         * Kept as a double, so sums such as 0.1 + 0.2 are not exact; the setter accepts any value,
         * including negatives and NaN.
         */
        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }

    /**
     * Only articuloID, nombreES, cantidad, precio, descuento, iva and req have accessors; the
     * rest, including nombreCN and documentoNo, keep their defaults unless written by reflection.
     */
    public static class Detail {
        private String  articuloID;
        private String  nombreES;
        /**
         * cantidad is an int while precio is a double, so an expression such as cantidad * precio
         * widens cantidad to double: for 3 and 2.5 it gives 7.5.
         */
        private int     cantidad;
        private double  precio;
        private double  descuento;
        private double  iva;
        private double  req;
        private String  nombreCN;
        private long    documentoNo;
        private  int necesitaSerialNo;
        private double  precioCoste;
        private String  propiedad;
        private String codigoBarra;
        private int codigoBarraBalanza;
        private String propID1;
        private String propID2;
        private String serialNo;
        private int   propCount;
        private int  ordenNo;
        private int temporal;
        private double descuentoCambioProhibido;
        private String comentario;
        public String getArticuloID() { return articuloID; }
        public void setArticuloID(String articuloID) { this.articuloID = articuloID; }
        public String getNombreES() { return nombreES; }
        public void setNombreES(String nombreES) { this.nombreES = nombreES; }
        public int getCantidad() { return cantidad; }
        public void setCantidad(int cantidad) { this.cantidad = cantidad; }
        public double getPrecio() { return precio; }
        public void setPrecio(double precio) { this.precio = precio; }
        public double getDescuento() { return descuento; }
        public void setDescuento(double descuento) { this.descuento = descuento; }
        public double getIva() { return iva; }
        public void setIva(double iva) { this.iva = iva; }
        public double getReq() { return req; }
        public void setReq(double req) { this.req = req; }
    }
}
