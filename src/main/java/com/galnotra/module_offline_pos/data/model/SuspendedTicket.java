/*
 * Holds a suspended ticket as a plain data object: one TicketColgando header and a list of
 * SuspendedTicketItem lines, each reachable through a getter and setter. Neither nested class runs
 * any logic. No value is validated, derived, copied or cross-checked, so setters may be called in
 * any order and every object starts with its references null and its numbers zero. The header and
 * each line both carry a documentoNo field, but the class never links or compares the two. Keeping
 * the header and its lines consistent is left entirely to the code that fills them.
 */
package com.galnotra.module_offline_pos.data.model;

import java.util.List;

/**
 * 挂单数据模型
 */
public class SuspendedTicket {

    /** 挂单主数据 */
    private TicketColgando ticketColgando;

    /** 挂单商品明细 */
    private List<SuspendedTicketItem> details;

    /**
     * Returns the stored header object itself, so changes made through it are seen by this ticket;
     * the result is null until setTicketColgando has been called.
     */
    public TicketColgando getTicketColgando() { return ticketColgando; }
    /**
     * Stores the reference as given, null included, without checking that its documentoNo matches
     * the documentoNo of any item in details.
     */
    public void setTicketColgando(TicketColgando ticketColgando) { this.ticketColgando = ticketColgando; }

    /**
     * Returns the list held by this ticket, not a copy, so adding or removing items through the
     * result changes the ticket; the result is null if setDetails was never called.
     */
    public List<SuspendedTicketItem> getDetails() { return details; }
    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up here;
     * duplicates and null elements are accepted, and item order is whatever the list holds.
     */
    public void setDetails(List<SuspendedTicketItem> details) { this.details = details; }

    // ==================== 内部类：挂单主表 ====================

    /**
     * 挂单主数据
     */
    public static class TicketColgando {
        private String deviceUUID;
        /**
         * Defaults to 0 and has the same name and long type as SuspendedTicketItem.documentoNo,
         * the only field both records share; nothing here keeps the two values equal.
         */
        private long documentoNo;
        /**
         * Never derived from details: with items of 2 × 1.5 and 1 × 3.0 in the list, total stays
         * 0.0 until setTotal is called with a value.
         */
        private double total;
        private String clienteNombre;
        private long fechaEntrada;
        /**
         * Not summed from the items' cantidad values; with items of quantity 2 and 3 it stays 0
         * until set.
         */
        private int cantidadTotal;
        private long operadorID;
        private double descuentoTotal;
        private long empresaID;
        private double descuento;
        private long fecha;
        private String observacion;
        private int agenteID;
        private int almacenID;
        /**
         * Held as an int, and the setter accepts any int value.
         */
        private int anulado;
        private int cajaTotal;
        private int cobrarIntentado;
        private int cobrarTipo;
        private String cocheNo;
        private String colgarNota;
        private double descuento2;
        private double descuentoDirecto;
        private double descuentoExtra;
        private String documentoAdjuntoSimbolo;
        private String documentoHash;
        private int documentoIntercambioNo;
        /**
         * Held as an int, unlike documentoNo, which is a long, so copying a long document number
         * here needs an explicit narrowing cast that keeps only the low 32 bits; for example,
         * (int) 4294967297L gives 1.
         */
        private int documentoNoEnServidor;
        /**
         * Also an int, so the narrowing cast described for documentoNoEnServidor applies here too.
         */
        private int documentoNoOriginal;
        private double envioGasto;
        /**
         * Boxed Long, so it starts as null rather than 0 as fecha and fechaEntrada do; assigning
         * its getter result to a primitive long while it is null throws NullPointerException on
         * unboxing.
         */
        private Long fechaOriginal;
        private double ganancias;
        private int ivaserie;
        /**
         * Not derived from details.size(); a ticket holding three items keeps 0 here until
         * setLineaTotal is called.
         */
        private int lineaTotal;
        private String ordenadorNombre;
        private int paqueteTotal;
        private int precioUsado;
        private int reglaIVA;
        private String subTiendaID;
        private int sucursalID;
        /**
         * Boxed Long that starts as null, like tiempoUltimoEditar and fechaOriginal, so callers
         * must handle null before unboxing.
         */
        private Long tiempoUltimoActualizar;
        private Long tiempoUltimoEditar;
        private int transporteModoID;
        private int transportistaID;
        private double volumenPesoTotal;

