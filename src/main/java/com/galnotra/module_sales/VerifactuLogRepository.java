/*
 * Records each invoice submission attempt. The request is upserted by its numero, a successful
 * response is upserted by its uuid, and an api_call_logs row stores the status, a timestamp and
 * copied display fields. addApiCallLog returns that row's id, which the update methods later use
 * to rewrite its status, response link or client name. The readers build ApiCallLog objects
 * through mapCursorToApiCallLog, newest first, and getRequestForLog follows a log row's numero
 * back to the stored request JSON. Errors inside the database calls are logged and turned into -1,
 * false, null or an empty list.
 */
package com.galnotra.module_sales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galnotra.module_sales.model.VerifactuCreateRequest;
import com.galnotra.module_sales.model.VerifactuCreateResponse;

import java.util.ArrayList;
import java.util.List;

public class VerifactuLogRepository {
    private static final String TAG = "VerifactuLogRepo";
    private VerifactuDbHelper dbHelper;
    private Gson gson;

    public VerifactuLogRepository(Context context) {
        // The application context is used so the helper does not keep a shorter-lived context,
        // such as an activity, alive.
        dbHelper = new VerifactuDbHelper(context.getApplicationContext());
        gson = new Gson();
    }

    /**
     * Maps request fields to verifactu_requests columns. The line items are stored as their own
     * JSON, and the whole object is serialized again into raw_request_json, which getRequestForLog
     * later parses back. A null request gives an empty map, which addApiCallLog treats as an
     * error.
     */
    private ContentValues getRequestContentValues(VerifactuCreateRequest requestPojo) {
        ContentValues values = new ContentValues();
        if (requestPojo == null) {
            Log.w(TAG, "getRequestContentValues called with null requestPojo");
            return values; // Return empty values if requestPojo is null
        }
        values.put("numero", requestPojo.getNumero());
        values.put("serie", requestPojo.getSerie());
        values.put("fecha_expedicion", requestPojo.getFechaExpedicion());
        values.put("tipo_factura", requestPojo.getTipoFactura());
        values.put("descripcion", requestPojo.getDescripcion());
        values.put("nif", requestPojo.getNif());
        values.put("nombre_cliente", requestPojo.getNombre());
        values.put("importe_total", requestPojo.getImporteTotal());
        
        // When there is no list of line items, SQL NULL is stored in place of serialized JSON.
        if (requestPojo.getLineas() != null) {
            String lineasJson = gson.toJson(requestPojo.getLineas());
            values.put("lineas_json", lineasJson);
        } else {
            values.putNull("lineas_json");
        }
        String rawRequestJson = gson.toJson(requestPojo);
        values.put("raw_request_json", rawRequestJson);
        return values;
    }

    /**
     * Without a uuid the map holds no primary key and at most raw_response_json. addApiCallLog
     * calls this only after checking the uuid and the raw JSON, and it also checks
     * containsKey("uuid"), so a keyless map is never inserted.
     */
    private ContentValues getResponseContentValues(VerifactuCreateResponse responsePojo, String rawResponseJsonString) {
        ContentValues values = new ContentValues();
         if (responsePojo == null) {
            Log.w(TAG, "getResponseContentValues called with null responsePojo");
            return values; // Return empty values
        }
        if (responsePojo.getUuid() == null) {
            Log.w(TAG, "getResponseContentValues called for responsePojo without UUID. Raw JSON: " + rawResponseJsonString);
            // Still save raw JSON if UUID is null but raw JSON is present
            if (rawResponseJsonString != null) values.put("raw_response_json", rawResponseJsonString);
            return values;
        }
        values.put("uuid", responsePojo.getUuid());
        values.put("estado", responsePojo.getEstado());
        values.put("url_aeat", responsePojo.getUrl());
        values.put("qr_base64", responsePojo.getQr());
        values.put("error_message_response", responsePojo.getError());
        values.put("raw_response_json", rawResponseJsonString);
        return values;
    }

