/*
 * Gson target for the invoice-create response: the created record's uuid, its estado, a url and
 * qr, or an error message, exposed only through getters.
 */
package com.galnotra.module_sales.model;

/**
 * POST verifactu/create 的返回：{uuid, estado, url, qr, error}
 */
public class VerifactuCreateResponse {
    private String uuid;
    private String estado;
    private String url;
    private String qr;
    private String error;

    public String getUuid() {
        return uuid;
    }

    public String getEstado() {
        return estado;
    }

    public String getUrl() {
        return url;
    }

    public String getQr() {
        return qr;
    }

    public String getError() {
        return error;
    }
}
