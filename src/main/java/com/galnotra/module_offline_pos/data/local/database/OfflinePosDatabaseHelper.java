/*
 * Owns the single process-wide SQLiteOpenHelper for offline_pos.db, created lazily by getInstance
 * and bound to the application context. onCreate builds six tables. Two of them,
 * suspended_ticket_item and order_details_item, cascade deletes from ticket_colgando and
 * ticket_details respectively. onOpen enables foreign-key enforcement on writable connections, and
 * the cascades depend on it. Any version increase drops every table and recreates it, discarding
 * stored data. resetInstance and forceDeleteDatabase close and discard the singleton;
 * forceDeleteDatabase also deletes the file first, so the next getInstance starts fresh.
 */
package com.galnotra.module_offline_pos.data.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLiteOpenHelper 的具体实现类，用于管理脱机 POS 功能的数据库。
 * 负责各表的创建和版本升级。
 */
public class OfflinePosDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "OfflinePosDbHelper";

    // 数据库版本号
    private static final int DATABASE_VERSION = 2;

    // 数据库名称
    private static final String DATABASE_NAME = "offline_pos.db";

    // 单例实例
    private static OfflinePosDatabaseHelper instance;

    /**
     * 获取数据库助手的单例实例。
     * 
     * @param context 应用上下文
     * @return 数据库助手实例
     */
    public static synchronized OfflinePosDatabaseHelper getInstance(Context context) {
        // The synchronized class lock makes concurrent first calls build only one helper.
        if (instance == null) {
            // Keeping the application context instead of the caller's avoids holding an Activity
            // for the whole process lifetime. No database is opened here yet.
            instance = new OfflinePosDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 私有构造函数，防止直接实例化
     */
    private OfflinePosDatabaseHelper(Context context) {
        // On first open, SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the
        // file. It calls onCreate for a new file and onUpgrade for an older one.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction. If any statement throws, none of the tables
     * persist and the version is not recorded.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "Creating database tables...");
        // 使用定义好的 Schema 创建 articulos 表
        db.execSQL(ArticuloSchema.CREATE_TABLE_ARTICULOS);
        Log.d(TAG, "Table " + ArticuloSchema.TABLE_NAME + " created.");

        // 创建 ticket_colgando 表
        db.execSQL("CREATE TABLE ticket_colgando (documentoNo INTEGER PRIMARY KEY,documentoNoEnServidor INTEGER,documentoNoOriginal INTEGER,fecha INTEGER,fechaEntrada INTEGER,fechaOriginal INTEGER,tiempoUltimoEditar INTEGER,tiempoUltimoActualizar INTEGER,cobrarTipo INTEGER,descuento REAL,descuento2 REAL,descuentoDirecto REAL,total REAL,descuentoTotal REAL,descuentoExtra REAL,ganancias REAL,cantidadTotal INTEGER,paqueteTotal INTEGER,cajaTotal INTEGER,volumenPesoTotal REAL,lineaTotal INTEGER,reglaIVA INTEGER,precioUsado INTEGER,empresaID INTEGER,sucursalID INTEGER,clienteNombre TEXT,cobrarIntentado INTEGER,anulado INTEGER,operadorID INTEGER,agenteID INTEGER,transportistaID INTEGER,transporteModoID INTEGER,envioGasto REAL,almacenID INTEGER,documentoAdjuntoSimbolo TEXT,cocheNo TEXT,ordenadorNombre TEXT,deviceUUID TEXT,documentoHash TEXT,subTiendaID TEXT,documentoIntercambioNo INTEGER,colgarNota TEXT,observacion TEXT,ivaserie INTEGER);");
        Log.d(TAG, "Table ticket_colgando created.");

        // 创建 suspended_ticket_item 表
        db.execSQL("CREATE TABLE suspended_ticket_item (itemId INTEGER PRIMARY KEY AUTOINCREMENT,documentoNo INTEGER NOT NULL,articuloID TEXT,propCount INTEGER,propID1 TEXT,propID2 TEXT,propiedad TEXT,serialNo TEXT,codigoBarra TEXT,codigoBarraBalanza INTEGER,nombreES TEXT,nombreCN TEXT,precio REAL,cantidad INTEGER,descuento REAL,descuentoCambioProhibido REAL,precioCoste REAL,comentario TEXT,necesitaSerialNo INTEGER,temporal INTEGER,ordenNo INTEGER,iva INTEGER,req INTEGER,FOREIGN KEY(documentoNo) REFERENCES ticket_colgando(documentoNo) ON DELETE CASCADE);");
        // Deleting a ticket_colgando row removes its suspended_ticket_item rows, but only on a
        // connection where onOpen has enabled foreign keys.
        Log.d(TAG, "Table suspended_ticket_item created.");

        // 创建 sales_order_draft 表
        db.execSQL("CREATE TABLE sales_order_draft (ticketNo TEXT PRIMARY KEY NOT NULL,items TEXT,checkOut INTEGER,paid TEXT,additionalDiscount REAL,empresaId INTEGER);");
        // sales_order_draft has no foreign key. Its items are kept in one TEXT value rather than
        // in a child table.
        Log.d(TAG, "Table sales_order_draft created.");

        // 创建 ticket_details 表
        db.execSQL("CREATE TABLE ticket_details (documentoNo TEXT PRIMARY KEY NOT NULL,documentoNoEnServidor INTEGER,documentoNoOriginal INTEGER,fecha INTEGER,fechaEntrada INTEGER,fechaOriginal INTEGER,tiempoUltimoEditar INTEGER,tiempoUltimoActualizar INTEGER,documentoOrigenTipo TEXT,documentoOrigenNo INTEGER,documentoDestinoTipo TEXT,documentoDestinoNo INTEGER,cobrarTipo INTEGER,formaDePago TEXT,efectivo REAL,descuento REAL,descuento2 REAL,descuentoDirecto REAL,total REAL,descuentoTotal REAL,descuentoExtra REAL,descuentoUsarRegla REAL,ganancias REAL,cobroTotal REAL,cantidadTotal INTEGER,paqueteTotal REAL,cajaTotal REAL,volumenPesoTotal REAL,lineaTotal INTEGER,reglaIVA REAL,precioUsado REAL,cajonID INTEGER,empresaID INTEGER,sucursalID INTEGER,clienteIVAClase INTEGER,clienteReglaIVA INTEGER,usarClienteReglaIVA INTEGER,agenteID INTEGER,transportistaID INTEGER,transporteModoID INTEGER,envioGasto REAL,cocheNo TEXT,operadorID INTEGER,verificadorID INTEGER,almacenID INTEGER,documentoAdjuntoSimbolo TEXT,preFormaDePagoNo INTEGER,ordenadorNombre TEXT,deviceUUID TEXT,documentoHash TEXT,subTiendaID TEXT,documentoIntercambioNo INTEGER,abonoTotal REAL,cobrado INTEGER,bloqueado INTEGER,anulado INTEGER,modificando INTEGER,emailMandado INTEGER,progressID INTEGER,progressStatus INTEGER,logID INTEGER,hayAdjunto INTEGER,imprimido INTEGER,observacion TEXT,ivaserie INTEGER);");
        Log.d(TAG, "Table ticket_details created.");

        // 创建 order_details_item 表
        db.execSQL("CREATE TABLE order_details_item (detailId INTEGER PRIMARY KEY AUTOINCREMENT,documentoNo TEXT NOT NULL,articuloID TEXT,propCount INTEGER,propID1 TEXT,propID2 TEXT,propiedad TEXT,serialNo TEXT,codigoBarra TEXT,codigoBarraBalanza INTEGER,nombreES TEXT,nombreCN TEXT,precio REAL,cantidad INTEGER,descuento REAL,descuentoCambioProhibido REAL,precioCoste REAL,comentario TEXT,necesitaSerialNo INTEGER,temporal INTEGER,ordenNo INTEGER,iva REAL,req REAL,FOREIGN KEY(documentoNo) REFERENCES ticket_details(documentoNo) ON DELETE CASCADE);");
        // order_details_item declares documentoNo as TEXT to match the TEXT key of ticket_details.
        // ticket_colgando and its items use INTEGER for the same name.
        Log.d(TAG, "Table order_details_item created.");

        Log.d(TAG, "Database tables created successfully.");
    }

    /**
     * This runs for any stored version below DATABASE_VERSION, whatever the gap. Going from 1 to 2
     * drops all six tables and rebuilds them through onCreate, so every offline article and ticket
     * is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data.");

        // 简单的升级策略：删除所有表并重新创建
        db.execSQL("DROP TABLE IF EXISTS " + ArticuloSchema.TABLE_NAME);
        // Each child table is dropped before its parent: suspended_ticket_item before
        // ticket_colgando, and order_details_item before ticket_details.
        db.execSQL("DROP TABLE IF EXISTS suspended_ticket_item");
        db.execSQL("DROP TABLE IF EXISTS ticket_colgando");
        db.execSQL("DROP TABLE IF EXISTS sales_order_draft");
        db.execSQL("DROP TABLE IF EXISTS order_details_item");
        db.execSQL("DROP TABLE IF EXISTS ticket_details");

        // 重新创建表
        onCreate(db);
    }

    /**
     * SQLite starts every connection with foreign-key enforcement off, so it is switched on at
     * each open. onOpen runs after onCreate and onUpgrade, so those steps run without enforcement,
     * and read-only connections never get it.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * 重置数据库实例：关闭现有连接并重新获取数据库实例
     * 
     * @param context 应用上下文
     */
    public static synchronized void resetInstance(Context context) {
        if (instance != null) {
            // getReadableDatabase opens the file if it is not open yet, so this step can itself
            // run onCreate or onUpgrade before the close.
            try {
                // 确保所有读取连接都关闭
                SQLiteDatabase readableDb = instance.getReadableDatabase();
                if (readableDb != null && readableDb.isOpen()) {
                    Log.d(TAG, "关闭可读数据库连接");
                    readableDb.close();
                }

                // 确保所有写入连接都关闭
                SQLiteDatabase writableDb = instance.getWritableDatabase();
                // SQLiteOpenHelper normally hands out one shared database object for both calls.
                // After the close above, getWritableDatabase therefore reopens the file, and this
                // block closes it again.
                if (writableDb != null && writableDb.isOpen()) {
                    Log.d(TAG, "关闭可写数据库连接");
                    writableDb.close();
                }

                // 关闭辅助实例
                instance.close();
                Log.d(TAG, "数据库实例已关闭");
            } catch (Exception e) {
                // A failure while closing is only logged. The finally block still clears instance,
                // so a new helper is built below.
                Log.e(TAG, "关闭数据库实例失败: " + e.getMessage(), e);
            } finally {
                // 即使出现异常，也要确保将实例设为null
                instance = null;
            }
        }

        // getInstance can be called here while this thread already holds the class lock, because
        // Java monitors are reentrant.
        try {
            // 重新获取数据库实例
            instance = getInstance(context);
            // Opening the database right away makes any onCreate or onUpgrade happen now instead
            // of on first use. Failures only reach the log, so the caller gets no signal that the
            // reset failed.
            Log.d(TAG, "数据库实例已重置");

            // 验证新实例是否可用
            SQLiteDatabase db = instance.getReadableDatabase();
            if (db != null && db.isOpen()) {
                Log.d(TAG, "新数据库实例验证成功");
            }
        } catch (Exception e) {
            Log.e(TAG, "重新获取数据库实例失败: " + e.getMessage(), e);
        }
    }

    /**
     * 强制删除数据库文件
     * 
     * @param context 应用上下文
     * @return 是否成功删除数据库文件
     */
    public static synchronized boolean forceDeleteDatabase(Context context) {
        // The current helper is closed first so it holds no open connection when the file is
        // deleted. Unlike resetInstance, this builds no new helper; the next getInstance does, and
        // onCreate rebuilds an empty schema.
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getReadableDatabase();
                if (db != null && db.isOpen()) {
                    db.close();
                }
                instance.close();
            } catch (Exception e) {
                Log.e(TAG, "关闭数据库实例失败: " + e.getMessage(), e);
            }
            // instance is cleared outside the try, so even a failed close leaves no reference to
            // the old helper.
            instance = null;
        }

        // 删除数据库文件
        boolean result = context.deleteDatabase(DATABASE_NAME);
        // Context.deleteDatabase returns false when no file was deleted, for example on a second
        // call in a row.
        Log.d(TAG, "强制删除数据库文件: " + (result ? "成功" : "失败"));
        return result;
    }
}