        public long getDocumentoNo() {
            return documentoNo;
        }

        public void setDocumentoNo(long documentoNo) {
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

        public long getOperadorID() {
            return operadorID;
        }

        public void setOperadorID(long operadorID) {
            this.operadorID = operadorID;
        }

        public double getDescuentoTotal() {
            return descuentoTotal;
        }

        public void setDescuentoTotal(double descuentoTotal) {
            this.descuentoTotal = descuentoTotal;
        }

        public long getEmpresaID() {
            return empresaID;
        }

        public void setEmpresaID(long empresaID) {
            this.empresaID = empresaID;
        }

        public double getDescuento() {
            return descuento;
        }

        public void setDescuento(double descuento) {
            this.descuento = descuento;
        }

        public long getFecha() {
            return fecha;
        }

        public void setFecha(long fecha) {
            this.fecha = fecha;
        }

        public String getObservacion() {
            return observacion;
        }

        public void setObservacion(String observacion) {
            this.observacion = observacion;
        }

        public int getAgenteID() {
            return agenteID;
        }

        public void setAgenteID(int agenteID) {
            this.agenteID = agenteID;
        }

        public int getAlmacenID() {
            return almacenID;
        }

        public void setAlmacenID(int almacenID) {
            this.almacenID = almacenID;
        }

        public int getAnulado() {
            return anulado;
        }

        public void setAnulado(int anulado) {
            this.anulado = anulado;
        }

        public int getCajaTotal() {
            return cajaTotal;
        }

        public void setCajaTotal(int cajaTotal) {
            this.cajaTotal = cajaTotal;
        }

        public int getCobrarIntentado() {
            return cobrarIntentado;
        }

        public void setCobrarIntentado(int cobrarIntentado) {
            this.cobrarIntentado = cobrarIntentado;
        }

        public int getCobrarTipo() {
            return cobrarTipo;
        }

        public void setCobrarTipo(int cobrarTipo) {
            this.cobrarTipo = cobrarTipo;
        }

        public String getCocheNo() {
            return cocheNo;
        }

        public void setCocheNo(String cocheNo) {
            this.cocheNo = cocheNo;
        }

        public String getColgarNota() {
            return colgarNota;
        }

        public void setColgarNota(String colgarNota) {
            this.colgarNota = colgarNota;
        }

        public double getDescuento2() {
            return descuento2;
        }

        public void setDescuento2(double descuento2) {
            this.descuento2 = descuento2;
        }

        public double getDescuentoDirecto() {
            return descuentoDirecto;
        }

        public void setDescuentoDirecto(double descuentoDirecto) {
            this.descuentoDirecto = descuentoDirecto;
        }

        public double getDescuentoExtra() {
            return descuentoExtra;
        }

        public void setDescuentoExtra(double descuentoExtra) {
            this.descuentoExtra = descuentoExtra;
        }

        public String getDocumentoAdjuntoSimbolo() {
            return documentoAdjuntoSimbolo;
        }

        public void setDocumentoAdjuntoSimbolo(String documentoAdjuntoSimbolo) {
            this.documentoAdjuntoSimbolo = documentoAdjuntoSimbolo;
        }

        public String getDocumentoHash() {
            return documentoHash;
        }

        public void setDocumentoHash(String documentoHash) {
            this.documentoHash = documentoHash;
        }

        public int getDocumentoIntercambioNo() {
            return documentoIntercambioNo;
        }

        public void setDocumentoIntercambioNo(int documentoIntercambioNo) {
            this.documentoIntercambioNo = documentoIntercambioNo;
        }

        public int getDocumentoNoEnServidor() {
            return documentoNoEnServidor;
        }

        public void setDocumentoNoEnServidor(int documentoNoEnServidor) {
            this.documentoNoEnServidor = documentoNoEnServidor;
        }

        public int getDocumentoNoOriginal() {
            return documentoNoOriginal;
        }

        public void setDocumentoNoOriginal(int documentoNoOriginal) {
            this.documentoNoOriginal = documentoNoOriginal;
        }

        public double getEnvioGasto() {
            return envioGasto;
        }

        public void setEnvioGasto(double envioGasto) {
            this.envioGasto = envioGasto;
        }

        /**
         * May return null, because the field is a Long that no constructor or default fills.
         */
        public Long getFechaOriginal() {
            return fechaOriginal;
        }

        /**
         * Accepts null, which clears the value back to its initial state.
         */
        public void setFechaOriginal(Long fechaOriginal) {
            this.fechaOriginal = fechaOriginal;
        }

        public double getGanancias() {
            return ganancias;
        }

        public void setGanancias(double ganancias) {
            this.ganancias = ganancias;
        }

        public int getIvaserie() {
            return ivaserie;
        }

        public void setIvaserie(int ivaserie) {
            this.ivaserie = ivaserie;
        }

        public int getLineaTotal() {
            return lineaTotal;
        }

        public void setLineaTotal(int lineaTotal) {
            this.lineaTotal = lineaTotal;
        }

        public String getOrdenadorNombre() {
            return ordenadorNombre;
        }

        public void setOrdenadorNombre(String ordenadorNombre) {
            this.ordenadorNombre = ordenadorNombre;
        }

        public int getPaqueteTotal() {
            return paqueteTotal;
        }

        public void setPaqueteTotal(int paqueteTotal) {
            this.paqueteTotal = paqueteTotal;
        }

        public int getPrecioUsado() {
            return precioUsado;
        }

        public void setPrecioUsado(int precioUsado) {
            this.precioUsado = precioUsado;
        }

        public int getReglaIVA() {
            return reglaIVA;
        }

        public void setReglaIVA(int reglaIVA) {
            this.reglaIVA = reglaIVA;
        }

        public String getSubTiendaID() {
            return subTiendaID;
        }

        public void setSubTiendaID(String subTiendaID) {
            this.subTiendaID = subTiendaID;
        }

        public int getSucursalID() {
            return sucursalID;
        }

        public void setSucursalID(int sucursalID) {
            this.sucursalID = sucursalID;
        }

        /**
         * May return null if never set; unboxing that result into a long throws
         * NullPointerException.
         */
        public Long getTiempoUltimoActualizar() {
            return tiempoUltimoActualizar;
        }

        public void setTiempoUltimoActualizar(Long tiempoUltimoActualizar) {
            this.tiempoUltimoActualizar = tiempoUltimoActualizar;
        }

        /**
         * Same null rule as getTiempoUltimoActualizar, since the field is also a boxed Long.
         */
        public Long getTiempoUltimoEditar() {
            return tiempoUltimoEditar;
        }

        public void setTiempoUltimoEditar(Long tiempoUltimoEditar) {
            this.tiempoUltimoEditar = tiempoUltimoEditar;
        }

        public int getTransporteModoID() {
            return transporteModoID;
        }

        public void setTransporteModoID(int transporteModoID) {
            this.transporteModoID = transporteModoID;
        }

        public int getTransportistaID() {
            return transportistaID;
        }

        public void setTransportistaID(int transportistaID) {
            this.transportistaID = transportistaID;
        }

        public double getVolumenPesoTotal() {
            return volumenPesoTotal;
        }

        public void setVolumenPesoTotal(double volumenPesoTotal) {
            this.volumenPesoTotal = volumenPesoTotal;
        }


    }

