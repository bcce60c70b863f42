package com.galnotra.changepriceandprint3.purchase.checkgoods.data;

/**
 * Answer of the order edits, approve and proofread calls: only the code is read. The other
 * answers of the order-checking calls add their data to it.
 */
public class GetDuihuo21Success {

    private String code;

    public String getCode() {
        return code;
    }
}
