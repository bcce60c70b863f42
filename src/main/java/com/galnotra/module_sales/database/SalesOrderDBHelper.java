/*
 * Stores one submitted sales order and its line items in a local SQLite database and rebuilds them
 * as SubmitSalesOrderRequest objects. saveSalesOrder empties both tables, then writes the order
 * row and one item row per line inside a single transaction, so the store holds only the most
 * recently saved order. getAllSalesOrders reads each order row, queries its items by ticket
 * number, and turns the stored paid text back into a list through parsePaid. clearSalesOrders
 * empties both tables without a transaction. Each public method opens the database itself and
 * closes it before returning.
 */
package com.galnotra.module_sales.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.galnotra.module_sales.model.SubmitSalesOrderRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SalesOrderDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "SalesOrder.db";
    /**
     * Raising this number makes the next open call onUpgrade, which drops both tables and
     * recreates them empty.
     */
    private static final int DATABASE_VERSION = 1;

    // 销售订单表
    private static final String TABLE_SALES_ORDER = "sales_order";
    /**
     * Declared INTEGER PRIMARY KEY, so SQLite uses it as the row id; insert returns this same
     * value, which saveSalesOrder then writes into the item rows.
     */
    private static final String COLUMN_TICKET_NO = "ticket_no";
    /**
     * Holds 1 or 0; getAllSalesOrders reads only 1 as true, so any other stored number comes back
     * false.
     */
    private static final String COLUMN_CHECK_OUT = "check_out";
    /**
     * Holds the paid list as text, which parsePaid later reads as a JSON array of numbers.
     */
    private static final String COLUMN_PAID = "paid";
    private static final String COLUMN_ADDITIONAL_DISCOUNT = "additional_discount";
    private static final String COLUMN_EMPRESA_ID = "empresa_id";

    // 销售订单子项表
    private static final String TABLE_SALES_ORDER_ITEM = "sales_order_item";
    private static final String COLUMN_ITEM_ID = "id";
    /**
     * Same column name as the order table's key; ties each item to its order's ticket number.
     */
    private static final String COLUMN_ITEM_TICKET_NO = "ticket_no";
    private static final String COLUMN_ITEM_ARTICLE_ID = "article_id";
    private static final String COLUMN_ITEM_NAME_ES = "name_es";
    private static final String COLUMN_ITEM_NAME_CN = "name_cn";
    private static final String COLUMN_ITEM_PRICE = "price";
    private static final String COLUMN_ITEM_AMOUNT = "amount";
    private static final String COLUMN_ITEM_DISCOUNT = "discount";

    private static final String CREATE_TABLE_SALES_ORDER =
            "CREATE TABLE " + TABLE_SALES_ORDER + "(" +
                    COLUMN_TICKET_NO + " INTEGER PRIMARY KEY," +
                    COLUMN_CHECK_OUT + " INTEGER," +
                    COLUMN_PAID + " TEXT," +
                    COLUMN_ADDITIONAL_DISCOUNT + " REAL," +
                    COLUMN_EMPRESA_ID + " INTEGER" +
                    ")";

    /**
     * AUTOINCREMENT gives each item its own id, so several items can share one ticket number.
     */
    private static final String CREATE_TABLE_SALES_ORDER_ITEM =
            "CREATE TABLE " + TABLE_SALES_ORDER_ITEM + "(" +
                    COLUMN_ITEM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_ITEM_TICKET_NO + " INTEGER," +
                    COLUMN_ITEM_ARTICLE_ID + " TEXT," +
                    COLUMN_ITEM_NAME_ES + " TEXT," +
                    COLUMN_ITEM_NAME_CN + " TEXT," +
                    COLUMN_ITEM_PRICE + " REAL," +
                    COLUMN_ITEM_AMOUNT + " INTEGER," +
                    COLUMN_ITEM_DISCOUNT + " REAL," +
                    "FOREIGN KEY (" + COLUMN_ITEM_TICKET_NO + ") REFERENCES " + TABLE_SALES_ORDER + "(" + COLUMN_TICKET_NO + ")" +
                    ")";

    public SalesOrderDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SALES_ORDER);
        db.execSQL(CREATE_TABLE_SALES_ORDER_ITEM);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables, discarding any stored order, then onCreate rebuilds them; the old and
        // new version numbers are not consulted.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SALES_ORDER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SALES_ORDER_ITEM);
        onCreate(db);
    }

    /**
     * 保存销售订单
     *
     * @param order 销售订单
     * @return 插入的订单ID
     */
    public long saveSalesOrder(SubmitSalesOrderRequest order) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The deletes and inserts run as one transaction; if any step throws, endTransaction rolls
        // them all back and the previously stored order stays.
        db.beginTransaction();
        long orderId = -1;
        try {
            // 清空旧数据
            db.delete(TABLE_SALES_ORDER, null, null);
            db.delete(TABLE_SALES_ORDER_ITEM, null, null);

            // 插入新数据
            ContentValues orderValues = new ContentValues();
            orderValues.put(COLUMN_TICKET_NO, order.getTicketNo());
            orderValues.put(COLUMN_CHECK_OUT, order.isCheckOut() ? 1 : 0);
            orderValues.put(COLUMN_PAID, order.getPaid().toString());
            orderValues.put(COLUMN_ADDITIONAL_DISCOUNT, order.getAdditionalDiscount());
            orderValues.put(COLUMN_EMPRESA_ID, order.getEmpresaId());

            // Returns the row id, which equals the ticket number put above: ticket 1025 yields
            // orderId 1025.
            orderId = db.insert(TABLE_SALES_ORDER, null, orderValues);

            // 插入子项数据
            for (SubmitSalesOrderRequest.SalesOrderItem item : order.getItems()) {
                ContentValues itemValues = new ContentValues();
                // Writes the returned row id as the item's ticket number so the ticket_no filter
                // in getAllSalesOrders finds the item again.
                itemValues.put(COLUMN_ITEM_TICKET_NO, orderId);
                itemValues.put(COLUMN_ITEM_ARTICLE_ID, item.getArticleId());
                itemValues.put(COLUMN_ITEM_NAME_ES, item.getNameES());
                itemValues.put(COLUMN_ITEM_NAME_CN, item.getNameCN());
                itemValues.put(COLUMN_ITEM_PRICE, item.getPrice());
                itemValues.put(COLUMN_ITEM_AMOUNT, item.getAmount());
                itemValues.put(COLUMN_ITEM_DISCOUNT, item.getDiscount());
                db.insert(TABLE_SALES_ORDER_ITEM, null, itemValues);
            }
            // Reached only when nothing threw; without this call endTransaction discards every
            // write made above.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Reports failure to the caller as -1, the same value insert returns when it fails.
            orderId = -1;
        } finally {
            db.endTransaction();
            // Closes the database after each save; later calls reopen it through
            // getWritableDatabase or getReadableDatabase.
            db.close();
        }
        return orderId;
    }

    /**
     * 获取所有销售订单数据
     *
     * @return 销售订单列表
     */
    public List<SubmitSalesOrderRequest> getAllSalesOrders() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads every order row; with the writers shown here that is at most one, since
        // saveSalesOrder clears the table first.
        Cursor cursor = db.query(TABLE_SALES_ORDER, null, null, null, null, null, null);
        List<SubmitSalesOrderRequest> orderList = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                long orderId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TICKET_NO));
                boolean checkOut = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_CHECK_OUT)) == 1;
                String paid = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PAID));
                double additionalDiscount = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_ADDITIONAL_DISCOUNT));
                long empresaId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_EMPRESA_ID));

                List<SubmitSalesOrderRequest.SalesOrderItem> items = new ArrayList<>();
                // Fetches only the items whose ticket_no equals this order's ticket number; no
                // sort order is requested.
                Cursor itemCursor = db.query(TABLE_SALES_ORDER_ITEM, null, COLUMN_ITEM_TICKET_NO + " = ?", new String[]{String.valueOf(orderId)}, null, null, null);
                if (itemCursor != null) {
                    while (itemCursor.moveToNext()) {
                        String articleId = itemCursor.getString(itemCursor.getColumnIndexOrThrow(COLUMN_ITEM_ARTICLE_ID));
                        String nameES = itemCursor.getString(itemCursor.getColumnIndexOrThrow(COLUMN_ITEM_NAME_ES));
                        String nameCN = itemCursor.getString(itemCursor.getColumnIndexOrThrow(COLUMN_ITEM_NAME_CN));
                        double price = itemCursor.getDouble(itemCursor.getColumnIndexOrThrow(COLUMN_ITEM_PRICE));
                        int amount = itemCursor.getInt(itemCursor.getColumnIndexOrThrow(COLUMN_ITEM_AMOUNT));
                        double discount = itemCursor.getDouble(itemCursor.getColumnIndexOrThrow(COLUMN_ITEM_DISCOUNT));

                        SubmitSalesOrderRequest.SalesOrderItem item = new SubmitSalesOrderRequest.SalesOrderItem(articleId, nameES, nameCN, price, amount, discount);
                        items.add(item);
                    }
                    itemCursor.close();
                }

                // The paid text is turned back into numbers only after the item cursor is closed.
                List<Double> paidList = parsePaid(paid);
                SubmitSalesOrderRequest order = new SubmitSalesOrderRequest(orderId, items, checkOut, paidList, additionalDiscount, empresaId);
                orderList.add(order);
            }
            cursor.close();
        }
        db.close();
        return orderList;
    }

    /**
     * Turns text such as "[10.0, 5.5]" into the list [10.0, 5.5]. A null column value makes Gson
     * return null, and malformed text throws and is caught, so both cases yield an empty list. A
     * non-empty result comes from Arrays.asList, a fixed-size list that rejects add and remove.
     */
    private List<Double> parsePaid(String paid) {
        // paid 以 JSON 数组字符串存储，解析为 List<Double>
        List<Double> paidList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            Double[] paidArray = gson.fromJson(paid, Double[].class);
            if (paidArray != null) {
                paidList = Arrays.asList(paidArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paidList;
    }

    /**
     * 清空所有销售订单数据
     */
    public void clearSalesOrders() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Orders and items are deleted as two separate statements, not inside a transaction.
        db.delete(TABLE_SALES_ORDER, null, null);
        db.delete(TABLE_SALES_ORDER_ITEM, null, null);
        db.close();
    }
}
