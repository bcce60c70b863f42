/*
 * Supplier record whose fields Gson fills from the EmpresaID and NombreES keys; being
 * Serializable, it can be put into a Bundle or Intent extra.
 */
package com.galnotra.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Supplier implements Serializable {
    @SerializedName("EmpresaID")
    private String empresaID;
    @SerializedName("NombreES")
    private String nombreES;

    public String getEmpresaID() {
        return empresaID;
    }

    public String getNombreES() {
        return nombreES;
    }
}
