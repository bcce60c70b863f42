/*
 * Stores and reads product records in a local SQLite table named articulos, through one connection
 * taken from OfflinePosDatabaseHelper and kept in the database field that every method shares.
 * Records move between Articulo objects and rows through two private mappers that pair each public
 * field with a column of the same name, all as strings. Bulk loading runs inside one transaction
 * and updates by ArticuloID before falling back to an insert, then logs a row-count check. The
 * bulk load, the lookups and the count methods first test whether the shared handle is open and
 * call refreshDatabaseConnection when it is not. The single-row writes, clearAllArticulos, the raw
 * SQL helpers and recreateTable use the handle as it stands.
 */
package com.galnotra.module_offline_pos.data.local.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galnotra.module_offline_pos.data.model.Articulo;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances cache no records: every read and write goes straight to the articulos table through
 * the one shared handle.
 */
public class ArticuloDao {
    private static final String TAG = "ArticuloDao";
    /**
     * The connection every method uses. It can be found closed, which is why several methods test
     * isOpen and reassign it through refreshDatabaseConnection before querying.
     */
    private SQLiteDatabase database;
    /**
     * Kept so that refreshDatabaseConnection can reach the helper again later. Storing the
     * application context means the DAO does not hold on to a shorter-lived context such as an
     * Activity.
     */
    private Context context;

    /**
     * Acquires the connection right away, so the handle is ready before the first call. Later
     * calls reacquire it only when they find it null or closed.
     */
    public ArticuloDao(Context context) {
        // 使用应用程序Context
        this.context = context.getApplicationContext();
        // 获取数据库实例
        refreshDatabaseConnection();
    }
    
    /**
     * 刷新数据库连接
     */
    public void refreshDatabaseConnection() {
        // The handle is the helper's, shared with the other DAOs, so it is not closed here.
        // getWritableDatabase returns the helper's open handle, or opens a new one if it was closed.
        database = OfflinePosDatabaseHelper.getInstance(context).getWritableDatabase();
        Log.d(TAG, "数据库连接已刷新");
    }
    
    /**
     * 将商品对象转换为ContentValues
     * @param articulo 商品对象
     * @return ContentValues对象
     */
    private ContentValues articuloToContentValues(Articulo articulo) {
        // Builds a map whose keys must match the articulos column names exactly. A key with no
        // matching column makes insert return -1 and update throw. The map has no id key, so
        // SQLite assigns id on insert and update never touches it.
        ContentValues values = new ContentValues();
        // Each put stores the field as given, including null. A null field therefore writes NULL,
        // and an update through this map clears whatever that column held before.
        values.put("AliAdjuncion", articulo.AliAdjuncion);
        values.put("AliFechaCaducada", articulo.AliFechaCaducada);
        values.put("AliImportador", articulo.AliImportador);
        values.put("AliIngrediente", articulo.AliIngrediente);
        values.put("AliLugarFabricante", articulo.AliLugarFabricante);
        values.put("AliNumeroLote", articulo.AliNumeroLote);
        values.put("AliNumeroSanitario", articulo.AliNumeroSanitario);
        values.put("AliPesoNeto", articulo.AliPesoNeto);
        values.put("AliPesoTotal", articulo.AliPesoTotal);
        // ArticuloID is written like any other column. An update keyed on it rewrites the key with
        // the same value, so the row's identity does not change.
        values.put("ArticuloID", articulo.ArticuloID);
        values.put("Bloqueado", articulo.Bloqueado);
        values.put("Cantidad1", articulo.Cantidad1);
        values.put("Cantidad2", articulo.Cantidad2);
        values.put("Cantidad3", articulo.Cantidad3);
        values.put("Cantidad4", articulo.Cantidad4);
        values.put("Cantidad5", articulo.Cantidad5);
        values.put("CantidadPorUnidad", articulo.CantidadPorUnidad);
        values.put("CantidadPorUnidad2", articulo.CantidadPorUnidad2);
        values.put("ClaseID", articulo.ClaseID);
        values.put("CodigoBarra", articulo.CodigoBarra);
        values.put("Descripcion", articulo.Descripcion);
        values.put("Descuento", articulo.Descuento);
        values.put("Descuento1", articulo.Descuento1);
        values.put("Descuento2", articulo.Descuento2);
        values.put("Descuento3", articulo.Descuento3);
        values.put("Descuento4", articulo.Descuento4);
        values.put("Descuento5", articulo.Descuento5);
        values.put("Descuento6", articulo.Descuento6);
        values.put("DescuentoCambioProhibido", articulo.DescuentoCambioProhibido);
        values.put("DibujoID", articulo.DibujoID);
        values.put("EmpresaID", articulo.EmpresaID);
        values.put("FacturaPorcentaje", articulo.FacturaPorcentaje);
        values.put("FechaCaducada", articulo.FechaCaducada);
        values.put("FechaPrecioCoste", articulo.FechaPrecioCoste);
        values.put("MaxiStock", articulo.MaxiStock);
        values.put("MiniStock", articulo.MiniStock);
        values.put("MultiCodigo", articulo.MultiCodigo);
        values.put("Nombre1", articulo.Nombre1);
        values.put("Nombre2", articulo.Nombre2);
        values.put("Nombre3", articulo.Nombre3);
        values.put("Nombre4", articulo.Nombre4);
        values.put("Nombre5", articulo.Nombre5);
        values.put("Nombre6", articulo.Nombre6);
        values.put("Nombre7", articulo.Nombre7);
        values.put("Nombre8", articulo.Nombre8);
        values.put("Nombre9", articulo.Nombre9);
        values.put("NombreCN", articulo.NombreCN);
        values.put("NombreES", articulo.NombreES);
        values.put("Observacion", articulo.Observacion);
        values.put("Oferta", articulo.Oferta);
        values.put("OrdenNo", articulo.OrdenNo);
        values.put("OrdenNoFinal", articulo.OrdenNoFinal);
        values.put("Precio1", articulo.Precio1);
        values.put("Precio2", articulo.Precio2);
        values.put("Precio3", articulo.Precio3);
        values.put("Precio4", articulo.Precio4);
        values.put("Precio5", articulo.Precio5);
        values.put("Precio6", articulo.Precio6);
        values.put("PrecioAmigo", articulo.PrecioAmigo);
        values.put("PrecioCoste", articulo.PrecioCoste);
        values.put("PrecioDetalle", articulo.PrecioDetalle);
        values.put("PrecioDomicilio", articulo.PrecioDomicilio);
        values.put("PrecioEspecial", articulo.PrecioEspecial);
        values.put("PrecioFactura", articulo.PrecioFactura);
        values.put("PrecioInternet", articulo.PrecioInternet);
        values.put("PrecioMayor", articulo.PrecioMayor);
        values.put("PrecioOferta", articulo.PrecioOferta);
        values.put("PrecioSocio", articulo.PrecioSocio);
        values.put("Privado", articulo.Privado);
        values.put("Prop1Titulo", articulo.Prop1Titulo);
        values.put("Prop2Titulo", articulo.Prop2Titulo);
        values.put("PropCount", articulo.PropCount);
        values.put("Recomendado", articulo.Recomendado);
        values.put("SerialNo", articulo.SerialNo);
        values.put("SitioEnAlmacen", articulo.SitioEnAlmacen);
        values.put("SitioEnEstante", articulo.SitioEnEstante);
        values.put("UnidadNombre", articulo.UnidadNombre);
        values.put("UnidadUsarRegla", articulo.UnidadUsarRegla);
        values.put("UsarDescuentoPorCantidad", articulo.UsarDescuentoPorCantidad);
        values.put("UsarPrecioPorCantidad", articulo.UsarPrecioPorCantidad);
        values.put("VolumenPeso", articulo.VolumenPeso);
        return values;
    }

