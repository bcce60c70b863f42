/*
 * Stores invoice submission requests, their responses and one log row per submission attempt in a
 * local SQLite database of three tables. The log table refers to the other two by key and also
 * keeps its own copies of request fields. On first open the helper creates all three tables. On
 * any version change, up or down, it drops them and creates them again, so no stored row survives
 * a schema change.
 */
package com.galnotra.module_sales;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VerifactuDbHelper extends SQLiteOpenHelper {
    /**
     * Changing this number makes the framework call onUpgrade or onDowngrade on the next open, and
     * both of those wipe every table.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "Verifactu.db";
    
    private static final String SQL_CREATE_REQUEST_ENTRIES =
        "CREATE TABLE verifactu_requests (" +
        "numero TEXT PRIMARY KEY," +
        "serie TEXT," +
        "fecha_expedicion TEXT," +
        "tipo_factura TEXT," +
        "descripcion TEXT," +
        "nif TEXT," +
        "nombre_cliente TEXT," +
        "importe_total TEXT," +
        "lineas_json TEXT," + 
        "raw_request_json TEXT)"; 

    private static final String SQL_CREATE_RESPONSE_ENTRIES =
        "CREATE TABLE verifactu_responses (" +
        "uuid TEXT PRIMARY KEY," +
        "estado TEXT," +
        "url_aeat TEXT," +
        "qr_base64 TEXT," +
        "error_message_response TEXT," + 
        "raw_response_json TEXT)"; 

    /**
     * One row per attempt. request_numero_fk must name a request. response_uuid_fk stays NULL when
     * no response row is linked. The display_ columns copy request values so a list can be shown
     * from this table alone, without a join.
     */
    private static final String SQL_CREATE_API_CALL_LOG_ENTRIES =
        "CREATE TABLE api_call_logs (" +
        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
        "request_numero_fk TEXT NOT NULL," +
        "response_uuid_fk TEXT," + 
        "timestamp INTEGER NOT NULL," +
        "upload_status TEXT NOT NULL," +
        "failure_reason TEXT," +
        // Display columns
        "display_numero TEXT," +
        "display_uuid TEXT," +
        "display_importe_total TEXT," +
        "display_nombre_cliente TEXT," +
        "display_fecha_expedicion TEXT," +
        "display_descripcion TEXT," +
        "FOREIGN KEY(request_numero_fk) REFERENCES verifactu_requests(numero)," +
        "FOREIGN KEY(response_uuid_fk) REFERENCES verifactu_responses(uuid))";

    private static final String SQL_DELETE_REQUEST_ENTRIES =
        "DROP TABLE IF EXISTS verifactu_requests";
    private static final String SQL_DELETE_RESPONSE_ENTRIES =
        "DROP TABLE IF EXISTS verifactu_responses";
    private static final String SQL_DELETE_API_CALL_LOG_ENTRIES =
        "DROP TABLE IF EXISTS api_call_logs";

    public VerifactuDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_REQUEST_ENTRIES);
        db.execSQL(SQL_CREATE_RESPONSE_ENTRIES);
        db.execSQL(SQL_CREATE_API_CALL_LOG_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delete in reverse order of creation/dependency
        db.execSQL(SQL_DELETE_API_CALL_LOG_ENTRIES);
        db.execSQL(SQL_DELETE_RESPONSE_ENTRIES); 
        db.execSQL(SQL_DELETE_REQUEST_ENTRIES);  
        // Creating the tables again leaves the current schema in place, but every earlier row is
        // lost.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade takes the same drop-and-recreate path, so opening the database with a lower
        // version also deletes all data.
        onUpgrade(db, oldVersion, newVersion);
    }
}
