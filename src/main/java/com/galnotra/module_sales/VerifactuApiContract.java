/*
 * Collects the table and column name strings for three SQLite tables as constants, in a holder
 * class that cannot be instantiated. Each nested class implements BaseColumns, so it also inherits
 * the standard _ID and _COUNT names. Code that builds or queries these tables can share one
 * spelling of each name instead of repeating literals.
 */
package com.galnotra.module_sales;

import android.provider.BaseColumns;

public final class VerifactuApiContract {

    private VerifactuApiContract() {}

    public static class ApiCallLogEntry implements BaseColumns {
        public static final String TABLE_NAME = "api_call_logs";

        /**
         * Aliases the inherited _ID, "_id", the column name Android's CursorAdapter requires.
         */
        public static final String COLUMN_NAME_ID = BaseColumns._ID;
        /**
         * Its name echoes RequestEntry.COLUMN_NAME_NUMERO, and the next one
         * ResponseEntity.COLUMN_NAME_UUID; these constants declare no foreign key constraint.
         */
        public static final String COLUMN_NAME_REQUEST_NUMERO_FK = "request_numero_fk";
        public static final String COLUMN_NAME_RESPONSE_UUID_FK = "response_uuid_fk";
        public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
        public static final String COLUMN_NAME_UPLOAD_STATUS = "upload_status";
        public static final String COLUMN_NAME_FAILURE_REASON = "failure_reason";

        // --- Columns for offline display ---
        public static final String COLUMN_NAME_DISPLAY_NUMERO = "display_numero";
        /**
         * These repeat request and response column names so that a log row holds its own copy of
         * the values and can be read without touching the other two tables.
         */
        public static final String COLUMN_NAME_DISPLAY_UUID = "display_uuid";
        public static final String COLUMN_NAME_DISPLAY_IMPORTE_TOTAL = "display_importe_total";
        public static final String COLUMN_NAME_DISPLAY_NOMBRE_CLIENTE = "display_nombre_cliente";
        public static final String COLUMN_NAME_DISPLAY_FECHA_EXPEDICION = "display_fecha_expedicion";
        public static final String COLUMN_NAME_DISPLAY_DESCRIPCION = "display_descripcion";
    }

    /**
     * Unlike ApiCallLogEntry, defines no ID alias; its id column is only the inherited _ID.
     */
    public static class RequestEntry implements BaseColumns {
        public static final String TABLE_NAME = "verifactu_requests";

        public static final String COLUMN_NAME_NUMERO = "numero";
        public static final String COLUMN_NAME_SERIE = "serie";
        public static final String COLUMN_NAME_FECHA_EXPEDICION = "fecha_expedicion";
        public static final String COLUMN_NAME_TIPO_FACTURA = "tipo_factura";
        public static final String COLUMN_NAME_DESCRIPCION = "descripcion";
        public static final String COLUMN_NAME_IMPORTE_TOTAL = "importe_total";
        public static final String COLUMN_NAME_NOMBRE_CLIENTE = "nombre_cliente";
        public static final String COLUMN_NAME_NIF = "nif";
        public static final String COLUMN_NAME_LINEAS_JSON = "lineas_json";
        public static final String COLUMN_NAME_RAW_REQUEST_JSON = "raw_request_json";
    }

    public static class ResponseEntity implements BaseColumns {
        public static final String TABLE_NAME = "verifactu_responses";

        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_ESTADO = "estado";
        public static final String COLUMN_NAME_QR_BASE64 = "qr_base64";
        public static final String COLUMN_NAME_URL_AEAT = "url_aeat";
        public static final String COLUMN_NAME_ERROR_MESSAGE_RESPONSE = "error_message_response";
        public static final String COLUMN_NAME_RAW_RESPONSE_JSON = "raw_response_json";
    }
}
