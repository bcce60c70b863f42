/*
 * Holds the lines of one order returned by the order-info call, as a list of per-article entries
 * added to the base response type.
 */
package com.galnotra.changepriceandprint3.purchase.checkgoods.data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Answer of /Scem/dy_dz_order_info: the lines of one order.
 */
public class GetDuihuo3Success extends GetDuihuo21Success {

    /**
     * Stays null unless the response sets it; each element is one article line of the order.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only getters are declared, so the values come in by reflection on these exact field names;
     * the capitalised names must stay as they are.
     */
    public static class DataBean {
        private String NombreES;
        private String ArticuloID;
        /** Counted quantity, as text. */
        private String Comentario;
        /** Ordered quantity. */
        private BigDecimal Cantidad;
        private String DocumentoNo;

        public String getNombreES() {
            return NombreES;
        }

        public String getArticuloID() {
            return ArticuloID;
        }

        public String getComentario() {
            return Comentario;
        }

        public BigDecimal getCantidad() {
            return Cantidad;
        }

        public String getDocumentoNo() {
            return DocumentoNo;
        }
    }
}