    /**
     * 从Cursor转换到Articulo对象
     * @param cursor 包含商品数据的Cursor
     * @return Articulo对象
     */
    private Articulo cursorToArticulo(Cursor cursor) {
        // Reads only the row the cursor currently points at and never moves the cursor, so callers
        // must position it first with moveToFirst or moveToNext.
        Articulo articulo = new Articulo();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
        // cursor must come from a query that selects every column, as the null projections below
        // do. The autoincrement id column is not read back. With SQLite cursors, an SQL NULL comes
        // back as a null field.
        articulo.AliAdjuncion = cursor.getString(cursor.getColumnIndexOrThrow("AliAdjuncion"));
        articulo.AliFechaCaducada = cursor.getString(cursor.getColumnIndexOrThrow("AliFechaCaducada"));
        articulo.AliImportador = cursor.getString(cursor.getColumnIndexOrThrow("AliImportador"));
        articulo.AliIngrediente = cursor.getString(cursor.getColumnIndexOrThrow("AliIngrediente"));
        articulo.AliLugarFabricante = cursor.getString(cursor.getColumnIndexOrThrow("AliLugarFabricante"));
        articulo.AliNumeroLote = cursor.getString(cursor.getColumnIndexOrThrow("AliNumeroLote"));
        articulo.AliNumeroSanitario = cursor.getString(cursor.getColumnIndexOrThrow("AliNumeroSanitario"));
        articulo.AliPesoNeto = cursor.getString(cursor.getColumnIndexOrThrow("AliPesoNeto"));
        articulo.AliPesoTotal = cursor.getString(cursor.getColumnIndexOrThrow("AliPesoTotal"));
        articulo.ArticuloID = cursor.getString(cursor.getColumnIndexOrThrow("ArticuloID"));
        articulo.Bloqueado = cursor.getString(cursor.getColumnIndexOrThrow("Bloqueado"));
        articulo.Cantidad1 = cursor.getString(cursor.getColumnIndexOrThrow("Cantidad1"));
        articulo.Cantidad2 = cursor.getString(cursor.getColumnIndexOrThrow("Cantidad2"));
        articulo.Cantidad3 = cursor.getString(cursor.getColumnIndexOrThrow("Cantidad3"));
        articulo.Cantidad4 = cursor.getString(cursor.getColumnIndexOrThrow("Cantidad4"));
        articulo.Cantidad5 = cursor.getString(cursor.getColumnIndexOrThrow("Cantidad5"));
        articulo.CantidadPorUnidad = cursor.getString(cursor.getColumnIndexOrThrow("CantidadPorUnidad"));
        articulo.CantidadPorUnidad2 = cursor.getString(cursor.getColumnIndexOrThrow("CantidadPorUnidad2"));
        articulo.ClaseID = cursor.getString(cursor.getColumnIndexOrThrow("ClaseID"));
        articulo.CodigoBarra = cursor.getString(cursor.getColumnIndexOrThrow("CodigoBarra"));
        articulo.Descripcion = cursor.getString(cursor.getColumnIndexOrThrow("Descripcion"));
        articulo.Descuento = cursor.getString(cursor.getColumnIndexOrThrow("Descuento"));
        articulo.Descuento1 = cursor.getString(cursor.getColumnIndexOrThrow("Descuento1"));
        articulo.Descuento2 = cursor.getString(cursor.getColumnIndexOrThrow("Descuento2"));
        articulo.Descuento3 = cursor.getString(cursor.getColumnIndexOrThrow("Descuento3"));
        articulo.Descuento4 = cursor.getString(cursor.getColumnIndexOrThrow("Descuento4"));
        articulo.Descuento5 = cursor.getString(cursor.getColumnIndexOrThrow("Descuento5"));
        articulo.Descuento6 = cursor.getString(cursor.getColumnIndexOrThrow("Descuento6"));
        articulo.DescuentoCambioProhibido = cursor.getString(cursor.getColumnIndexOrThrow("DescuentoCambioProhibido"));
        articulo.DibujoID = cursor.getString(cursor.getColumnIndexOrThrow("DibujoID"));
        articulo.EmpresaID = cursor.getString(cursor.getColumnIndexOrThrow("EmpresaID"));
        articulo.FacturaPorcentaje = cursor.getString(cursor.getColumnIndexOrThrow("FacturaPorcentaje"));
        articulo.FechaCaducada = cursor.getString(cursor.getColumnIndexOrThrow("FechaCaducada"));
        articulo.FechaPrecioCoste = cursor.getString(cursor.getColumnIndexOrThrow("FechaPrecioCoste"));
        articulo.MaxiStock = cursor.getString(cursor.getColumnIndexOrThrow("MaxiStock"));
        articulo.MiniStock = cursor.getString(cursor.getColumnIndexOrThrow("MiniStock"));
        articulo.MultiCodigo = cursor.getString(cursor.getColumnIndexOrThrow("MultiCodigo"));
        articulo.Nombre1 = cursor.getString(cursor.getColumnIndexOrThrow("Nombre1"));
        articulo.Nombre2 = cursor.getString(cursor.getColumnIndexOrThrow("Nombre2"));
        articulo.Nombre3 = cursor.getString(cursor.getColumnIndexOrThrow("Nombre3"));
        articulo.Nombre4 = cursor.getString(cursor.getColumnIndexOrThrow("Nombre4"));
        articulo.Nombre5 = cursor.getString(cursor.getColumnIndexOrThrow("Nombre5"));
        articulo.Nombre6 = cursor.getString(cursor.getColumnIndexOrThrow("Nombre6"));
        articulo.Nombre7 = cursor.getString(cursor.getColumnIndexOrThrow("Nombre7"));
        articulo.Nombre8 = cursor.getString(cursor.getColumnIndexOrThrow("Nombre8"));
        articulo.Nombre9 = cursor.getString(cursor.getColumnIndexOrThrow("Nombre9"));
        articulo.NombreCN = cursor.getString(cursor.getColumnIndexOrThrow("NombreCN"));
        articulo.NombreES = cursor.getString(cursor.getColumnIndexOrThrow("NombreES"));
        articulo.Observacion = cursor.getString(cursor.getColumnIndexOrThrow("Observacion"));
        articulo.Oferta = cursor.getString(cursor.getColumnIndexOrThrow("Oferta"));
        articulo.OrdenNo = cursor.getString(cursor.getColumnIndexOrThrow("OrdenNo"));
        articulo.OrdenNoFinal = cursor.getString(cursor.getColumnIndexOrThrow("OrdenNoFinal"));
        articulo.Precio1 = cursor.getString(cursor.getColumnIndexOrThrow("Precio1"));
        articulo.Precio2 = cursor.getString(cursor.getColumnIndexOrThrow("Precio2"));
        articulo.Precio3 = cursor.getString(cursor.getColumnIndexOrThrow("Precio3"));
        articulo.Precio4 = cursor.getString(cursor.getColumnIndexOrThrow("Precio4"));
        articulo.Precio5 = cursor.getString(cursor.getColumnIndexOrThrow("Precio5"));
        articulo.Precio6 = cursor.getString(cursor.getColumnIndexOrThrow("Precio6"));
        articulo.PrecioAmigo = cursor.getString(cursor.getColumnIndexOrThrow("PrecioAmigo"));
        articulo.PrecioCoste = cursor.getString(cursor.getColumnIndexOrThrow("PrecioCoste"));
        articulo.PrecioDetalle = cursor.getString(cursor.getColumnIndexOrThrow("PrecioDetalle"));
        articulo.PrecioDomicilio = cursor.getString(cursor.getColumnIndexOrThrow("PrecioDomicilio"));
        articulo.PrecioEspecial = cursor.getString(cursor.getColumnIndexOrThrow("PrecioEspecial"));
        articulo.PrecioFactura = cursor.getString(cursor.getColumnIndexOrThrow("PrecioFactura"));
        articulo.PrecioInternet = cursor.getString(cursor.getColumnIndexOrThrow("PrecioInternet"));
        articulo.PrecioMayor = cursor.getString(cursor.getColumnIndexOrThrow("PrecioMayor"));
        articulo.PrecioOferta = cursor.getString(cursor.getColumnIndexOrThrow("PrecioOferta"));
        articulo.PrecioSocio = cursor.getString(cursor.getColumnIndexOrThrow("PrecioSocio"));
        articulo.Privado = cursor.getString(cursor.getColumnIndexOrThrow("Privado"));
        articulo.Prop1Titulo = cursor.getString(cursor.getColumnIndexOrThrow("Prop1Titulo"));
        articulo.Prop2Titulo = cursor.getString(cursor.getColumnIndexOrThrow("Prop2Titulo"));
        articulo.PropCount = cursor.getString(cursor.getColumnIndexOrThrow("PropCount"));
        articulo.Recomendado = cursor.getString(cursor.getColumnIndexOrThrow("Recomendado"));
        articulo.SerialNo = cursor.getString(cursor.getColumnIndexOrThrow("SerialNo"));
        articulo.SitioEnAlmacen = cursor.getString(cursor.getColumnIndexOrThrow("SitioEnAlmacen"));
        articulo.SitioEnEstante = cursor.getString(cursor.getColumnIndexOrThrow("SitioEnEstante"));
        articulo.UnidadNombre = cursor.getString(cursor.getColumnIndexOrThrow("UnidadNombre"));
        articulo.UnidadUsarRegla = cursor.getString(cursor.getColumnIndexOrThrow("UnidadUsarRegla"));
        articulo.UsarDescuentoPorCantidad = cursor.getString(cursor.getColumnIndexOrThrow("UsarDescuentoPorCantidad"));
        articulo.UsarPrecioPorCantidad = cursor.getString(cursor.getColumnIndexOrThrow("UsarPrecioPorCantidad"));
        articulo.VolumenPeso = cursor.getString(cursor.getColumnIndexOrThrow("VolumenPeso"));
        return articulo;
    }

