/*
 * A mutable bean with one field for each column named in VerifactuApiContract.ApiCallLogEntry: an
 * id, keys for a request numero and a response uuid, a timestamp, an upload status and failure
 * reason, plus six display strings. Fields are read and written only through plain getters and
 * setters with no checks, so nulls and empty strings pass straight through.
 */
package com.galnotra.module_sales;

public class ApiCallLog {
    /**
     * Starts at 0 until setId is called; nothing here assigns or checks it.
     */
    private long id;
    private String requestNumeroFk;
    private String responseUuidFk;
    /**
     * Stored as a plain long; this class neither fills it in nor fixes its unit, so the caller
     * that sets it decides both.
     */
    private long timestamp;
    /**
     * Free text with no fixed set of values enforced here; any string, including null, is
     * accepted.
     */
    private String uploadStatus;
    private String failureReason;

    // --- Fields for display ---
    private String displayNumero;
    private String displayUuid;
    /**
     * Kept as a String, so amounts are neither parsed nor formatted by this class.
     */
    private String displayImporteTotal;
    private String displayNombreCliente;
    private String displayFechaExpedicion;
    private String displayDescripcion;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getRequestNumeroFk() { return requestNumeroFk; }
    public void setRequestNumeroFk(String requestNumeroFk) { this.requestNumeroFk = requestNumeroFk; }
    public String getResponseUuidFk() { return responseUuidFk; }
    public void setResponseUuidFk(String responseUuidFk) { this.responseUuidFk = responseUuidFk; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getUploadStatus() { return uploadStatus; }
    public void setUploadStatus(String uploadStatus) { this.uploadStatus = uploadStatus; }
    public String getFailureReason() { return failureReason; }
    public void setFailureReason(String failureReason) { this.failureReason = failureReason; }

    // --- Getters and setters for the display fields ---
    public String getDisplayNumero() { return displayNumero; }
    public void setDisplayNumero(String displayNumero) { this.displayNumero = displayNumero; }
    public String getDisplayUuid() { return displayUuid; }
    public void setDisplayUuid(String displayUuid) { this.displayUuid = displayUuid; }
    public String getDisplayImporteTotal() { return displayImporteTotal; }
    public void setDisplayImporteTotal(String displayImporteTotal) { this.displayImporteTotal = displayImporteTotal; }
    public String getDisplayNombreCliente() { return displayNombreCliente; }
    public void setDisplayNombreCliente(String displayNombreCliente) { this.displayNombreCliente = displayNombreCliente; }
    public String getDisplayFechaExpedicion() { return displayFechaExpedicion; }
    public void setDisplayFechaExpedicion(String displayFechaExpedicion) { this.displayFechaExpedicion = displayFechaExpedicion; }

    public String getDisplayDescripcion() { return displayDescripcion; }
    public void setDisplayDescripcion(String displayDescripcion) { this.displayDescripcion = displayDescripcion; }

    /**
     * Prints the six core fields but, of the display fields, only displayNumero; the other five
     * never appear in the output.
     */
    @Override
    public String toString() {
        return "ApiCallLog{" +
                "id=" + id +
                ", requestNumeroFk='" + requestNumeroFk + '\'' +
                ", responseUuidFk='" + responseUuidFk + '\'' +
                ", timestamp=" + timestamp +
                ", uploadStatus='" + uploadStatus + '\'' +
                ", failureReason='" + failureReason + '\'' +
                ", displayNumero='" + displayNumero + '\'' +
                '}';
    }
}
