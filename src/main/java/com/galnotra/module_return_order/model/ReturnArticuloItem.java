/*
 * One immutable line of a return list. A line is built either from a product lookup, or from
 * server detail rows through fromReturnedArticuloList. It becomes a request element through
 * toReturnArticulo. Changing a line means building a new instance; the screen that adds items
 * keeps the id and lowers the amount this way.
 */
package com.galnotra.module_return_order.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 退货清单中的一行。value 是提交给服务器的编码（无条码商品为 "0"），amount 为负数。
 */
public class ReturnArticuloItem {
    /**
     * A random UUID string that identifies the line locally. It is not passed on by
     * toReturnArticulo.
     */
    private final String id;
    /**
     * 1 when value is the product barcode and 0 otherwise; sent as isBarCode.
     */
    private final int type;
    private final String value;
    private final int amount;
    private final String nombre;
    private final double precio;
    /**
     * The stock at lookup time; lines rebuilt from server rows carry 0.
     */
    private final int originalStock;
    private final String codigobarra;
    private final String articuloid;
    private final boolean manualInput;

    public ReturnArticuloItem(String id, int type, String value, int amount, String nombre, double precio,
                              int originalStock, String codigobarra, String articuloid, boolean manualInput) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.amount = amount;
        this.nombre = nombre;
        this.precio = precio;
        this.originalStock = originalStock;
        this.codigobarra = codigobarra;
        this.articuloid = articuloid;
        this.manualInput = manualInput;
    }

    /**
     * 服务器明细转为清单行：编码取添加时提交的编码，没有库存数据（记为 0），商品编号 "0" 为无条码商品。
     */
    public static List<ReturnArticuloItem> fromReturnedArticuloList(List<ReturnedArticulo> list) {
        List<ReturnArticuloItem> items = new ArrayList<>();
        for (ReturnedArticulo a : list) {
            // Null ids and barcodes become empty strings, so the comparisons below do not fail on
            // them.
            String articuloId = a.getArticuloID() == null ? "" : a.getArticuloID();
            String barcode = a.getCodigoBarra() == null ? "" : a.getCodigoBarra();
            // Falls back to the article id when comentario is null or empty. For example,
            // comentario "" with articuloID "A12" gives code "A12".
            String code = a.getComentario() == null || a.getComentario().isEmpty() ? articuloId : a.getComentario();
            // Type is 1 only when the barcode is non-empty and equals the code. For example,
            // barcode "789" with comentario "789" gives 1, while an empty comentario falling back
            // to "A12" gives 0. The quantity is cut to an int, so -2.5 becomes -2. ManualInput is
            // true only when the article id is exactly "0".
            items.add(new ReturnArticuloItem(UUID.randomUUID().toString(),
                    !barcode.isEmpty() && barcode.equals(code) ? 1 : 0, code, a.getCantidad().intValue(),
                    a.getNombreES() == null ? "" : a.getNombreES(), a.getPrecio(), 0, barcode, articuloId,
                    "0".equals(articuloId)));
        }
        return items;
    }

    /**
     * Carries only type, value, amount, price and name; id, stock, barcode, article id and
     * manualInput stay local.
     */
    public SubmitReturnOrderRequest.ReturnArticulo toReturnArticulo() {
        return new SubmitReturnOrderRequest.ReturnArticulo(type, value, amount, precio, nombre);
    }

    /**
     * 查询商品时的库存
     */
    public int getCurrentStock() {
        return originalStock;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getAmount() {
        return amount;
    }

    public String getNombre() {
        return nombre;
    }

    public double getPrecio() {
        return precio;
    }

    public int getOriginalStock() {
        return originalStock;
    }

    public String getCodigobarra() {
        return codigobarra;
    }

    public String getArticuloid() {
        return articuloid;
    }

    public boolean isManualInput() {
        return manualInput;
    }
}