    /**
     * 批量插入或更新商品数据到本地数据库
     * 
     * @param articulos 要插入或更新的商品列表
     * @return 成功插入/更新的数量
     */
    public int bulkInsertOrUpdateArticulos(List<Articulo> articulos) {
        // Counts only the records whose update or insert reached the database without error. An
        // update that matched an existing row counts as one even when none of its values changed.
        int successCount = 0;
        
        // A null or empty list returns before any transaction is opened, so no verification query
        // runs either.
        if (articulos == null || articulos.isEmpty()) {
            Log.d(TAG, "批量插入/更新 - 输入列表为空，直接返回");
            return 0;
        }
        
        Log.d(TAG, "开始批量插入/更新 " + articulos.size() + " 条记录");
        
        // 确保数据库处于打开状态
        if (database == null || !database.isOpen()) {
            // Reached only when the handle is null or closed. If reacquiring it still gives no
            // open handle, the batch is dropped and 0 is returned, the same value as for an empty
            // list.
            Log.d(TAG, "批量插入前发现数据库连接已关闭，重新获取连接");
            refreshDatabaseConnection();
            
            // 再次检查是否成功获取了数据库连接
            if (database == null || !database.isOpen()) {
                Log.e(TAG, "无法获取有效的数据库连接，放弃批量插入");
                return 0;
            }
        }
        
        // 开始事务
        try {
            // Opens one exclusive transaction around the whole batch, so the per-row updates and
            // inserts are committed together in endTransaction rather than one by one.
            database.beginTransaction();
        } catch (IllegalStateException e) {
            // 如果开始事务时数据库已关闭，尝试重新获取连接
            Log.e(TAG, "开始事务失败，可能数据库已关闭: " + e.getMessage());
            // Reacquires the handle once and retries. A second failure returns 0 with nothing
            // written, and because no transaction is open, the finally block further down is never
            // entered.
            refreshDatabaseConnection();
            
            try {
                database.beginTransaction();
            } catch (Exception ex) {
                Log.e(TAG, "重试开始事务仍然失败: " + ex.getMessage());
                return 0;
            }
        }
        
        try {
            // Failures inside the inner try are confined to one record. An exception thrown
            // outside it, such as from the conversion, skips setTransactionSuccessful, so
            // endTransaction rolls back every row of the batch.
            for (Articulo articulo : articulos) {
                // 将商品对象转换为ContentValues，失败时中止整个批量操作
                ContentValues values = articuloToContentValues(articulo);
                try {
                    // 先按ArticuloID更新已存在的商品
                    if (articulo.ArticuloID != null && !articulo.ArticuloID.trim().isEmpty()) {
                        // Update comes first so that a record already in the table keeps its row
                        // and its id. For example, an incoming record whose ArticuloID is stored
                        // in one row gives affected = 1, and no insert happens.
                        int affected = database.update("articulos", values, "ArticuloID = ?", 
                            new String[]{articulo.ArticuloID});
                        
                        // 如果没有更新任何行，则插入新记录
                        if (affected == 0) {
                            // affected is 0 only when no row carries that ID. So an ArticuloID
                            // that appears twice in one list is inserted on its first occurrence
                            // and updated on the second, which leaves one row and adds 2 to the
                            // count.
                            long id = database.insert("articulos", null, values);
                            // insert reports failure by returning -1 rather than throwing, for
                            // instance on a constraint violation. continue skips the increment
                            // below, so the record counts as failed.
                            if (id == -1) {
                                Log.e(TAG, "插入商品失败: " + articulo.ArticuloID);
                                continue;
                            }
                        }
                        
                        successCount++;
                    } else {
                        // 如果没有ArticuloID，直接插入新记录
                        long id = database.insert("articulos", null, values);
                        // A blank or whitespace-only ID also lands here and is stored as given,
                        // without trimming. Under the schema recreateTable builds, where
                        // ArticuloID is UNIQUE, NULL IDs never clash, but a second row with the
                        // same blank string makes insert return -1.
                        if (id != -1) {
                            successCount++;
                            Log.d(TAG, "插入无ID商品成功，新ID: " + id);
                        } else {
                            Log.e(TAG, "插入无ID商品失败");
                        }
                    }
                } catch (Exception e) {
                    // Logs and swallows the failure of a single record, so the loop moves on to
                    // the next and the others can still commit.
                    Log.e(TAG, "处理商品时出错: " + (articulo.ArticuloID != null ? articulo.ArticuloID : "无ID") + 
                          ", 错误: " + e.getMessage(), e);
                    // 继续处理下一个商品，而不中断整个批量操作
                }
            }
            
            // 标记事务成功
            database.setTransactionSuccessful();
            // The failure figure is derived, not counted. With 10 records of which 2 inserts
            // returned -1, successCount is 8 and the log reports 10 - 8 = 2 failed.
            Log.d(TAG, "批量插入/更新成功，共 " + successCount + " 条数据，失败 " + (articulos.size() - successCount) + " 条。");
        } catch (Exception e) {
            // Reached when the conversion or setTransactionSuccessful throws. The transaction is
            // then ended without being marked successful, so its writes are discarded.
            Log.e(TAG, "批量插入/更新商品数据失败: " + e.getMessage(), e);
        } finally {
            // 安全地结束事务
            try {
                // The inTransaction check keeps endTransaction from being called when the
                // connection holds no open transaction, a call that would throw.
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
            } catch (Exception e) {
                // If ending the transaction throws, the handle is reacquired so that later calls
                // do not keep using a connection left in that state.
                Log.e(TAG, "结束事务时出错: " + e.getMessage(), e);
                // 尝试刷新数据库连接
                refreshDatabaseConnection();
            }
        }
        
        // 验证数据是否已插入
        try {
            // Runs after the transaction has ended, so the count it reads includes the rows just
            // committed. Its errors are only logged and never change the returned count.
            verifyDataInserted(successCount);
        } catch (Exception e) {
            Log.e(TAG, "验证数据插入时出错: " + e.getMessage(), e);
        }
        
        return successCount;
    }
    
