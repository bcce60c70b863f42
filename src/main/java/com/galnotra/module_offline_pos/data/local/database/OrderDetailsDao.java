/*
 * Stores and reads checkout records in SQLite as one ticket row plus zero or more item rows,
 * linked by the documentoNo string. Every method works on the single writable database handle
 * taken at construction. The private helpers turn model objects into ContentValues and turn cursor
 * rows back into models. Inserts and updates wrap the ticket write and all item writes in one
 * transaction, so a failed item insert throws, is caught, and rolls the whole order back. The
 * date-range listing and the sales sum both filter tickets on the fecha column.
 */
package com.galnotra.module_offline_pos.data.local.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galnotra.module_offline_pos.data.model.OrderDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * 结账数据本地存储管理类 (DAO - Data Access Object)
 */
public class OrderDetailsDao {

    private static final String TAG = "OrderDetailsDao";
    private final SQLiteDatabase database;

    public OrderDetailsDao(Context context) {
        // The handle is fetched once here and shared by every method, so all transactions below
        // run on this same connection.
        this.database = OfflinePosDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * 插入一个结账数据（包含主信息和所有明细），并保证事务原子性。
     * @param orderDetails 结账数据
     * @return 插入成功返回主信息的行ID，失败返回-1
     */
    public long insertOrderDetails(OrderDetails orderDetails) {
        // -1 is also the value SQLiteDatabase.insert returns on failure, so the caller gets one
        // signal for null input, a rejected ticket and a rolled-back item.
        long result = -1;
        // 最外层保护，防止空指针异常导致崩溃
        if (orderDetails == null || orderDetails.getTicket() == null) {
            Log.e(TAG, "尝试插入空的结账数据或结账主信息为空。");
            return result;
        }
        // Until setTransactionSuccessful runs, endTransaction in the finally block rolls back;
        // that is what removes the ticket row when a later item insert fails.
        database.beginTransaction();
        try {
            // 1. 插入主信息
            ContentValues ticketValues = ticketToContentValues(orderDetails.getTicket());
            // Returns the SQLite rowid of the new ticket row, not documentoNo. A second insert
            // with an existing documentoNo violates the primary key and comes back as -1.
            result = database.insert(OrderDetailsSchema.TABLE_TICKET, null, ticketValues);

            // On -1 the transaction is never marked successful, so nothing is committed and -1 is
            // returned.
            if (result != -1) {
                // 2. 插入明细信息
                List<OrderDetails.Detail> detailsList = orderDetails.getDetails();
                // A null list is accepted and stores a ticket with no items, the same as an empty
                // list.
                if (detailsList != null) {
                    for (OrderDetails.Detail detail : detailsList) {
                        ContentValues detailValues = detailToContentValues(detail);
                        // 将订单号关联到明细
                        detailValues.put(OrderDetailsSchema.COLUMN_DETAIL_DOCUMENTO_NO, orderDetails.getTicket().getDocumentoNo());
                        // Each item carries the ticket's documentoNo so reads can find it. If that
                        // value is null, the NOT NULL item column makes this insert return -1.
                        long detailResult = database.insert(OrderDetailsSchema.TABLE_DETAIL, null, detailValues);
                        // Throwing jumps to the catch block, which resets result to -1. With three
                        // items where the third fails, the ticket and the first two items are all
                        // rolled back.
                        if (detailResult == -1) {
                            Log.e(TAG, "插入订单明细失败: " + detail.getArticuloID());
                            // 如果有任何一条明细插入失败，则抛出异常，确保整个事务回滚
                            throw new RuntimeException("插入订单明细失败");
                        }
                    }
                }
                database.setTransactionSuccessful();
                Log.d(TAG, "结账数据 (订单号: " + orderDetails.getTicket().getDocumentoNo() + ") 插入成功。");
            } else {
                Log.e(TAG, "插入结账主信息失败，订单号: " + orderDetails.getTicket().getDocumentoNo());
            }
        } catch (Exception e) {
            Log.e(TAG, "插入结账数据失败: " + e.getMessage(), e);
            // This also covers exceptions thrown after a successful ticket insert, so a positive
            // rowid is never returned for an order that was rolled back.
            result = -1;
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * 更新一个结账数据（包含主信息和所有明细），事务性地删除旧明细并插入新明细。
     * @param orderDetails 结账数据
     * @return 影响的行数，失败返回-1
     */
    public int updateOrderDetails(OrderDetails orderDetails) {
        int rowsAffected = -1;
        // 最外层保护，防止空指针异常
        if (orderDetails == null || orderDetails.getTicket() == null) {
            Log.e(TAG, "尝试更新空的结账数据或结账主信息为空。");
            return rowsAffected;
        }
        // documentoNo is both the match key for the ticket row and the key written into every new
        // item row, so a different value on the ticket object targets a different order rather
        // than renaming this one.
        final String orderId = orderDetails.getTicket().getDocumentoNo();
        database.beginTransaction();
        try {
            // 1. 更新主信息
            ContentValues ticketValues = ticketToContentValues(orderDetails.getTicket());
            String whereClause = OrderDetailsSchema.COLUMN_DOCUMENTO_NO + " = ?";
            String[] whereArgs = {orderId};
            // Only documentoNo, fecha and total are written, so other ticket columns keep their
            // stored values. The count is 1 when the order exists and 0 when it does not.
            rowsAffected = database.update(OrderDetailsSchema.TABLE_TICKET, ticketValues, whereClause, whereArgs);

            // 2. 彻底删除所有旧的明细
            database.delete(OrderDetailsSchema.TABLE_DETAIL, OrderDetailsSchema.COLUMN_DETAIL_DOCUMENTO_NO + " = ?", new String[]{orderId});

            // 3. 插入新的明细
            List<OrderDetails.Detail> detailsList = orderDetails.getDetails();
            // Old items were deleted just above in the same transaction, so the stored items
            // become exactly this list, and a null or empty list leaves none. The delete and
            // inserts run whatever count the ticket update returned.
            if (detailsList != null) {
                for (OrderDetails.Detail detail : detailsList) {
                    ContentValues detailValues = detailToContentValues(detail);
                    detailValues.put(OrderDetailsSchema.COLUMN_DETAIL_DOCUMENTO_NO, orderId);
                    long detailResult = database.insert(OrderDetailsSchema.TABLE_DETAIL, null, detailValues);
                    if (detailResult == -1) {
                        Log.e(TAG, "更新时插入订单明细失败: " + detail.getArticuloID());
                        throw new RuntimeException("更新时插入订单明细失败");
                    }
                }
            }

            database.setTransactionSuccessful();
            Log.d(TAG, "结账数据 (订单号: " + orderId + ") 更新成功。");
        } catch (Exception e) {
            Log.e(TAG, "更新结账数据失败: " + e.getMessage(), e);
            // Overrides the update count so a rolled-back update never reports 1.
            rowsAffected = -1;
        } finally {
            database.endTransaction();
        }
        return rowsAffected;
    }

    /**
     * 根据订单号（documentoNo）查询完整的结账数据（包含主信息和明细）。
     * @param documentoNo 外部订单号 (documentoNo)
     * @return 完整的结账数据，没找到返回null
     */
    public OrderDetails getOrderDetailsByDocumentoNo(String documentoNo) {
        OrderDetails orderDetails = null;
        Cursor ticketCursor = null;
        Cursor detailCursor = null;
        // Created up front so a found ticket without items gets an empty list rather than null.
        List<OrderDetails.Detail> detailsList = new ArrayList<>();

        try {
            // 1. 查询主信息
            String selection = OrderDetailsSchema.COLUMN_DOCUMENTO_NO + " = ?";
            // A null column list selects every column, which covers all the names the mapping
            // helpers look up.
            ticketCursor = database.query(OrderDetailsSchema.TABLE_TICKET, null, selection, new String[]{documentoNo}, null, null, null);

            // moveToFirst is false when no row matches, which leads to the null return. Because
            // documentoNo is the primary key, at most one row can match.
            if (ticketCursor != null && ticketCursor.moveToFirst()) {
                OrderDetails.Ticket ticket = cursorToTicket(ticketCursor);
                // 2. 查询并映射明细信息
                String detailSelection = OrderDetailsSchema.COLUMN_DETAIL_DOCUMENTO_NO + " = ?";
                // No ORDER BY is given, so items come back in whatever order SQLite produces.
                detailCursor = database.query(OrderDetailsSchema.TABLE_DETAIL, null, detailSelection, new String[]{documentoNo}, null, null, null);
                if (detailCursor != null && detailCursor.moveToFirst()) {
                    do {
                        detailsList.add(cursorToDetail(detailCursor));
                    } while (detailCursor.moveToNext());
                }

                // 3. 组装为 OrderDetails 对象
                if (ticket != null) {
                    orderDetails = new OrderDetails(ticket, detailsList);
                }
            } else {
                Log.d(TAG, "未找到订单号为 " + documentoNo + " 的结账主信息。");
            }
        } catch (Exception e) {
            // Any exception, including a column missing in the mappers, is logged and gives null,
            // the same result as an order that does not exist.
            Log.e(TAG, "获取结账数据失败 (订单号: " + documentoNo + "): " + e.getMessage(), e);
        } finally {
            // Both cursors are closed whether the lookup succeeded, found nothing or threw.
            // detailCursor stays null when no ticket was found.
            if (ticketCursor != null) {
                ticketCursor.close();
            }
            if (detailCursor != null) {
                detailCursor.close();
            }
        }
        return orderDetails;
    }

    /**
     * 根据日期范围查询所有订单主信息
     * @param startTime 起始日期时间戳 (毫秒)
     * @param endTime 结束日期时间戳 (毫秒)
     * @return List 订单主信息列表，如果没有则返回空列表
     */
    public List<OrderDetails.Ticket> getTicketsByDateRange(long startTime, long endTime) {
        List<OrderDetails.Ticket> ticketList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // 使用 BETWEEN 语句进行范围查询，按日期倒序
            String selection = OrderDetailsSchema.COLUMN_FECHA + " BETWEEN ? AND ?";
            // BETWEEN includes both ends: with 1000 and 2000, tickets with fecha 1000, 1500 and
            // 2000 all match. The bounds are bound as strings, but the INTEGER affinity of fecha
            // makes the comparison numeric.
            String[] selectionArgs = {String.valueOf(startTime), String.valueOf(endTime)};
            // Newest first; tickets with equal fecha have no defined order among themselves.
            String orderBy = OrderDetailsSchema.COLUMN_FECHA + " DESC";

            cursor = database.query(
                    OrderDetailsSchema.TABLE_TICKET,
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    orderBy
            );

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ticketList.add(cursorToTicket(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The list is still returned, holding whatever tickets were mapped before the
            // exception, possibly none.
            Log.e(TAG, "根据日期范围获取订单主信息失败: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ticketList;
    }

    /**
     * 根据日期范围计算总销售额
     * @param startTime 起始日期时间戳 (毫秒)
     * @param endTime 结束日期时间戳 (毫秒)
     * @return 总销售额，如果没有则返回 0.0
     */
    public double getTotalSalesByDateRange(long startTime, long endTime) {
        double totalSales = 0.0;
        Cursor cursor = null;
        try {
            // 使用 SQL 聚合函数 SUM 计算
            String query = "SELECT SUM(" + OrderDetailsSchema.COLUMN_TOTAL + ") FROM "
                    + OrderDetailsSchema.TABLE_TICKET + " WHERE "
                    + OrderDetailsSchema.COLUMN_FECHA + " BETWEEN ? AND ?";
            String[] selectionArgs = {String.valueOf(startTime), String.valueOf(endTime)};

            // An aggregate query without GROUP BY always yields exactly one row, so moveToFirst
            // succeeds even when no ticket matches.
            cursor = database.rawQuery(query, selectionArgs);

            if (cursor != null && cursor.moveToFirst()) {
                // Uses the same inclusive fecha range as getTicketsByDateRange, so both methods
                // count the same tickets.
                totalSales = cursor.getDouble(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "计算日期范围总销售额失败: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return totalSales;
    }


    /**
     * 根据订单号删除订单数据（由于ON DELETE CASCADE，明细会级联删除）。
     * @param documentoNo 外部订单号
     * @return 删除的行数，失败返回0
     */
    public int deleteOrderDetails(String documentoNo) {
        database.beginTransaction();
        int rowsDeleted = 0;
        try {
            String whereClause = OrderDetailsSchema.COLUMN_DOCUMENTO_NO + " = ?";
            String[] whereArgs = {documentoNo};
            // Only the ticket row is deleted here. A return of 0 means either no order had that
            // documentoNo or the delete threw.
            rowsDeleted = database.delete(OrderDetailsSchema.TABLE_TICKET, whereClause, whereArgs);
            database.setTransactionSuccessful();
            Log.d(TAG, "结账数据 (订单号: " + documentoNo + ") 删除成功，影响行数: " + rowsDeleted);
        } catch (Exception e) {
            Log.e(TAG, "删除结账数据失败 (订单号: " + documentoNo + "): " + e.getMessage(), e);
        } finally {
            database.endTransaction();
        }
        return rowsDeleted;
    }

    // --- 私有辅助方法：将 Ticket 对象转换为 ContentValues ---
    private ContentValues ticketToContentValues(OrderDetails.Ticket ticket) {
        // Only the three ticket fields are mapped. Every other ticket_details column is left out,
        // so insert stores NULL there and update leaves it unchanged.
        ContentValues values = new ContentValues();
        values.put(OrderDetailsSchema.COLUMN_DOCUMENTO_NO, ticket.getDocumentoNo());
        values.put(OrderDetailsSchema.COLUMN_FECHA, ticket.getFecha());
        values.put(OrderDetailsSchema.COLUMN_TOTAL, ticket.getTotal());
        return values;
    }

    // --- 私有辅助方法：从 Cursor 转换为 Ticket 对象 ---
    private OrderDetails.Ticket cursorToTicket(Cursor cursor) {
        // Columns are read by name, so their order in the table does not matter. A cursor lacking
        // any of these three columns makes getColumnIndexOrThrow throw.
        OrderDetails.Ticket ticket = new OrderDetails.Ticket();
        ticket.setDocumentoNo(cursor.getString(cursor.getColumnIndexOrThrow(OrderDetailsSchema.COLUMN_DOCUMENTO_NO)));
        ticket.setFecha(cursor.getLong(cursor.getColumnIndexOrThrow(OrderDetailsSchema.COLUMN_FECHA)));
        ticket.setTotal(cursor.getDouble(cursor.getColumnIndexOrThrow(OrderDetailsSchema.COLUMN_TOTAL)));
        return ticket;
    }

    // --- 私有辅助方法：将 Detail 对象转换为 ContentValues ---
    private ContentValues detailToContentValues(OrderDetails.Detail detail) {
        // detailId and documentoNo are left out: SQLite assigns detailId, and both callers put
        // documentoNo into the values after this returns.
        ContentValues values = new ContentValues();
        values.put(OrderDetailsSchema.COLUMN_ARTICULO_ID, detail.getArticuloID());
        values.put(OrderDetailsSchema.COLUMN_NOMBRE_ES, detail.getNombreES());
        values.put(OrderDetailsSchema.COLUMN_NOMBRE_CN, detail.getNombreCN());
        values.put(OrderDetailsSchema.COLUMN_PRECIO, detail.getPrecio());
        values.put(OrderDetailsSchema.COLUMN_CANTIDAD, detail.getCantidad());
        values.put(OrderDetailsSchema.COLUMN_DETAIL_DESCUENTO, detail.getDescuento());
        values.put(OrderDetailsSchema.COLUMN_IVA, detail.getIva());
        values.put(OrderDetailsSchema.COLUMN_REQ, detail.getReq());
        return values;
    }

    // --- 私有辅助方法：从 Cursor 转换为 Detail 对象 ---
    private OrderDetails.Detail cursorToDetail(Cursor cursor) {
        // Mirrors detailToContentValues field for field. detailId and documentoNo are not copied
        // back into the Detail, and cantidad is read with getInt to match its INTEGER column.
        OrderDetails.Detail detail = new OrderDetails.Detail();
        detail.setArticuloID(cursor.getString(cursor.getColumnIndexOrThrow(OrderDetailsSchema.COLUMN_ARTICULO_ID)));
        detail.setNombreES(cursor.getString(cursor.getColumnIndexOrThrow(OrderDetailsSchema.COLUMN_NOMBRE_ES)));
        detail.setNombreCN(cursor.getString(cursor.getColumnIndexOrThrow(OrderDetailsSchema.COLUMN_NOMBRE_CN)));
        detail.setPrecio(cursor.getDouble(cursor.getColumnIndexOrThrow(OrderDetailsSchema.COLUMN_PRECIO)));
        detail.setCantidad(cursor.getInt(cursor.getColumnIndexOrThrow(OrderDetailsSchema.COLUMN_CANTIDAD)));
        detail.setDescuento(cursor.getDouble(cursor.getColumnIndexOrThrow(OrderDetailsSchema.COLUMN_DETAIL_DESCUENTO)));
        detail.setIva(cursor.getDouble(cursor.getColumnIndexOrThrow(OrderDetailsSchema.COLUMN_IVA)));
        detail.setReq(cursor.getDouble(cursor.getColumnIndexOrThrow(OrderDetailsSchema.COLUMN_REQ)));
        return detail;
    }
}
