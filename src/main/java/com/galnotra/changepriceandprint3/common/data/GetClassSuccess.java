package com.galnotra.changepriceandprint3.common.data;

import java.util.List;

/**
 * Reply of /articulo/getClass: the article classes, code "200" when given.
 */
public class GetClassSuccess {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String claseid;
        private String nombreES;

        public String getClaseid() {
            return claseid;
        }

        public String getNombreES() {
            return nombreES;
        }
    }
}
