package com.galnotra.changepriceandprint3.common.data;

import com.galnotra.common.model.Supplier;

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

    /** One supplier: the same record as common.model.Supplier. */
    public static class DataBean extends Supplier {
    }
}
