/*
 * Gson target for the health check response, holding its estado, the nif and a message, exposed
 * through getters only.
 */
package com.galnotra.module_sales.model;

/**
 * GET verifactu/health 的返回：{estado, nif, message}
 */
public class VerifactuHealthResponse {
    private String estado;
    private String nif;
    private String message;

    public String getEstado() {
        return estado;
    }

    public String getNif() {
        return nif;
    }

    public String getMessage() {
        return message;
    }
}
