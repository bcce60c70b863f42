package com.galnotra.changepriceandprint3.common.data;

import java.util.List;

/**
 * Reply of the cloud class list (/api/scem/articuloclase): code 1 means success. The fields keep
 * the capitalized spelling of the response keys.
 */
public class CategoryResponse {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int ClaseID;
        private String NombreES;
        private String NombreCN;

        public int getClaseID() {
            return ClaseID;
        }

        public void setClaseID(int claseID) {
            ClaseID = claseID;
        }

        public String getNombreES() {
            return NombreES;
        }

        public void setNombreES(String nombreES) {
            NombreES = nombreES;
        }

        public void setNombreCN(String nombreCN) {
            NombreCN = nombreCN;
        }
    }
}
