package com.galnotra.changepriceandprint3.purchase.checkgoods.data;

import java.math.BigDecimal;

/**
 * Answer of /Scem/dy_dz_order_info2: one line of an order with its article; data is null when the
 * article is not in the order.
 */
public class GetDuihuo2Success extends GetDuihuo21Success {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ArticuloID;
        /** Ordered quantity. */
        private BigDecimal Cantidad;
        /** Counted quantity, as text. */
        private String Comentario;
        /** Unit price on the order. */
        private BigDecimal Precio;
        private ArticuloBean Articulo;

        public String getArticuloID() {
            return ArticuloID;
        }

        public BigDecimal getCantidad() {
            return Cantidad;
        }

        public String getComentario() {
            return Comentario;
        }

        public BigDecimal getPrecio() {
            return Precio;
        }

        public ArticuloBean getArticulo() {
            return Articulo;
        }
    }

    public static class ArticuloBean {
        private String articuloid;
        private String codigobarra;
        private String nombrees;
        private BigDecimal preciocoste;
        private BigDecimal preciodetalle;
        /** Suggested retail price. */
        private BigDecimal preciosocio;

        public String getArticuloid() {
            return articuloid;
        }

        public String getCodigobarra() {
            return codigobarra;
        }

        public String getNombrees() {
            return nombrees;
        }

        public BigDecimal getPreciocoste() {
            return preciocoste;
        }

        public BigDecimal getPreciodetalle() {
            return preciodetalle;
        }

        public BigDecimal getPreciosocio() {
            return preciosocio;
        }
    }
}
