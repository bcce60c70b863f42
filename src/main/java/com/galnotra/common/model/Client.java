/*
 * Serializable client record filled by Gson. Four fields carry explicit JSON names and only those
 * four have getters and setters; the remaining fields are set by reflection and are read nowhere
 * in this class.
 */
package com.galnotra.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets a whole Client travel in an Intent or Bundle.
 */
public class Client implements Serializable {
    /**
     * SerializedName maps the capitalised JSON keys EmpresaID, NombreCN, NombreES and CIF onto
     * these fields; unannotated fields follow whatever naming policy the Gson instance applies.
     */
    @SerializedName("EmpresaID")
    private int empresaID;
    @SerializedName("NombreCN")
    private String nombreCN;
    @SerializedName("NombreES")
    private String nombreES;
    /**
     * No accessors exist for this field or those after it, so only deserialization sets them;
     * numeric fields missing from the JSON stay 0 and string fields stay null.
     */
    private String poblacion;
    private String provincia;
    private String telefono;
    private String domicilio;
    private String countryID;
    private String codigoPostal;
    private String numeroIVA;
    private String email;
    private int descuento;
    private int agenteID;

    public int getEmpresaID() {
        return empresaID;
    }

    public void setEmpresaID(int empresaID) {
        this.empresaID = empresaID;
    }

    public String getNombreCN() {
        return nombreCN;
    }

    public void setNombreCN(String nombreCN) {
        this.nombreCN = nombreCN;
    }

    public String getNombreES() {
        return nombreES;
    }

    public void setNombreES(String nombreES) {
        this.nombreES = nombreES;
    }

    /**
     * Declared below the first accessors but mapped the same way; getCif and setCif give access to
     * it.
     */
    @SerializedName("CIF")
    private String cif;
    private String facturaCEC;
    private String cocheNo;
    private int maxSobregiro;
    private int idioma;
    private int idiomaSerie;
    private String bancoCuentaNo;
    private int descuentoSerie;
    private int descuentoExtra;
    private String observacion;
    private int sexo;
    private String cumpleano;
    private int chinoProhibido;
    private int autoEmailDocumento;
    private int bloqueado;
    private int facturaDescuento;
    private int facturaPorcentaje;
    private String facturaSDIID;
    private String im;
    private String fax;
    private String web;
    private String pais;
    private int precioUsado;
    private int claseID;
    private int envioGasto;
    private int transporteModoID;
    private int transportistaID;
    private int loginEnabled;
    private int necesitaFactura;
    private int imprimirArticuloOrden;
    private int ivaclase;
    private int reglaIVA;
    private int extrajero;
    private String personaContacto;
    private String tarjetaSocioID;
    private int serSocio;
    private String telefono2;

    public String getCif() {
        return cif;
    }

    public void setCif(String cif) {
        this.cif = cif;
    }
}
