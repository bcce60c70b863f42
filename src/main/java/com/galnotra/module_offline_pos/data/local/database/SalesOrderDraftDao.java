/*
 * Keeps one sales-order draft in a local SQLite table: each save deletes every existing row and
 * inserts the new draft in one transaction, so a later read finds at most that draft. The handle
 * comes from the shared OfflinePosDatabaseHelper. Save, read and delete each reopen it through
 * refreshDatabaseConnection if it is null or closed. On an IllegalStateException whose message
 * contains "already-closed", they refresh the handle and call themselves again. The items and paid
 * lists are written as Gson JSON strings and parsed back by cursorToSubmitSalesOrderRequest.
 */
package com.galnotra.module_offline_pos.data.local.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotra.module_offline_pos.data.model.SubmitSalesOrderRequest;

import java.util.List;

/**
 * 销售订单草稿数据访问对象
 */
public class SalesOrderDraftDao {
    private static final String TAG = "SalesOrderDraftDao";

    /**
     * The application context is stored, so the DAO holds no reference to the component that
     * created it.
     */
    private final Context context;
    /**
     * Not final because refreshDatabaseConnection replaces it whenever the handle is found closed.
     */
    private SQLiteDatabase database;
    /**
     * One Gson instance serves both the JSON writes in saveSalesOrderDraft and the parsing in
     * cursorToSubmitSalesOrderRequest.
     */
    private final Gson gson;

    public SalesOrderDraftDao(Context context) {
        this.context = context.getApplicationContext();
        this.gson = new Gson();
        refreshDatabaseConnection();
    }

    /**
     * 刷新数据库连接
     */
    public void refreshDatabaseConnection() {
        // The handle is the helper's, shared with the other DAOs, so it is not closed here.
        // The helper is shared through getInstance, and getWritableDatabase reopens the database
        // when the earlier one was closed.
        database = OfflinePosDatabaseHelper.getInstance(context).getWritableDatabase();
        Log.d(TAG, "数据库连接已刷新");
    }

    /**
     * 保存销售订单草稿（自动覆盖旧草稿）
     * @param draft 要保存的销售订单草稿
     * @return 插入行的ID，如果出错则为-1
     */
    public long saveSalesOrderDraft(SubmitSalesOrderRequest draft) {
        // A null draft returns -1, the same value as a failed insert, and the table is left
        // untouched.
        if (draft == null) {
            Log.e(TAG, "尝试保存空的销售订单草稿。");
            return -1;
        }
        
        // 检查数据库连接状态
        if (database == null || !database.isOpen()) {
            Log.d(TAG, "保存销售订单草稿前发现数据库连接已关闭，重新获取连接");
            refreshDatabaseConnection();
            // Checked again after refreshing, because the helper may still give no open handle;
            // the method then gives up with -1 rather than throwing.
            if (database == null || !database.isOpen()) {
                Log.e(TAG, "无法获取有效的数据库连接，无法保存销售订单草稿");
                return -1;
            }
        }
        
        // Stays -1 when an exception is thrown before insert returns, which is what the method
        // then reports.
        long result = -1;
        
        try {
            // 开始事务
            database.beginTransaction();
            
            // 先清空数据库中的旧草稿
            int deleted = database.delete(SalesOrderDraftSchema.TABLE_SALES_ORDER_DRAFT, null, null);
            // The count is only logged; after a successful save the table holds just the new row.
            Log.d(TAG, "清空了 " + deleted + " 条旧的销售订单草稿。");

            // 创建ContentValues对象
            ContentValues values = new ContentValues();
            values.put(SalesOrderDraftSchema.COLUMN_TICKET_NO, draft.getTicketNo());
            values.put(SalesOrderDraftSchema.COLUMN_ITEMS, gson.toJson(draft.getItems())); // 将列表转为JSON字符串存储
            // The boolean is stored as 1 or 0; the read side treats only 1 as true.
            values.put(SalesOrderDraftSchema.COLUMN_CHECK_OUT, draft.isCheckOut() ? 1 : 0);
            values.put(SalesOrderDraftSchema.COLUMN_PAID, gson.toJson(draft.getPaid())); // 将列表转为JSON字符串存储
            values.put(SalesOrderDraftSchema.COLUMN_ADDITIONAL_DISCOUNT, draft.getAdditionalDiscount());
            values.put(SalesOrderDraftSchema.COLUMN_EMPRESA_ID, draft.getEmpresaId());

            // 插入新草稿
            result = database.insert(SalesOrderDraftSchema.TABLE_SALES_ORDER_DRAFT, null, values);
            
            // 标记事务成功
            database.setTransactionSuccessful();
            
            // The result is the SQLite row id of the inserted draft.
            Log.d(TAG, "销售订单草稿保存成功，行ID: " + result + ", 真实订单号: " + draft.getTicketNo());
            
        } catch (Exception e) {
            Log.e(TAG, "保存销售订单草稿失败: " + e.getMessage(), e);
            
            // 如果是数据库已关闭的异常，尝试重新连接
            if (e instanceof IllegalStateException && 
                e.getMessage() != null && 
                e.getMessage().contains("already-closed")) {
                // Only an IllegalStateException whose message contains "already-closed" is
                // retried; any other exception falls through and returns the current result.
                Log.d(TAG, "数据库连接已关闭，尝试刷新连接并重试保存");
                try {
                    refreshDatabaseConnection();
                    // The retry repeats the null check, delete and insert on the fresh handle and
                    // returns that call's result; the finally block below still runs afterwards.
                    if (database != null && database.isOpen()) {
                        // 重试保存操作，递归调用
                        return saveSalesOrderDraft(draft);
                    }
                } catch (Exception retryException) {
                    Log.e(TAG, "重试保存销售订单草稿失败: " + retryException.getMessage(), retryException);
                }
            }
        } finally {
            // 确保事务结束
            try {
                // The inTransaction check skips endTransaction when beginTransaction itself
                // failed. If an exception came before setTransactionSuccessful, endTransaction
                // rolls back, so the earlier draft is kept.
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
            } catch (Exception e) {
                // A failure while ending the transaction is logged, and the handle is replaced so
                // the next call starts from an open connection.
                Log.e(TAG, "结束事务时出错: " + e.getMessage(), e);
                // 尝试刷新数据库连接
                refreshDatabaseConnection();
            }
        }
        
        return result;
    }