    /**
     * 验证数据是否已插入到数据库
     * @param expectedBulkSize 期望插入的数据量
     */
    private void verifyDataInserted(int expectedBulkSize) {
        // 确保数据库处于打开状态
        if (database == null || !database.isOpen()) {
            // Same open check as in the public methods, but here a missing handle simply skips
            // verification.
            Log.d(TAG, "验证数据插入前发现数据库连接已关闭，重新获取连接");
            refreshDatabaseConnection();
            
            // 再次检查是否成功获取了数据库连接
            if (database == null || !database.isOpen()) {
                Log.e(TAG, "无法获取有效的数据库连接，无法验证数据插入");
                return;
            }
        }
        
        Cursor cursor = null;
        try {
            // 查询表中的记录总数
            cursor = database.rawQuery("SELECT COUNT(*) FROM articulos", null);
            // COUNT(*) always yields exactly one row, so the count is read from the first row
            // only.
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                Log.d(TAG, "验证数据插入: 期望 " + expectedBulkSize + " 条记录, 实际有 " + count + " 条记录");
                
                // Compares the size of the whole table with the batch's success count, so it
                // catches only gross loss. A table that held 500 rows and took 20 more gives 520
                // against 20 and never warns. An empty table that ends with 15 rows after a
                // success count of 20 does warn.
                if (count < expectedBulkSize) {
                    Log.e(TAG, "警告: 实际插入的记录数少于期望值，可能有数据丢失");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "验证数据插入时出错: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据商品ID或条码查询单个商品
     * @param idOrBarcode 商品ID或条码
     * @return Articulo对象
     */
    public Articulo getArticuloByIdOrBarcode(String idOrBarcode) {
        // 确保数据库处于打开状态
        if (database == null || !database.isOpen()) {
            // The method returns null both when the handle cannot be reopened and when no row
            // matches, so the result alone does not tell the two apart.
            Log.d(TAG, "查询商品前发现数据库连接已关闭，重新获取连接");
            refreshDatabaseConnection();
            
            // 再次检查是否成功获取了数据库连接
            if (database == null || !database.isOpen()) {
                Log.e(TAG, "无法获取有效的数据库连接，无法查询商品");
                return null;
            }
        }
        
        Cursor cursor = null;
        Articulo articulo = null;
        
        try {
            // One value is bound to both placeholders, so the same scanned or typed code matches
            // either column. If one product has that code as its ArticuloID and another as its
            // CodigoBarra, whichever row SQLite yields first wins, since no ORDER BY is given.
            String selection = "ArticuloID = ? OR CodigoBarra = ?";
            String[] selectionArgs = {idOrBarcode, idOrBarcode};
            
            // 查询并获取结果
            cursor = database.query(
                "articulos",  // 表名
                null,         // 查询所有列
                selection,    // WHERE子句
                selectionArgs,// WHERE参数
                null,         // 不分组
                null,         // 不分组筛选
                null,         // 不排序
                "1");         // 只返回1条记录
            
            // An empty cursor leaves articulo null, which is what the method returns when nothing
            // matches.
            if (cursor != null && cursor.moveToFirst()) {
                articulo = cursorToArticulo(cursor);
                
                if (cursor.getCount() > 1) {
                    Log.w(TAG, "通过ID或条码查询到多条商品数据，只返回第一条：" + idOrBarcode);
                }
                Log.d(TAG, "通过ID或条码查询到商品: " + (articulo != null ? articulo.ArticuloID : "null"));
            } else {
                Log.d(TAG, "未通过ID或条码查询到商品: " + idOrBarcode);
            }
        } catch (Exception e) {
            // Only an IllegalStateException whose message contains "already-closed" leads to the
            // retry below. Any other failure, or that one without a message, returns null after
            // this log.
            Log.e(TAG, "查询单个商品数据失败 (ID/条码): " + e.getMessage(), e);
            // 如果是因为数据库已关闭导致的异常，尝试重新获取连接并查询
            if (e instanceof IllegalStateException && e.getMessage() != null && 
                e.getMessage().contains("already-closed")) {
                Log.d(TAG, "数据库连接已关闭，尝试刷新连接并重试查询");
                try {
                    // Reacquires the handle and runs the identical query once more. The earlier
                    // cursor, if any, is closed first, so the finally block closes only the new
                    // one.
                    refreshDatabaseConnection();
                    if (database != null && database.isOpen()) {
                        // 尝试再次打开cursor
                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }
                        
                        // 重新执行查询
                        String selection = "ArticuloID = ? OR CodigoBarra = ?";
                        String[] selectionArgs = {idOrBarcode, idOrBarcode};
                        
                        cursor = database.query(
                            "articulos",  // 表名
                            null,         // 查询所有列
                            selection,    // WHERE子句
                            selectionArgs,// WHERE参数
                            null,         // 不分组
                            null,         // 不分组筛选
                            null,         // 不排序
                            "1");         // 只返回1条记录
                        
                        if (cursor != null && cursor.moveToFirst()) {
                            // A retry that finds nothing or throws leaves articulo null, so the
                            // method still returns null in those cases.
                            articulo = cursorToArticulo(cursor);
                            Log.d(TAG, "重试查询成功: " + (articulo != null ? articulo.ArticuloID : "null"));
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "重试查询商品数据失败: " + ex.getMessage(), ex);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return articulo;
    }

    /**
     * 根据中文名称、西班牙语名称或条码模糊查询商品
     * @param query 搜索关键词
     * @return 匹配的商品列表
     */
    public List<Articulo> searchArticulos(String query) {
        // Created before anything else, so every exit path, including those that give up on the
        // connection, returns a list and never null.
        List<Articulo> articulos = new ArrayList<>();
        
        // 确保数据库处于打开状态
        if (database == null || !database.isOpen()) {
            Log.d(TAG, "模糊查询商品前发现数据库连接已关闭，重新获取连接");
            refreshDatabaseConnection();
            
            // 再次检查是否成功获取了数据库连接
            if (database == null || !database.isOpen()) {
                Log.e(TAG, "无法获取有效的数据库连接，无法模糊查询商品");
                return articulos; // 返回空列表
            }
        }
        
        Cursor cursor = null;
        
        try {
            String selection = "NombreCN LIKE ? OR NombreES LIKE ? OR CodigoBarra LIKE ?";
            // Each argument is wrapped in %, so the term can occur anywhere: "7501" becomes
            // "%7501%" and matches a barcode such as 17501234. SQLite's LIKE ignores case for
            // ASCII letters. The term is not escaped, so a % or _ in it acts as a wildcard. An
            // empty term gives "%%", which matches every row with a non-null value in any of the
            // three columns. A null term becomes the literal text "%null%" through string
            // concatenation.
            String[] selectionArgs = {"%" + query + "%", "%" + query + "%", "%" + query + "%"};
            
            // No limit and no ORDER BY, so every match is loaded into memory in whatever order
            // SQLite yields.
            cursor = database.query(
                "articulos",   // 表名
                null,          // 查询所有列
                selection,     // WHERE子句
                selectionArgs, // WHERE参数
                null,          // 不分组
                null,          // 不分组筛选
                null           // 不排序
            );
            
            // Walks each row once and maps it through cursorToArticulo. An exception partway
            // through leaves the rows already added in the list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Articulo articulo = cursorToArticulo(cursor);
                    articulos.add(articulo);
                } while (cursor.moveToNext());
            }
            
            Log.d(TAG, "通过关键词模糊查询到 " + articulos.size() + " 条商品数据。");
        } catch (Exception e) {
            // As in getArticuloByIdOrBarcode, only an IllegalStateException mentioning
            // "already-closed" triggers the single retry. Other errors return whatever the list
            // holds at this point.
            Log.e(TAG, "模糊查询商品数据失败: " + e.getMessage(), e);
            
            // 如果是因为数据库已关闭导致的异常，尝试重新获取连接并查询
            if (e instanceof IllegalStateException && e.getMessage() != null && 
                e.getMessage().contains("already-closed")) {
                Log.d(TAG, "数据库连接已关闭，尝试刷新连接并重试模糊查询");
                try {
                    refreshDatabaseConnection();
                    if (database != null && database.isOpen()) {
                        // 尝试再次打开cursor
                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }
                        
                        // 重新执行查询
                        String selection = "NombreCN LIKE ? OR NombreES LIKE ? OR CodigoBarra LIKE ?";
                        String[] selectionArgs = {"%" + query + "%", "%" + query + "%", "%" + query + "%"};
                        
                        cursor = database.query(
                            "articulos",   // 表名
                            null,          // 查询所有列
                            selection,     // WHERE子句
                            selectionArgs, // WHERE参数
                            null,          // 不分组
                            null,          // 不分组筛选
                            null           // 不排序
                        );
                        
                        if (cursor != null && cursor.moveToFirst()) {
                            // Clearing here drops the rows gathered before the failure, so they
                            // are not listed twice. It runs only when the retry finds at least one
                            // row, so a retry with no matches keeps those earlier rows.
                            articulos.clear(); // 清空之前的结果
                            do {
                                Articulo articulo = cursorToArticulo(cursor);
                                articulos.add(articulo);
                            } while (cursor.moveToNext());
                            
                            Log.d(TAG, "重试模糊查询成功，查询到 " + articulos.size() + " 条商品数据。");
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "重试模糊查询商品数据失败: " + ex.getMessage(), ex);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return articulos;
    }

    /**
     * 检查本地数据库中是否有商品数据
     * @return true如果有商品数据，否则false
     */
    public boolean hasArticulos() {
        // 确保数据库处于打开状态
        if (database == null || !database.isOpen()) {
            // Unlike the lookups, this method does not check the handle again after refreshing. If
            // the handle is still null, the query below throws NullPointerException, which the
            // catch turns into false.
            Log.d(TAG, "数据库连接已关闭，重新获取连接");
            refreshDatabaseConnection();
        }
        
        Cursor cursor = null;
        try {
            // Counts rows rather than fetching one, and any count above zero means true. An error
            // also yields false, the same answer as an empty table.
            cursor = database.rawQuery("SELECT COUNT(*) FROM articulos", null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                Log.d(TAG, "本地商品数据量: " + count);
                return count > 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "检查商品数据失败: " + e.getMessage(), e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
    
    /**
     * 清空所有商品数据
     * @return 删除的记录数
     */
    public int clearAllArticulos() {
        // Works on a local copy of the shared handle and, unlike the query methods, never checks
        // or refreshes it first.
        SQLiteDatabase db = database;
        int count = 0;
        Cursor countCursor = null;
        
        try {
            Log.d(TAG, "开始清空商品数据表");
            
            // 首先查询清空前的数据量
            countCursor = db.rawQuery("SELECT COUNT(*) FROM articulos", null);
            // The counts taken before and after the delete are only logged. Neither affects the
            // returned value or the transaction.
            int initialCount = 0;
            if (countCursor != null && countCursor.moveToFirst()) {
                initialCount = countCursor.getInt(0);
            }
            if (countCursor != null) {
                countCursor.close();
                countCursor = null;
            }
            Log.d(TAG, "清空前数据量: " + initialCount);
            
            // 开始事务，确保操作的原子性
            db.beginTransaction();
            
            // 执行删除操作
            int deleted = db.delete("articulos", null, null);
            // The returned value is the delete's own result. It stays 0 if anything before the
            // delete throws.
            count = deleted;
            
            // 标记事务成功
            db.setTransactionSuccessful();
            // setTransactionSuccessful was called just above, so the after-count query runs inside
            // the still-open transaction and sees the delete. An exception from that query can no
            // longer stop the commit in the finally block.
            Log.d(TAG, "已清空 " + deleted + " 条商品数据。");
            
            // 再次查询确认是否真的清空了
            countCursor = db.rawQuery("SELECT COUNT(*) FROM articulos", null);
            int afterCount = 0;
            if (countCursor != null && countCursor.moveToFirst()) {
                afterCount = countCursor.getInt(0);
            }
            if (countCursor != null) {
                countCursor.close();
                countCursor = null;
            }
            Log.d(TAG, "清空后数据量: " + afterCount);
            // A positive after-count is only logged; the method still returns the number deleted.
            if (afterCount > 0) {
                Log.e(TAG, "警告: 清空操作后仍有 " + afterCount + " 条数据");
            }
        } catch (Exception e) {
            Log.e(TAG, "清空所有商品数据失败: " + e.getMessage(), e);
        } finally {
            if (countCursor != null) {
                countCursor.close();
            }
            
            // 确保事务被关闭
            if (db.inTransaction()) {
                // endTransaction commits when the transaction was marked successful and rolls back
                // otherwise, so a failure at the delete leaves the table as it was.
                db.endTransaction();
            }
        }
        
        return count;
    }

    /**
     * 插入单个商品数据
     * @param articulo 商品数据
     * @return 插入的行ID，如果失败则为-1
     */
    public long insertArticulo(Articulo articulo) {
        // Writes straight through the shared handle, with no open check and no transaction. insert
        // returns -1 instead of throwing on failure, for example when the ArticuloID already
        // exists under the UNIQUE constraint of recreateTable's schema.
        return database.insert("articulos", null, articuloToContentValues(articulo));
    }

    /**
     * 更新单个商品数据
     * @param articulo 商品数据
     * @return 更新的行数
     */
    public int updateArticulo(Articulo articulo) {
        // Matches only on ArticuloID and never inserts, so a record not yet in the table yields 0
        // and nothing is written. Null fields in the record overwrite the stored columns with
        // NULL.
        ContentValues values = articuloToContentValues(articulo);
        return database.update("articulos", values, 
            "ArticuloID = ?", new String[]{articulo.ArticuloID});
    }

    /**
     * 删除单个商品数据
     * @param articuloId 商品ID
     */
    public void deleteArticulo(String articuloId) {
        // The number of rows removed is discarded, so callers cannot learn whether the ID existed.
        database.delete("articulos", 
            "ArticuloID = ?", new String[]{articuloId});
    }
    
    /**
     * 执行SQL语句
     * @param sql SQL语句
     * @return 是否执行成功
     */
    public boolean executeSQL(String sql) {
        // Runs whatever SQL text it is given, unparameterised, on the shared handle. execSQL is
        // meant for statements that return no rows. Any exception, such as a syntax error, is
        // logged and becomes false.
        SQLiteDatabase db = database;
        try {
            Log.d(TAG, "执行SQL: " + sql);
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "执行SQL失败: " + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * 执行查询语句并返回结果
     * @param sql SQL语句
     * @return 查询结果的字符串表示
     */
    public String executeQuery(String sql) {
        // Builds a tab-separated dump: one header line of column names, then one line per row,
        // with each value followed by a tab.
        StringBuilder result = new StringBuilder();
        SQLiteDatabase db = database;
        Cursor cursor = null;
        
        try {
            Log.d(TAG, "执行查询SQL: " + sql);
            cursor = db.rawQuery(sql, null);
            
            // 如果有数据，遍历结果
            if (cursor != null && cursor.moveToFirst()) {
                // 获取列名
                String[] columns = cursor.getColumnNames();
                // The header is written only after moveToFirst succeeds. A query with no rows
                // therefore returns an empty string, the same value returned on error.
                for (String column : columns) {
                    result.append(column).append("\t");
                }
                result.append("\n");
                
                // 获取每一行数据
                do {
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        // getString returns null for an SQL NULL, and StringBuilder appends that
                        // as the text "null". For columns a and b with one row (1, NULL), the
                        // result is a\tb\t\n1\tnull\t\n.
                        result.append(cursor.getString(i)).append("\t");
                    }
                    result.append("\n");
                } while (cursor.moveToNext());
            }
            
            return result.toString();
        } catch (Exception e) {
            Log.e(TAG, "执行查询SQL失败: " + e.getMessage(), e);
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * 删除并重新创建商品表
     * @return 是否成功
     */
    public boolean recreateTable() {
        // Uses the shared handle as it stands and reports any failure through the boolean rather
        // than by throwing.
        SQLiteDatabase db = database;
        boolean success = true;
        
        try {
            Log.w(TAG, "正在重建商品表结构，所有数据将被删除");
            
            // 检查表是否存在
            boolean tableExists = false;
            Cursor cursor = null;
            try {
                // Looks the table up in sqlite_master with a bound name. The answer only decides
                // whether the drop runs and gets logged, since DROP TABLE IF EXISTS would do
                // nothing on a missing table anyway.
                cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{"articulos"});
                tableExists = (cursor != null && cursor.getCount() > 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            
            // 开始事务
            db.beginTransaction();
            
            // 删除现有表
            if (tableExists) {
                // The drop and the create share one transaction, and SQLite runs these statements
                // transactionally. A failed CREATE therefore rolls the drop back, and the old
                // table and its rows survive.
                db.execSQL("DROP TABLE IF EXISTS articulos");
                Log.d(TAG, "已删除原有商品表");
            }
            
            // 重新创建表
            db.execSQL("CREATE TABLE articulos (id INTEGER PRIMARY KEY AUTOINCREMENT,ArticuloID TEXT UNIQUE,AliAdjuncion TEXT,AliFechaCaducada TEXT,AliImportador TEXT,AliIngrediente TEXT,AliLugarFabricante TEXT,AliNumeroLote TEXT,AliNumeroSanitario TEXT,AliPesoNeto TEXT,AliPesoTotal TEXT,Bloqueado TEXT,Cantidad1 TEXT,Cantidad2 TEXT,Cantidad3 TEXT,Cantidad4 TEXT,Cantidad5 TEXT,CantidadPorUnidad TEXT,CantidadPorUnidad2 TEXT,ClaseID TEXT,CodigoBarra TEXT,Descripcion TEXT,Descuento TEXT,Descuento1 TEXT,Descuento2 TEXT,Descuento3 TEXT,Descuento4 TEXT,Descuento5 TEXT,Descuento6 TEXT,DescuentoCambioProhibido TEXT,DibujoID TEXT,EmpresaID TEXT,FacturaPorcentaje TEXT,FechaCaducada TEXT,FechaPrecioCoste TEXT,MaxiStock TEXT,MiniStock TEXT,MultiCodigo TEXT,Nombre1 TEXT,Nombre2 TEXT,Nombre3 TEXT,Nombre4 TEXT,Nombre5 TEXT,Nombre6 TEXT,Nombre7 TEXT,Nombre8 TEXT,Nombre9 TEXT,NombreCN TEXT,NombreES TEXT,Observacion TEXT,Oferta TEXT,OrdenNo TEXT,OrdenNoFinal TEXT,Precio1 TEXT,Precio2 TEXT,Precio3 TEXT,Precio4 TEXT,Precio5 TEXT,Precio6 TEXT,PrecioAmigo TEXT,PrecioCoste TEXT,PrecioDetalle TEXT,PrecioDomicilio TEXT,PrecioEspecial TEXT,PrecioFactura TEXT,PrecioInternet TEXT,PrecioMayor TEXT,PrecioOferta TEXT,PrecioSocio TEXT,Privado TEXT,Prop1Titulo TEXT,Prop2Titulo TEXT,PropCount TEXT,Recomendado TEXT,SerialNo TEXT,SitioEnAlmacen TEXT,SitioEnEstante TEXT,UnidadNombre TEXT,UnidadUsarRegla TEXT,UsarDescuentoPorCantidad TEXT,UsarPrecioPorCantidad TEXT,VolumenPeso TEXT)");
            // The table just created adds an autoincrement id key and makes ArticuloID UNIQUE. Its
            // other columns carry the same names the two mappers use, all TEXT, so every value
            // round-trips as a string.
            Log.d(TAG, "已创建新的商品表");
            
            // 标记事务成功
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "重建商品表失败: " + e.getMessage(), e);
            // Any exception leaves success false and skips setTransactionSuccessful, so the
            // finally block rolls everything back.
            success = false;
        } finally {
            // 确保事务被关闭
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        
        return success;
    }

    /**
     * 获取本地数据库中商品记录数
     * @return 商品数量
     */
    public int getArticuloCount() {
        // 确保数据库处于打开状态
        if (database == null || !database.isOpen()) {
            // As in hasArticulos, the handle is not checked again after refreshing. A
            // still-missing handle throws inside the try, and the method falls through to 0.
            Log.d(TAG, "数据库连接已关闭，重新获取连接");
            refreshDatabaseConnection();
        }
        
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM articulos", null);
            if (cursor != null && cursor.moveToFirst()) {
                // 0 is also the result of any error, so an empty table and a failed count look the
                // same to the caller.
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "获取商品记录数失败: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
