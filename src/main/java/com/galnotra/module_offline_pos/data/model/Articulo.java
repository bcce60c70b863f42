/*
 * Maps one article record from JSON with Gson: each field is public, typed String and bound by
 * @SerializedName to an all-lowercase key, so the JSON keys, not the Java field names, decide what
 * is filled. Prices, quantities, discounts, stock limits and flags all arrive as text and are left
 * unparsed here, for callers to convert. A key absent from the JSON leaves its field null. Getters
 * and setters exist for only five fields, and they read and write the same public fields that
 * callers may also touch directly.
 */
package com.galnotra.module_offline_pos.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one and every field
 * starts as null.
 */
public class Articulo {

    @SerializedName("articuloid")
    public String ArticuloID ;



    @SerializedName("nombrees")
    public String NombreES ;


    @SerializedName("nombrecn")
    public String NombreCN ;


    /**
     * The Ali-prefixed fields from aliadjuncion to alipesototal are all free text; dates and
     * weights among them are kept as strings, not parsed.
     */
    @SerializedName("aliadjuncion")
    public String AliAdjuncion ;



    @SerializedName("alifechacaducada")
    public String AliFechaCaducada ;


    @SerializedName("aliimportador")
    public String AliImportador ;


    @SerializedName("aliingrediente")
    public String AliIngrediente ;


    @SerializedName("alilugarfabricante")
    public String AliLugarFabricante ;


    @SerializedName("alinumerolote")
    public String AliNumeroLote ;


    @SerializedName("alinumerosanitario")
    public String AliNumeroSanitario ;


    @SerializedName("alipesoneto")
    public String AliPesoNeto ;


    @SerializedName("alipesototal")
    public String AliPesoTotal ;


    @SerializedName("bloqueado")
    public String Bloqueado ;



    /**
     * Cantidad1 to Cantidad5 are separate string fields with matching keys cantidad1 to cantidad5;
     * nothing in this class ties them to the numbered prices or discounts.
     */
    @SerializedName("cantidad1")
    public String Cantidad1 ;


    @SerializedName("cantidad2")
    public String Cantidad2 ;


    @SerializedName("cantidad3")
    public String Cantidad3 ;


    @SerializedName("cantidad4")
    public String Cantidad4 ;

    @SerializedName("cantidad5")
    public String Cantidad5 ;



    @SerializedName("cantidadporunidad")
    public String CantidadPorUnidad ;


    @SerializedName("cantidadporunidad2")
    public String CantidadPorUnidad2 ;


    @SerializedName("claseid")
    public String ClaseID ;


    @SerializedName("codigobarra")
    public String CodigoBarra;


    @SerializedName("descripcion")
    public String Descripcion ;


    @SerializedName("descuento")
    public String Descuento ;



    /**
     * Descuento1 to Descuento6 are kept apart from Descuento, which is the only discount field
     * with a getter and setter.
     */
    @SerializedName("descuento1")
    public String Descuento1 ;


    @SerializedName("descuento2")
    public String Descuento2 ;


    @SerializedName("descuento3")
    public String Descuento3 ;


    @SerializedName("descuento4")
    public String Descuento4 ;


    @SerializedName("descuento5")
    public String Descuento5 ;


    @SerializedName("descuento6")
    public String Descuento6 ;


    /**
     * Arrives as text, while the item table declares a column of the same name as REAL.
     */
    @SerializedName("descuentocambioprohibido")
    public String DescuentoCambioProhibido ;

    @SerializedName("empresaid")
    public String EmpresaID ;



    @SerializedName("dibujoid")
    public String DibujoID ;


    @SerializedName("facturaporcentaje")
    public String FacturaPorcentaje ;


    @SerializedName("fechacaducada")
    public String FechaCaducada ;


    @SerializedName("fechapreciocoste")
    public String FechaPrecioCoste ;



    @SerializedName("maxistock")
    public String MaxiStock ;


    @SerializedName("ministock")
    public String MiniStock ;


    @SerializedName("multicodigo")
    public String MultiCodigo ;


    /**
     * Nombre1 to Nombre9 map keys nombre1 to nombre9 and are separate from NombreES and NombreCN.
     */
    @SerializedName("nombre1")
    public String Nombre1 ;


    @SerializedName("nombre2")
    public String Nombre2 ;


