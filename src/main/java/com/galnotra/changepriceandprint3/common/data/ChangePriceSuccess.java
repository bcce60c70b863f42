package com.galnotra.changepriceandprint3.common.data;

/**
 * Reply of /articulo/add and /articulo/update: code "200" means saved.
 */
public class ChangePriceSuccess {

    private String code;

    public String getCode() {
        return code;
    }
}