    // ==================== 内部类：挂单明细 ====================

    public static class SuspendedTicketItem {
        /**
         * Starts at 0; nothing sets it from the owning ticket's header, so it matches
         * TicketColgando.documentoNo only if the caller copies the value across.
         */
        private long documentoNo;
        private String nombreCN;
        /**
         * A double with no range check; setPrecio stores negative values as given.
         */
        private double precio;
        /**
         * An int, so a fractional quantity such as 2.5 cannot be stored; a caller holding a double
         * must round or cast it first, and casting 2.5 to int yields 2.
         */
        private int cantidad;
        private String articuloID;
        private String nombreES;
        private double descuento;
        private String codigoBarra;
        private double descuentoCambioProhibido;
        private String comentario;
        /**
         * An int, unlike codigoBarra, which is a String, so leading zeros of a numeric code are
         * not kept: 00123 is stored as 123.
         */
        private int codigoBarraBalanza;
        private int iva;
        private int necesitaSerialNo;
        private double precioCoste;
        private int propCount;
        private String propID1;
        private String propID2;
        private String propiedad;
        private int req;
        private String serialNo;
        private int temporal;
        /**
         * Starts at 0 and is independent of the item's position in the details list; nothing here
         * sorts the list by it.
         */
        private int ordenNo;