    @SerializedName("nombre3")
    public String Nombre3 ;


    @SerializedName("nombre4")
    public String Nombre4 ;



    @SerializedName("nombre5")
    public String Nombre5 ;


    @SerializedName("nombre6")
    public String Nombre6 ;


    @SerializedName("nombre7")
    public String Nombre7 ;


    @SerializedName("nombre8")
    public String Nombre8 ;


    @SerializedName("nombre9")
    public String Nombre9 ;


    @SerializedName("observacion")
    public String Observacion ;


    @SerializedName("oferta")
    public String Oferta ;



    @SerializedName("ordenno")
    public String OrdenNo ;


    /**
     * The JSON key is spelled ordernofinal, not ordennofinal, so Gson fills this field only from a
     * key with that exact spelling.
     */
    @SerializedName("ordernofinal")
    public String OrdenNoFinal ;


    /**
     * Precio1 to Precio6 and the named price fields below each hold one price as text;
     * PrecioDetalle is the only one with accessors.
     */
    @SerializedName("precio1")
    public String Precio1 ;


    @SerializedName("precio2")
    public String Precio2 ;


    @SerializedName("precio3")
    public String Precio3 ;


    @SerializedName("precio4")
    public String Precio4 ;



    @SerializedName("precio5")
    public String Precio5 ;


    @SerializedName("precio6")
    public String Precio6 ;


    @SerializedName("precioamigo")
    public String PrecioAmigo ;


    @SerializedName("preciocoste")
    public String PrecioCoste ;


    @SerializedName("preciodetalle")
    public String PrecioDetalle ;


    @SerializedName("preciodomicilio")
    public String PrecioDomicilio ;


    @SerializedName("precioespecial")
    public String PrecioEspecial ;



    @SerializedName("preciofactura")
    public String PrecioFactura ;


    @SerializedName("preciointernet")
    public String PrecioInternet ;


    @SerializedName("preciomayor")
    public String PrecioMayor ;


    @SerializedName("preciooferta")
    public String PrecioOferta ;


    @SerializedName("preciosocio")
    public String PrecioSocio ;


    @SerializedName("privado")
    public String Privado ;


    @SerializedName("prop1titulo")
    public String Prop1Titulo ;



    @SerializedName("prop2titulo")
    public String Prop2Titulo ;


    /**
     * PropCount is text here, while the item table stores propCount as an INTEGER.
     */
    @SerializedName("propcount")
    public String PropCount ;


    @SerializedName("recomendado")
    public String Recomendado ;


    @SerializedName("serialno")
    public String SerialNo ;


    @SerializedName("sitioenalmacen")
    public String SitioEnAlmacen ;


    @SerializedName("sitioenestante")
    public String SitioEnEstante ;



    @SerializedName("unidadnombre")
    public String UnidadNombre ;


    @SerializedName("unidadusarregla")
    public String UnidadUsarRegla ;


    @SerializedName("usardescuentoporcantidad")
    public String UsarDescuentoPorCantidad ;


    @SerializedName("usarprecioporcantidad")
    public String UsarPrecioPorCantidad ;


    @SerializedName("volumenpeso")
    public String VolumenPeso ;

    /**
     * Returns the public field as is, so it is null until JSON or a setter has filled it.
     */
    public String getArticuloID() {
        return this.ArticuloID  ;
    }

    public void setArticuloID(String ArticuloID) {
        this.ArticuloID = ArticuloID;
    }

    public String getNombreES() {
        return this.NombreES;
    }

    public void setNombreES(String NombreES) {
        this.NombreES = NombreES;
    }

    public String getNombreCN() {
        return this.NombreCN;
    }

    public void setNombreCN(String NombreCN) {
        this.NombreCN = NombreCN;
    }

    /**
     * Returns the unparsed text; a caller doing arithmetic must parse it and handle null or a
     * non-numeric value.
     */
    public String getPrecioDetalle() {
        return this.PrecioDetalle;
    }

    public void setPrecioDetalle(String PrecioDetalle) {
        this.PrecioDetalle = PrecioDetalle;
    }

    /** 商品本身的折扣 */
    public String getDescuento() {
        return this.Descuento;
    }

    public void setDescuento(String Descuento) {
        this.Descuento = Descuento;
    }
}