    /**
     * Adds a record of the API call (request and response or failure) to the database.
     * Also populates the display fields in the api_call_logs entry.
     * @param requestPojo The request DTO.
     * @param responsePojo The response DTO. Can be null if uploadStatus is FAILURE.
     * @param rawResponseJson The raw JSON response string. Can be null if uploadStatus is FAILURE.
     * @param success True if the API call was successful, false otherwise.
     * @param failureReason The reason for failure, if applicable.
     * @return The row ID of the inserted api_call_logs entry, or -1 if error.
     */
    public long addApiCallLog(
        VerifactuCreateRequest requestPojo, 
        VerifactuCreateResponse responsePojo, 
        String rawResponseJson, 
        boolean success, 
        String failureReason
        ) {
        // The numero links the log row to its request row and is NOT NULL in the schema, so
        // nothing is written without it.
        if (requestPojo == null || requestPojo.getNumero() == null) {
            Log.e(TAG, "Request or request numero cannot be null for logging.");
            return -1;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = -1;
        // The request upsert, the optional response upsert and the log insert share one
        // transaction, so an exception leaves none of them stored.
        db.beginTransaction();
        try {
            // Ensure Request exists. CONFLICT_REPLACE means if PK (numero) exists, it updates. Otherwise, inserts.
            ContentValues requestValues = getRequestContentValues(requestPojo);
            // Since numero was checked above, the map always holds at least numero. If this return
            // were taken, finally would end the transaction without marking it successful, so
            // nothing would be kept.
            if (requestValues.size() > 0) { // Ensure there's something to insert/update
                 // CONFLICT_REPLACE deletes and reinserts any row with the same numero, so
                 // resubmitting an invoice overwrites its stored request. Older log rows keep
                 // pointing at that numero.
                 db.insertWithOnConflict("verifactu_requests", null, requestValues, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                 Log.e(TAG, "Request content values are empty. Cannot log for numero: " + requestPojo.getNumero());
                 return -1;
            }

            // Insert Response only if successful and responsePojo is available
            if (success && responsePojo != null && responsePojo.getUuid() != null && rawResponseJson != null) {
                ContentValues responseValues = getResponseContentValues(responsePojo, rawResponseJson); 
                if (responseValues.size() > 0 && responseValues.containsKey("uuid")) {
                    db.insertWithOnConflict("verifactu_responses", null, responseValues, SQLiteDatabase.CONFLICT_REPLACE);
                } else {
                    Log.w(TAG, "Response values prepared for SUCCESS log, but are empty or missing UUID. Response UUID: " + (responsePojo != null ? responsePojo.getUuid() : "null"));
                }
            } else if (!success && responsePojo != null && rawResponseJson != null && responsePojo.getError() != null) { // Check for business failure with response data
                 Log.d(TAG, "Business failure, but responsePojo and rawResponseJson are available. Raw: " + rawResponseJson);
            }

            // Log the API call event
            ContentValues logValues = new ContentValues();
            logValues.put("request_numero_fk", requestPojo.getNumero());
            // The time is in epoch milliseconds, which is the key both list queries sort on.
            logValues.put("timestamp", System.currentTimeMillis());

            // Example: a success with uuid "A" sets response_uuid_fk and display_uuid to "A" and
            // failure_reason to NULL. A failure carrying the same response leaves both uuid
            // columns NULL and stores failureReason.
            if (success) {
                logValues.put("upload_status", "SUCCESS");
                if (responsePojo != null && responsePojo.getUuid() != null) {
                    logValues.put("response_uuid_fk", responsePojo.getUuid());
                    logValues.put("display_uuid", responsePojo.getUuid());
                } else {
                     Log.w(TAG, "Business success reported, but responsePojo or its UUID is null.");
                     logValues.putNull("response_uuid_fk");
                     logValues.putNull("display_uuid");
                }
                logValues.putNull("failure_reason"); 
            } else {
                logValues.put("upload_status", "FAILURE");
                logValues.put("failure_reason", failureReason);
                // For a FAILURE the response FK stays NULL, even if the response carries a UUID.
                if (responsePojo != null && responsePojo.getUuid() != null) {
                    Log.d(TAG, "Logging FAILURE, but responsePojo contains a UUID: " + responsePojo.getUuid() + ". This UUID will NOT be set as RESPONSE_UUID_FK for a FAILURE log.");
                }
                logValues.putNull("response_uuid_fk");
                logValues.putNull("display_uuid"); // Also null the display UUID for failure logs
            }

            // Populate display fields from requestPojo
            logValues.put("display_numero", requestPojo.getNumero());
            logValues.put("display_importe_total", requestPojo.getImporteTotal());
            logValues.put("display_nombre_cliente", requestPojo.getNombre());
            logValues.put("display_fecha_expedicion", requestPojo.getFechaExpedicion());
            logValues.put("display_descripcion", requestPojo.getDescripcion());

            // insert reports failure by returning -1 instead of throwing. The transaction is still
            // committed below, so the request and response rows stay while the caller receives -1.
            rowId = db.insert("api_call_logs", null, logValues); 
            if (rowId == -1) {
                 Log.e(TAG, "Failed to insert api_call_log for numero: " + requestPojo.getNumero());
            }
            
            db.setTransactionSuccessful(); // Mark transaction as successful if all operations completed

        } catch (Exception e) {
            Log.e(TAG, "Error adding API call log in DB for numero: " + (requestPojo != null ? requestPojo.getNumero() : "null"), e);
            rowId = -1; // Ensure rowId is -1 on error
        } finally {
            db.endTransaction(); // Always end transaction
        }
        return rowId;
    }

    /**
     * Updates an existing API call log entry to FAILURE status.
     * @param logId The ID of the log entry to update.
     * @param failureReason The reason for failure.
     * @return true if successful, false otherwise.
     */
    public boolean updateExistingLogAsFailure(long logId, String failureReason) {
        // Only -1, the error value from addApiCallLog, is rejected up front. Any other id that
        // matches no row makes update return 0, and this method then returns false.
        if (logId == -1) {
            Log.e(TAG, "Invalid logId for updating log as failure.");
            return false;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("upload_status", "FAILURE");
        values.put("failure_reason", failureReason);
        // Both response references are cleared so the row matches the FAILURE rows that
        // addApiCallLog writes, which never link a response.
        values.putNull("response_uuid_fk"); // No response
        values.putNull("display_uuid"); // No UUID
        // Refreshing the timestamp moves the row to the top of the newest-first lists.
        values.put("timestamp", System.currentTimeMillis()); 

        try {
            int rowsAffected = db.update(
                "api_call_logs",
                values,
                "_id=?",
                new String[]{String.valueOf(logId)}
            );
            return rowsAffected > 0;
        } catch (Exception e) {
            Log.e(TAG, "Error updating existing log as failure for logId: " + logId, e);
            return false;
        }
    }

    /**
     * Works like updateExistingLogAsFailure, but it writes the status CANCELED, stores the reason
     * in failure_reason and leaves response_uuid_fk and display_uuid as they were.
     */
    public boolean updateExistingLogAsCanceled(long logId, String reason) {
        if (logId == -1) {
            Log.e(TAG, "Invalid logId for updating log as canceled.");
            return false;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("upload_status", "CANCELED");
        values.put("failure_reason", reason); 
        values.put("timestamp", System.currentTimeMillis()); 

        // Starting from 0 means a caught exception makes the method return false.
        int rowsAffected = 0;
        try {
            rowsAffected = db.update(
                "api_call_logs",
                values,
                "_id=?",
                new String[]{String.valueOf(logId)}
            );
        } catch (Exception e) {
            Log.e(TAG, "Error updating existing log as canceled for logId: " + logId, e);
        }
        return rowsAffected > 0;
    }

    /**
     * Updates the display_nombre_cliente for an existing log entry.
     * @param logId The ID of the log entry to update.
     * @param nombreCliente The name of the client to set.
     * @return true if successful, false otherwise.
     */
    public boolean updateDisplayNombreCliente(long logId, String nombreCliente) {
        // The same -1 guard as the other updates. An id that matches no row still results in
        // false.
        if (logId == -1) {
            Log.e(TAG, "Invalid logId for updating display nombre_cliente.");
            return false;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the display copy changes. The client name in the stored request row and in its raw
        // JSON stays as first written, so getRequestForLog still returns the old name.
        values.put("display_nombre_cliente", nombreCliente);
        // Update timestamp to reflect this enrichment
        values.put("timestamp", System.currentTimeMillis());

        int rowsAffected = 0;
        try {
            rowsAffected = db.update(
                "api_call_logs",
                values,
                "_id=?",
                new String[]{String.valueOf(logId)}
            );
        } catch (Exception e) {
            Log.e(TAG, "Error updating display nombre_cliente for logId: " + logId, e);
        }
        return rowsAffected > 0;
    }

    /**
     * Returns every log row, newest first, including CANCELED ones. On a query error it returns
     * the rows read so far, possibly none, instead of throwing.
     */
    public List<ApiCallLog> getAllApiCallLogs() {
        List<ApiCallLog> logs = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The same twelve columns are listed in getApiCallLogsByStatus and getApiCallLogById.
        // mapCursorToApiCallLog reads most of them with getColumnIndexOrThrow, so dropping any
        // column other than response_uuid_fk, failure_reason or display_uuid makes the mapping
        // throw.
        String[] projection = {
            "_id",
            "request_numero_fk",
            "response_uuid_fk",
            "timestamp",
            "upload_status",
            "failure_reason",
            "display_numero",
            "display_uuid",
            "display_importe_total",
            "display_nombre_cliente",
            "display_fecha_expedicion",
            "display_descripcion"
        };

        // The timestamp is set on insert and reset by every update method, so an edited row sorts
        // by the time of its last change.
        String sortOrder = "timestamp DESC";
        Cursor cursor = null;
        try {
            cursor = db.query(
                "api_call_logs", projection, null, null, null, null, sortOrder);
            while (cursor.moveToNext()) {
                logs.add(mapCursorToApiCallLog(cursor));
            }
        } catch (Exception e) {
            Log.e(TAG, "Error querying all API call logs", e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return logs;
    }

    /**
     * Fetches API call logs from the database based on their upload_status.
     * @param statusFilter Should be "SUCCESS" or "FAILURE".
     * @return A list of ApiCallLog objects matching the filter, or an empty list if none are found or in case of error.
     */
    public List<ApiCallLog> getApiCallLogsByStatus(String statusFilter) {
        // Only SUCCESS and FAILURE are accepted, so CANCELED rows cannot be listed through this
        // method. A null filter fails both equals checks and is rejected the same way.
        if (!"SUCCESS".equals(statusFilter) && !"FAILURE".equals(statusFilter)) {
            Log.w(TAG, "getApiCallLogsByStatus called with invalid status: " + statusFilter);
            return new ArrayList<>(); // Return empty list for invalid filter
        }

        List<ApiCallLog> logs = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] projection = {
            "_id",
            "request_numero_fk",
            "response_uuid_fk",
            "timestamp",
            "upload_status",
            "failure_reason",
            "display_numero",
            "display_uuid",
            "display_importe_total",
            "display_nombre_cliente",
            "display_fecha_expedicion",
            "display_descripcion"
        };

        // The status is passed as a bound argument rather than joined into the SQL text.
        String selection = "upload_status = ?";
        String[] selectionArgs = { statusFilter };
        String sortOrder = "timestamp DESC";

        Cursor cursor = null;
        try {
            cursor = db.query(
                "api_call_logs",
                projection,
                selection,
                selectionArgs,
                null, // groupBy
                null, // having
                sortOrder
            );

            while (cursor.moveToNext()) {
                logs.add(mapCursorToApiCallLog(cursor));
            }
        } catch (Exception e) {
            Log.e(TAG, "Error querying API call logs by status: " + statusFilter, e);
            // In case of error, return whatever was collected, or an empty list if nothing was.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return logs;
    }
    
    /**
     * Reads in two steps: the log row by id, then the request row by its numero. It returns null
     * if either row is missing, the JSON is null or the parse fails. Because requests are upserted
     * by numero, the result is the latest stored request with that numero, which can differ from
     * the one sent when this log row was written.
     */
    public VerifactuCreateRequest getRequestForLog(long logId) {
        VerifactuCreateRequest request = null;
        ApiCallLog logEntry = getApiCallLogById(logId);

        if (logEntry != null && logEntry.getRequestNumeroFk() != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String[] projection = { "raw_request_json" };

            // Query raw_request_json from verifactu_requests table where numero matches requestNumeroFk
            String selection = "numero = ?"; 
            String[] selectionArgs = { logEntry.getRequestNumeroFk() };

            Cursor cursor = null;
            try {
                cursor = db.query(
                    "verifactu_requests",
                    projection,
                    selection,
                    selectionArgs,
                    null,  // don't group the rows
                    null,  // don't filter by row groups
                    null   // don't sort
                );

                if (cursor.moveToFirst()) {
                    String rawRequestJson = cursor.getString(cursor.getColumnIndexOrThrow("raw_request_json"));
                    if (rawRequestJson != null) {
                        try {
                            // A JsonSyntaxException is handled here and leaves request null. Other
                            // errors go to the outer catch.
                            request = gson.fromJson(rawRequestJson, VerifactuCreateRequest.class);
                        } catch (JsonSyntaxException e) {
                            Log.e(TAG, "Error parsing request JSON for numero: " + logEntry.getRequestNumeroFk(), e);
                        }
                    } else {
                        Log.w(TAG, "Raw request JSON is null for numero: " + logEntry.getRequestNumeroFk());
                    }
                } else {
                    Log.w(TAG, "No request entry found for numero: " + logEntry.getRequestNumeroFk());
                }
            } catch (Exception e) {
                Log.e(TAG, "Error getting request for logId: " + logId, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            Log.w(TAG, "getRequestForLog: Log not found or requestNumeroFk is null for logId " + logId);
        }
        return request;
    }

    /**
     * Returns null when no row has this id or when the query throws.
     */
    public ApiCallLog getApiCallLogById(long logId) {
        ApiCallLog log = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] projection = {
            "_id",
            "request_numero_fk",
            "response_uuid_fk",
            "timestamp",
            "upload_status",
            "failure_reason",
            "display_numero",
            "display_uuid",
            "display_importe_total",
            "display_nombre_cliente",
            "display_fecha_expedicion",
            "display_descripcion"
        };

        String selection = "_id = ?";
        String[] selectionArgs = { String.valueOf(logId) };

        Cursor cursor = null;
        try {
            cursor = db.query(
                "api_call_logs", projection, selection, selectionArgs, null, null, null
            );
            if (cursor.moveToFirst()) {
                log = mapCursorToApiCallLog(cursor);
            }
        } catch (Exception e) {
             Log.e(TAG, "Error getting ApiCallLog by ID: " + logId, e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return log;
    }

    /**
     * Expects the cursor to be positioned on a row already, and it never moves the cursor.
     * response_uuid_fk, failure_reason and display_uuid are looked up with getColumnIndex and left
     * unset when absent or NULL. All other columns must be in the projection.
     */
    private ApiCallLog mapCursorToApiCallLog(Cursor cursor) {
        ApiCallLog log = new ApiCallLog();
        log.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        log.setRequestNumeroFk(cursor.getString(cursor.getColumnIndexOrThrow("request_numero_fk")));
        
        int responseUuidFkIndex = cursor.getColumnIndex("response_uuid_fk");
        if (responseUuidFkIndex != -1 && !cursor.isNull(responseUuidFkIndex)) {
             log.setResponseUuidFk(cursor.getString(responseUuidFkIndex));
        }

        log.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
        log.setUploadStatus(cursor.getString(cursor.getColumnIndexOrThrow("upload_status")));
        
        int failureReasonIndex = cursor.getColumnIndex("failure_reason");
        if (failureReasonIndex != -1 && !cursor.isNull(failureReasonIndex)) {
            log.setFailureReason(cursor.getString(failureReasonIndex));
        }

        log.setDisplayNumero(cursor.getString(cursor.getColumnIndexOrThrow("display_numero")));

        int displayUuidIndex = cursor.getColumnIndex("display_uuid");
        if (displayUuidIndex != -1 && !cursor.isNull(displayUuidIndex)) {
            log.setDisplayUuid(cursor.getString(displayUuidIndex));
        }

        log.setDisplayImporteTotal(cursor.getString(cursor.getColumnIndexOrThrow("display_importe_total")));
        log.setDisplayNombreCliente(cursor.getString(cursor.getColumnIndexOrThrow("display_nombre_cliente")));
        log.setDisplayFechaExpedicion(cursor.getString(cursor.getColumnIndexOrThrow("display_fecha_expedicion")));
        log.setDisplayDescripcion(cursor.getString(cursor.getColumnIndexOrThrow("display_descripcion")));
        
        return log;
    }

    /**
     * Deletes only the log row. The request and response rows it referred to stay in their tables.
     */
    public boolean deleteApiCallLog(long logId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsAffected = 0;
        try {
            rowsAffected = db.delete(
                "api_call_logs",
                "_id=?",
                new String[]{String.valueOf(logId)}
            );
        } catch (Exception e) {
            Log.e(TAG, "Error deleting API call log with ID: " + logId, e);
        }
        return rowsAffected > 0;
    }

    /**
     * Removes every log row but leaves verifactu_requests and verifactu_responses untouched. It
     * returns the count that delete reports, or 0 after an exception.
     */
    public int clearAllApiCallLogs() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsAffected = 0; 
        try {
            rowsAffected = db.delete("api_call_logs", null, null);
            Log.i(TAG, rowsAffected + " API call logs cleared from api_call_logs");
        } catch (Exception e) {
            Log.e(TAG, "Error clearing all API call logs", e);
            rowsAffected = 0; 
        }
        return rowsAffected;
    }

    /**
     * Rewrites a log row created earlier once a result arrives. On success with a uuid, the
     * response is upserted and linked. Otherwise both uuid columns are set to NULL, even if the
     * row had a uuid before. failure_reason is overwritten with the argument, including null.
     */
    public boolean updateApiCallLogWithResponse(
        long logId,
        VerifactuCreateRequest requestPojo, 
        VerifactuCreateResponse responsePojo, 
        String rawResponseJson, 
        boolean success, 
        String failureReason) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        boolean updateSuccess = false; 
        try {
            // This stays null unless the response upsert returns a row id, so the log row never
            // points at a response that was not stored.
            String responseUuidFkForInsert = null; 
            
            if (success) {
                if (responsePojo != null && responsePojo.getUuid() != null) {
                    ContentValues responseValues = new ContentValues();
                    responseValues.put("uuid", responsePojo.getUuid());
                    responseValues.put("estado", responsePojo.getEstado());
                    responseValues.put("url_aeat", responsePojo.getUrl());
                    responseValues.put("qr_base64", responsePojo.getQr());
                    responseValues.put("error_message_response", responsePojo.getError());
                    responseValues.put("raw_response_json", rawResponseJson);
                    
                    long responseRowId = db.insertWithOnConflict(
                        "verifactu_responses",
                        null,
                        responseValues,
                        SQLiteDatabase.CONFLICT_REPLACE
                    );
                    
                    if (responseRowId != -1) {
                        responseUuidFkForInsert = responsePojo.getUuid(); 
                    } else {
                        Log.e(TAG, "Failed to insert/replace response for UUID: " + responsePojo.getUuid() + " during log update.");
                    }
                }
            }
            
            ContentValues logValues = new ContentValues();
            logValues.put("upload_status", success ? "SUCCESS" : "FAILURE");
            logValues.put("failure_reason", failureReason);
            logValues.put("timestamp", System.currentTimeMillis());
            // Putting a null String stores SQL NULL, which clears any earlier link.
            logValues.put("response_uuid_fk", responseUuidFkForInsert);
            logValues.put("display_uuid", responseUuidFkForInsert); 
            
            int rowsAffected = db.update(
                "api_call_logs",
                logValues,
                "_id = ?",
                new String[]{String.valueOf(logId)}
            );
    
            // Example: if logId 7 exists, rowsAffected is 1, so the transaction commits and the
            // method returns true. If logId 99 does not exist, rowsAffected is 0 and
            // endTransaction rolls back the response upsert as well.
            if (rowsAffected > 0) {
                db.setTransactionSuccessful();
                updateSuccess = true;
            } else {
                // If no rows were affected, the logId might not have existed
                updateSuccess = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating log with response", e);
            updateSuccess = false;
        } finally {
            db.endTransaction();
        }
        return updateSuccess;
    }
}