    /**
     * 获取销售订单草稿
     * @return 返回保存的销售订单草稿，如果不存在则返回null
     */
    public SubmitSalesOrderRequest getSalesOrderDraft() {
        // Stays null when the table is empty, when reading fails, or when the handle cannot be
        // opened.
        SubmitSalesOrderRequest draft = null;
        
        // 检查数据库连接状态
        if (database == null || !database.isOpen()) {
            Log.d(TAG, "获取销售订单草稿前发现数据库连接已关闭，重新获取连接");
            refreshDatabaseConnection();
            if (database == null || !database.isOpen()) {
                Log.e(TAG, "无法获取有效的数据库连接，无法获取销售订单草稿");
                return null;
            }
        }
        
        // Declared outside the try so the finally block can close it on every path.
        Cursor cursor = null;
        try {
            // 查询数据库，理论上只有一条记录
            cursor = database.query(
                SalesOrderDraftSchema.TABLE_SALES_ORDER_DRAFT, // 表名
                null,                                         // columns (null表示所有列)
                null,                                         // selection
                null,                                         // selectionArgs
                null,                                         // groupBy
                null,                                         // having
                null,                                         // orderBy
                "1"                                           // limit
            );

            // On an empty table moveToFirst returns false, so the method logs and returns null.
            if (cursor != null && cursor.moveToFirst()) {
                // 从Cursor中创建对象
                draft = cursorToSubmitSalesOrderRequest(cursor);
                Log.d(TAG, "销售订单草稿读取成功，订单号: " + draft.getTicketNo());
            } else {
                Log.d(TAG, "未找到销售订单草稿。");
            }
        } catch (Exception e) {
            Log.e(TAG, "获取销售订单草稿失败: " + e.getMessage(), e);
            
            // 如果是数据库已关闭的异常，尝试重新连接
            if (e instanceof IllegalStateException && 
                e.getMessage() != null && 
                e.getMessage().contains("already-closed")) {
                Log.d(TAG, "数据库连接已关闭，尝试刷新连接并重试获取");
                try {
                    refreshDatabaseConnection();
                    if (database != null && database.isOpen()) {
                        // 重试获取操作，递归调用
                        return getSalesOrderDraft();
                    }
                } catch (Exception retryException) {
                    Log.e(TAG, "重试获取销售订单草稿失败: " + retryException.getMessage(), retryException);
                }
            }
        } finally {
            // The cursor is closed here even when the retry branch returns early.
            if (cursor != null) {
                cursor.close();
            }
        }
        return draft;
    }

