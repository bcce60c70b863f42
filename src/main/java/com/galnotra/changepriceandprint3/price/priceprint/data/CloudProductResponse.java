/*
 * Holds a server reply that wraps one product record: an integer status code, a message and a time
 * string around a nested DataBean. The class only stores and returns values through plain getters
 * and setters, with no checks or conversions. Callers read getCode() to decide whether getData()
 * is worth using, and read product fields from the DataBean it returns.
 */
package com.galnotra.changepriceandprint3.price.priceprint.data;

public class CloudProductResponse {

    private int code;
    private String msg;
    private String time;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One product record. Field names start with a capital letter, so each setter assigns from a
     * lowercase parameter without a this qualifier, and any key-based mapping has to match the
     * capitalized spelling exactly.
     */
    public static class DataBean {

        private String ArticuloID;
        private String CodigoBarra;
        private String NombreES;
        private String NombreCN;
        private int ClaseID;
        /**
         * The three prices are kept as text, while ClaseID and Descuento are ints, so callers must
         * parse the price strings before doing any arithmetic on them.
         */
        private String PrecioCoste;
        private String PrecioDetalle;
        private String PrecioMayor;
        private String ProveedorID;
        private int Descuento;

        public String getArticuloID() {
            return ArticuloID;
        }

        public void setArticuloID(String articuloID) {
            ArticuloID = articuloID;
        }

        public String getCodigoBarra() {
            return CodigoBarra;
        }

        public void setCodigoBarra(String codigoBarra) {
            CodigoBarra = codigoBarra;
        }

        public String getNombreES() {
            return NombreES;
        }

        public void setNombreES(String nombreES) {
            NombreES = nombreES;
        }

        public String getNombreCN() {
            return NombreCN;
        }

        public void setNombreCN(String nombreCN) {
            NombreCN = nombreCN;
        }

        public int getClaseID() {
            return ClaseID;
        }

        public void setClaseID(int claseID) {
            ClaseID = claseID;
        }

        public String getPrecioCoste() {
            return PrecioCoste;
        }

        public void setPrecioCoste(String precioCoste) {
            PrecioCoste = precioCoste;
        }

        public String getPrecioDetalle() {
            return PrecioDetalle;
        }

        public void setPrecioDetalle(String precioDetalle) {
            PrecioDetalle = precioDetalle;
        }

        public String getPrecioMayor() {
            return PrecioMayor;
        }

        public void setPrecioMayor(String precioMayor) {
            PrecioMayor = precioMayor;
        }

        public String getProveedorID() {
            return ProveedorID;
        }

        public void setProveedorID(String proveedorID) {
            ProveedorID = proveedorID;
        }

        public int getDescuento() {
            return Descuento;
        }

        public void setDescuento(int descuento) {
            Descuento = descuento;
        }
    }
}
