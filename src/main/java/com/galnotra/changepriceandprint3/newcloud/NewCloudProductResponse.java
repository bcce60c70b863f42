package com.galnotra.changepriceandprint3.newcloud;

import com.galnotra.changepriceandprint3.price.priceprint.data.CloudProductResponse;

/**
 * Reply of the new cloud API get_remote_articulo_with_precio_coste: {success, data}. The record
 * is the same as the older cloud API's; only the envelope differs.
 */
public class NewCloudProductResponse {

    private boolean success;
    private DataBean data;

    public boolean getSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends CloudProductResponse.DataBean {
    }
}