    /**
     * 删除销售订单草稿
     * @return 删除的行数，出错时返回0
     */
    public int deleteSalesOrderDraft() {
        // Zero is returned both on failure and when there was no draft to delete, so callers
        // cannot tell these apart.
        int rowsAffected = 0;
        
        // 检查数据库连接状态
        if (database == null || !database.isOpen()) {
            Log.d(TAG, "删除销售订单草稿前发现数据库连接已关闭，重新获取连接");
            refreshDatabaseConnection();
            if (database == null || !database.isOpen()) {
                Log.e(TAG, "无法获取有效的数据库连接，无法删除销售订单草稿");
                return 0;
            }
        }
        
        try {
            // 开始事务
            database.beginTransaction();
            
            // 删除草稿
            rowsAffected = database.delete(SalesOrderDraftSchema.TABLE_SALES_ORDER_DRAFT, null, null);
            
            // 标记事务成功
            database.setTransactionSuccessful();
            
            // A null where-clause deletes every row, so rowsAffected is normally 0 or 1.
            Log.d(TAG, "销售订单草稿删除成功，影响行数: " + rowsAffected);
        } catch (Exception e) {
            Log.e(TAG, "删除销售订单草稿失败: " + e.getMessage(), e);
            
            // 如果是数据库已关闭的异常，尝试重新连接
            if (e instanceof IllegalStateException && 
                e.getMessage() != null && 
                e.getMessage().contains("already-closed")) {
                Log.d(TAG, "数据库连接已关闭，尝试刷新连接并重试删除");
                try {
                    refreshDatabaseConnection();
                    if (database != null && database.isOpen()) {
                        // 重试删除操作，递归调用
                        return deleteSalesOrderDraft();
                    }
                } catch (Exception retryException) {
                    Log.e(TAG, "重试删除销售订单草稿失败: " + retryException.getMessage(), retryException);
                }
            }
        } finally {
            // 确保事务结束
            try {
                // As in saveSalesOrderDraft, the transaction is ended only if it was begun, and it
                // is rolled back when the delete threw.
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
            } catch (Exception e) {
                Log.e(TAG, "结束事务时出错: " + e.getMessage(), e);
                // 尝试刷新数据库连接
                refreshDatabaseConnection();
            }
        }
        
        return rowsAffected;
    }
    
    /**
     * 从Cursor对象构造SubmitSalesOrderRequest对象
     * @param cursor 包含数据库查询结果的游标
     * @return 构造的SubmitSalesOrderRequest对象
     */
    private SubmitSalesOrderRequest cursorToSubmitSalesOrderRequest(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column;
        // getSalesOrderDraft catches it and returns null.
        SubmitSalesOrderRequest request = new SubmitSalesOrderRequest();
        // The stored ticket number is read back as a long.
        request.setTicketNo(cursor.getLong(cursor.getColumnIndexOrThrow(SalesOrderDraftSchema.COLUMN_TICKET_NO)));
        
        // 解析JSON字符串回List
        String itemsJson = cursor.getString(cursor.getColumnIndexOrThrow(SalesOrderDraftSchema.COLUMN_ITEMS));
        // A TypeToken keeps the element type, which a plain List.class would lose, so Gson builds
        // SalesOrderItem objects instead of generic maps. A null column value gives a null list.
        request.setItems(gson.fromJson(itemsJson, new TypeToken<List<SubmitSalesOrderRequest.SalesOrderItem>>(){}.getType()));

        // Any stored value other than 1, including 0 and NULL, reads as false.
        request.setCheckOut(cursor.getInt(cursor.getColumnIndexOrThrow(SalesOrderDraftSchema.COLUMN_CHECK_OUT)) == 1);
        
        // 同样解析paid字段
        String paidJson = cursor.getString(cursor.getColumnIndexOrThrow(SalesOrderDraftSchema.COLUMN_PAID));
        // The paid amounts are parsed as a List<Double>, matching what was serialized from
        // getPaid.
        request.setPaid(gson.fromJson(paidJson, new TypeToken<List<Double>>(){}.getType()));
        
        request.setAdditionalDiscount(cursor.getDouble(cursor.getColumnIndexOrThrow(SalesOrderDraftSchema.COLUMN_ADDITIONAL_DISCOUNT)));
        request.setEmpresaId(cursor.getLong(cursor.getColumnIndexOrThrow(SalesOrderDraftSchema.COLUMN_EMPRESA_ID)));
        
        return request;
    }
}