        public long getDocumentoNo() {
            return documentoNo;
        }

        public void setDocumentoNo(long documentoNo) {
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
            // Stores the value as given; zero and negative prices are not rejected.
            this.precio = precio;
        }

        public int getCantidad() {
            return cantidad;
        }

        /**
         * Accepts zero and negative quantities without a check, and does not update the header's
         * cantidadTotal.
         */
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
            // Stores the value as given, and nothing here applies it to precio or updates the
            // header's descuentoTotal.
            this.descuento = descuento;
        }

        public String getCodigoBarra() {
            return codigoBarra;
        }

        public void setCodigoBarra(String codigoBarra) {
            // Accepts null or an empty string; codigoBarraBalanza is a separate field and is not
            // changed by this setter.
            this.codigoBarra = codigoBarra;
        }

        public int getCodigoBarraBalanza() {
            return codigoBarraBalanza;
        }

        public void setCodigoBarraBalanza(int codigoBarraBalanza) {
            this.codigoBarraBalanza = codigoBarraBalanza;
        }

        public String getComentario() {
            return comentario;
        }

        public void setComentario(String comentario) {
            this.comentario = comentario;
        }

        public double getDescuentoCambioProhibido() {
            return descuentoCambioProhibido;
        }

        public void setDescuentoCambioProhibido(double descuentoCambioProhibido) {
            this.descuentoCambioProhibido = descuentoCambioProhibido;
        }

        public int getIva() {
            return iva;
        }

        public void setIva(int iva) {
            this.iva = iva;
        }

        public int getNecesitaSerialNo() {
            return necesitaSerialNo;
        }

        public void setNecesitaSerialNo(int necesitaSerialNo) {
            this.necesitaSerialNo = necesitaSerialNo;
        }

        public int getOrdenNo() {
            return ordenNo;
        }

        /**
         * Changes only this field; the item keeps its place in the details list until the caller
         * reorders the list.
         */
        public void setOrdenNo(int ordenNo) {
            this.ordenNo = ordenNo;
        }


        public double getPrecioCoste() {
            return precioCoste;
        }

        public void setPrecioCoste(double precioCoste) {
            this.precioCoste = precioCoste;
        }

        public int getPropCount() {
            return propCount;
        }

        public void setPropCount(int propCount) {
            // Stores the count as given, and it is not checked against how many of propID1 and
            // propID2 are non-null.
            this.propCount = propCount;
        }

        public String getPropID1() {
            return propID1;
        }

        public void setPropID1(String propID1) {
            this.propID1 = propID1;
        }

        public String getPropID2() {
            return propID2;
        }

        public void setPropID2(String propID2) {
            this.propID2 = propID2;
        }

        public String getPropiedad() {
            return propiedad;
        }

        public void setPropiedad(String propiedad) {
            this.propiedad = propiedad;
        }

        public int getReq() {
            return req;
        }

        public void setReq(int req) {
            this.req = req;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            // Stores the value as given, with no check against necesitaSerialNo, so either field
            // can be set without the other.
            this.serialNo = serialNo;
        }

        public int getTemporal() {
            return temporal;
        }

        public void setTemporal(int temporal) {
            // Stores any int value; no other field in the class reads it.
            this.temporal = temporal;
        }


    }
}
