package com.galnotra.changepriceandprint3.common.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of /articulo/proveedor: the suppliers, code "200" when given.
 */
public class GetSupplierSuccess {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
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
}
