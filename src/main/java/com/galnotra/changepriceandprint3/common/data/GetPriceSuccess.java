/*
 * Serializable holder for a response: a top-level code and message, plus a nested DataBean with
 * one record's fields. Every member is a plain getter or setter with no validation, conversion or
 * derived value. Primitive fields read as 0 or 0.0 when never set, while the String fields and the
 * BigDecimal stockda start as null. Two accessor pairs, UnidadUsarRegla and Soloporunidad, read
 * and write the same unidadUsarRegla field, so a write through either pair is seen by both
 * getters.
 */
package com.galnotra.changepriceandprint3.common.data;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetPriceSuccess implements Serializable {

    /**
     * code is a String rather than a number, so compare it with equals, not ==.
     */
    private String code;
    /**
     * Null until setData is called; read it with a null check.
     */
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * DataBean is static, so it can be created without an outer instance. It implements
     * Serializable itself because the outer class holds it in a non-transient field, and
     * serializing the outer object also serializes this one.
     */
    public static class DataBean implements Serializable {

        private String empresaid;
        private String articuloid;
        private String codigobarra;
        private String descripcion;
        /**
         * The price fields are primitive doubles, so decimal amounts carry binary floating-point
         * rounding; round or format them before showing or comparing.
         */
        private double preciodetalle;
        private double preciodomicilio;
        private double preciosocio;
        private double preciomayor;
        private double preciofactura;
        private double preciointernet;
        private double precioamigo;
        private double precioespecial;
        private double preciooferta;
        private double preciocoste;
        private String nombrees;
        private String primeraletra;
        private String nombrecn;
        private String pinyin;
        /**
         * The quantity and measure fields are doubles, so fractional values are stored as given.
         */
        private double cantidadporunidad;
        private double cantidadporunidad2;
        private double volumenpeso;
        /**
         * unidadUsarRegla is the one field backing two accessor pairs:
         * getUnidadUsarRegla/setUnidadUsarRegla and getSoloporunidad/setSoloporunidad.
         */
        private int unidadUsarRegla;
        private String claseid;
        private String unidadnombre;
        /**
         * fechapreciocoste, fechacaducada, fechaentrada and tiempodibujomodificado are kept as
         * plain Strings; nothing here parses or checks their format.
         */
        private String fechapreciocoste;
        private double descuento;
        private double valedescuento;
        private double facturaporcentaje;
        private String fechacaducada;
        private String proveedorid;
        /**
         * These int fields accept any int value; nothing limits them to 0 or 1, and they read 0
         * until set.
         */
        private int oferta;
        private int privado;
        private int usarprecioporcantidad;
        private int usardescuentoporcantidad;
        /**
         * The numbered slots run from 1 to 6 for precio and descuento and from 1 to 5 for
         * cantidad, each with its own getter and setter.
         */
        private double precio1;
        private double descuento1;
        private double cantidad1;
        private double precio2;
        private double descuento2;
        private double cantidad2;
        private double precio3;
        private double descuento3;
        private double cantidad3;
        private double precio4;
        private double descuento4;
        private double cantidad4;
        private double precio5;
        private double descuento5;
        private double cantidad5;
        private double precio6;
        private double descuento6;
        private String sitioenalmacen;
        private double ministock;
        private double maxistock;
        /**
         * stockda is the only numeric field held as a reference type, so unlike the doubles it can
         * be null, and it keeps exact decimal digits.
         */
        private BigDecimal stockda;
        /**
         * dibujomd5 and dibujo are separate Strings; neither setter computes or updates the other.
         */
        private String dibujomd5;
        private String tiempodibujomodificado;
        private int descuentocambioprohibido;
        private int agregarporadjunto;
        private String multicodigo;
        private String consultaparcial;
        private String fechaentrada;
        private int bloqueado;
        private int signoespecial;
        private String observacion;
        private String dibujo;
        /**
         * The setter for proveedordd is placed before the other accessors, and its getter comes
         * later.
         */
        private String proveedordd;

        public String getEmpresaid() {
            return empresaid;
        }

        public void setEmpresaid(String empresaid) {
            this.empresaid = empresaid;
        }

        public void setProveedordd(String proveedordd) {
            this.proveedordd = proveedordd;
        }

        public int getUnidadUsarRegla() {
            return unidadUsarRegla;
        }

        /**
         * The parameter name differs from the field, but this writes unidadUsarRegla directly,
         * exactly as setSoloporunidad does.
         */
        public void setUnidadUsarRegla(int unidad_usar_regla) {
            this.unidadUsarRegla = unidad_usar_regla;
        }

        /**
         * Returns the stored reference itself. BigDecimal is immutable, so a caller cannot change
         * the stored value through it.
         */
        public BigDecimal getStockda() {
            return stockda;
        }

        /**
         * Null is accepted and then returned as is by getStockda.
         */
        public void setStockda(BigDecimal stockda) {
            this.stockda = stockda;
        }

        public String getProveedordd() {
            return proveedordd;
        }

        public String getArticuloid() {
            return articuloid;
        }

        public void setArticuloid(String articuloid) {
            this.articuloid = articuloid;
        }

        public String getCodigobarra() {
            return codigobarra;
        }

        public void setCodigobarra(String codigobarra) {
            this.codigobarra = codigobarra;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setDescripcion(String descripcion) {
            this.descripcion = descripcion;
        }

        /**
         * Each price getter returns the raw double as stored, with no rounding or fallback between
         * the different price fields.
         */
        public double getPreciodetalle() {
            return preciodetalle;
        }

        public void setPreciodetalle(double preciodetalle) {
            this.preciodetalle = preciodetalle;
        }

        public double getPreciodomicilio() {
            return preciodomicilio;
        }

        public void setPreciodomicilio(double preciodomicilio) {
            this.preciodomicilio = preciodomicilio;
        }

        public double getPreciosocio() {
            return preciosocio;
        }

        public void setPreciosocio(double preciosocio) {
            this.preciosocio = preciosocio;
        }

        public double getPreciomayor() {
            return preciomayor;
        }

        public void setPreciomayor(double preciomayor) {
            this.preciomayor = preciomayor;
        }

        public double getPreciofactura() {
            return preciofactura;
        }

        public void setPreciofactura(double preciofactura) {
            this.preciofactura = preciofactura;
        }

        public double getPreciointernet() {
            return preciointernet;
        }

        public void setPreciointernet(double preciointernet) {
            this.preciointernet = preciointernet;
        }

        public double getPrecioamigo() {
            return precioamigo;
        }

        public void setPrecioamigo(double precioamigo) {
            this.precioamigo = precioamigo;
        }

        public double getPrecioespecial() {
            return precioespecial;
        }

        public void setPrecioespecial(double precioespecial) {
            this.precioespecial = precioespecial;
        }

        public double getPreciooferta() {
            return preciooferta;
        }

        public void setPreciooferta(double preciooferta) {
            this.preciooferta = preciooferta;
        }

        public double getPreciocoste() {
            return preciocoste;
        }

        public void setPreciocoste(double preciocoste) {
            this.preciocoste = preciocoste;
        }

        public String getNombrees() {
            return nombrees;
        }

        public void setNombrees(String nombrees) {
            this.nombrees = nombrees;
        }

        public String getPrimeraletra() {
            return primeraletra;
        }

        public void setPrimeraletra(String primeraletra) {
            this.primeraletra = primeraletra;
        }

        public String getNombrecn() {
            return nombrecn;
        }

        public void setNombrecn(String nombrecn) {
            this.nombrecn = nombrecn;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public double getCantidadporunidad() {
            return cantidadporunidad;
        }

        public void setCantidadporunidad(double cantidadporunidad) {
            this.cantidadporunidad = cantidadporunidad;
        }

        public double getCantidadporunidad2() {
            return cantidadporunidad2;
        }

        public void setCantidadporunidad2(double cantidadporunidad2) {
            this.cantidadporunidad2 = cantidadporunidad2;
        }

        public double getVolumenpeso() {
            return volumenpeso;
        }

        public void setVolumenpeso(double volumenpeso) {
            this.volumenpeso = volumenpeso;
        }

        /**
         * Reads the same unidadUsarRegla field as getUnidadUsarRegla.
         */
        public int getSoloporunidad() {
            return unidadUsarRegla;
        }

        /**
         * The last write through either setter wins. For example, setUnidadUsarRegla(2) followed
         * by setSoloporunidad(1) makes both getters return 1.
         */
        public void setSoloporunidad(int soloporunidad) {
            this.unidadUsarRegla = soloporunidad;
        }

        public String getClaseid() {
            return claseid;
        }

        public void setClaseid(String claseid) {
            this.claseid = claseid;
        }

        public String getUnidadnombre() {
            return unidadnombre;
        }

        public void setUnidadnombre(String unidadnombre) {
            this.unidadnombre = unidadnombre;
        }

        public String getFechapreciocoste() {
            return fechapreciocoste;
        }

        public void setFechapreciocoste(String fechapreciocoste) {
            this.fechapreciocoste = fechapreciocoste;
        }

        /**
         * descuento, valedescuento and facturaporcentaje are stored as given; negative values or
         * values above 100 are not rejected here.
         */
        public double getDescuento() {
            return descuento;
        }

        public void setDescuento(double descuento) {
            this.descuento = descuento;
        }

        public double getValedescuento() {
            return valedescuento;
        }

        public void setValedescuento(double valedescuento) {
            this.valedescuento = valedescuento;
        }

        public double getFacturaporcentaje() {
            return facturaporcentaje;
        }

        public void setFacturaporcentaje(double facturaporcentaje) {
            this.facturaporcentaje = facturaporcentaje;
        }

        public String getFechacaducada() {
            return fechacaducada;
        }

        public void setFechacaducada(String fechacaducada) {
            this.fechacaducada = fechacaducada;
        }

        public String getProveedorid() {
            return proveedorid;
        }

        public void setProveedorid(String proveedorid) {
            this.proveedorid = proveedorid;
        }

        public int getOferta() {
            return oferta;
        }

        public void setOferta(int oferta) {
            this.oferta = oferta;
        }

        public int getPrivado() {
            return privado;
        }

        public void setPrivado(int privado) {
            this.privado = privado;
        }

        public int getUsarprecioporcantidad() {
            return usarprecioporcantidad;
        }

        public void setUsarprecioporcantidad(int usarprecioporcantidad) {
            this.usarprecioporcantidad = usarprecioporcantidad;
        }

        public int getUsardescuentoporcantidad() {
            return usardescuentoporcantidad;
        }

        public void setUsardescuentoporcantidad(int usardescuentoporcantidad) {
            this.usardescuentoporcantidad = usardescuentoporcantidad;
        }

        /**
         * The numbered setters do no range or ordering checks between slots, so for example
         * cantidad2 may be set lower than cantidad1.
         */
        public double getPrecio1() {
            return precio1;
        }

        public void setPrecio1(double precio1) {
            this.precio1 = precio1;
        }

        public double getDescuento1() {
            return descuento1;
        }

        public void setDescuento1(double descuento1) {
            this.descuento1 = descuento1;
        }

        public double getCantidad1() {
            return cantidad1;
        }

        public void setCantidad1(double cantidad1) {
            this.cantidad1 = cantidad1;
        }

        public double getPrecio2() {
            return precio2;
        }

        public void setPrecio2(double precio2) {
            this.precio2 = precio2;
        }

        public double getDescuento2() {
            return descuento2;
        }

        public void setDescuento2(double descuento2) {
            this.descuento2 = descuento2;
        }

        public double getCantidad2() {
            return cantidad2;
        }

        public void setCantidad2(double cantidad2) {
            this.cantidad2 = cantidad2;
        }

        public double getPrecio3() {
            return precio3;
        }

        public void setPrecio3(double precio3) {
            this.precio3 = precio3;
        }

        public double getDescuento3() {
            return descuento3;
        }

        public void setDescuento3(double descuento3) {
            this.descuento3 = descuento3;
        }

        public double getCantidad3() {
            return cantidad3;
        }

        public void setCantidad3(double cantidad3) {
            this.cantidad3 = cantidad3;
        }

        public double getPrecio4() {
            return precio4;
        }

        public void setPrecio4(double precio4) {
            this.precio4 = precio4;
        }

        public double getDescuento4() {
            return descuento4;
        }

        public void setDescuento4(double descuento4) {
            this.descuento4 = descuento4;
        }

        public double getCantidad4() {
            return cantidad4;
        }

        public void setCantidad4(double cantidad4) {
            this.cantidad4 = cantidad4;
        }

        public double getPrecio5() {
            return precio5;
        }

        public void setPrecio5(double precio5) {
            this.precio5 = precio5;
        }

        public double getDescuento5() {
            return descuento5;
        }

        public void setDescuento5(double descuento5) {
            this.descuento5 = descuento5;
        }

        public double getCantidad5() {
            return cantidad5;
        }

        public void setCantidad5(double cantidad5) {
            this.cantidad5 = cantidad5;
        }

        public double getPrecio6() {
            return precio6;
        }

        public void setPrecio6(double precio6) {
            this.precio6 = precio6;
        }

        public double getDescuento6() {
            return descuento6;
        }

        public void setDescuento6(double descuento6) {
            this.descuento6 = descuento6;
        }

        /**
         * Stored as given; null or empty strings are not replaced.
         */
        public String getSitioenalmacen() {
            return sitioenalmacen;
        }

        public void setSitioenalmacen(String sitioenalmacen) {
            this.sitioenalmacen = sitioenalmacen;
        }

        /**
         * ministock and maxistock are independent, so a ministock larger than maxistock is
         * accepted without complaint.
         */
        public double getMinistock() {
            return ministock;
        }

        public void setMinistock(double ministock) {
            this.ministock = ministock;
        }

        public double getMaxistock() {
            return maxistock;
        }

        public void setMaxistock(double maxistock) {
            this.maxistock = maxistock;
        }

        public String getDibujomd5() {
            return dibujomd5;
        }

        public void setDibujomd5(String dibujomd5) {
            this.dibujomd5 = dibujomd5;
        }

        public String getTiempodibujomodificado() {
            return tiempodibujomodificado;
        }

        public void setTiempodibujomodificado(String tiempodibujomodificado) {
            this.tiempodibujomodificado = tiempodibujomodificado;
        }

        public int getDescuentocambioprohibido() {
            return descuentocambioprohibido;
        }

        public void setDescuentocambioprohibido(int descuentocambioprohibido) {
            this.descuentocambioprohibido = descuentocambioprohibido;
        }

        public int getAgregarporadjunto() {
            return agregarporadjunto;
        }

        public void setAgregarporadjunto(int agregarporadjunto) {
            this.agregarporadjunto = agregarporadjunto;
        }

        /**
         * multicodigo is a single String; nothing here splits it into separate codes.
         */
        public String getMulticodigo() {
            return multicodigo;
        }

        public void setMulticodigo(String multicodigo) {
            this.multicodigo = multicodigo;
        }

        /**
         * consultaparcial is stored as a String with no conversion.
         */
        public String getConsultaparcial() {
            return consultaparcial;
        }

        public void setConsultaparcial(String consultaparcial) {
            this.consultaparcial = consultaparcial;
        }

        public String getFechaentrada() {
            return fechaentrada;
        }

        public void setFechaentrada(String fechaentrada) {
            this.fechaentrada = fechaentrada;
        }

        /**
         * bloqueado and signoespecial are plain ints; any int value is accepted.
         */
        public int getBloqueado() {
            return bloqueado;
        }

        public void setBloqueado(int bloqueado) {
            this.bloqueado = bloqueado;
        }

        public int getSignoespecial() {
            return signoespecial;
        }

        public void setSignoespecial(int signoespecial) {
            this.signoespecial = signoespecial;
        }

        /**
         * observacion is free text, stored and returned unchanged.
         */
        public String getObservacion() {
            return observacion;
        }

        public void setObservacion(String observacion) {
            this.observacion = observacion;
        }

        public String getDibujo() {
            return dibujo;
        }

        /**
         * The setter does not touch dibujomd5 or tiempodibujomodificado; each must be set
         * separately.
         */
        public void setDibujo(String dibujo) {
            this.dibujo = dibujo;
        }
    }
}
