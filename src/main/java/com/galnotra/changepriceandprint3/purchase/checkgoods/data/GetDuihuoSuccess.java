/*
 * Lists the purchase orders waiting for a goods check, each with its document number, a name, a
 * money total and a text approval flag.
 */
package com.galnotra.changepriceandprint3.purchase.checkgoods.data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Answer of /Scem/dy_dz_order: the purchase orders to check, one DataBean per order.
 */
public class GetDuihuoSuccess extends GetDuihuo21Success {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String DocumentoNo;
        private String ProNombreES;
        /**
         * BigDecimal keeps the total's decimals exact instead of rounding them as a double would.
         */
        private BigDecimal Total;
        /** "1" approved (已审), "0" not yet. */
        private String Bloqueado;

        public String getDocumentoNo() {
            return DocumentoNo;
        }

        public String getProNombreES() {
            return ProNombreES;
        }

        public BigDecimal getTotal() {
            return Total;
        }

        /**
         * Returns the raw text, so callers compare it as a string, e.g.
         * "1".equals(getBloqueado()), which is also false for null.
         */
        public String getBloqueado() {
            return Bloqueado;
        }
    }
}
