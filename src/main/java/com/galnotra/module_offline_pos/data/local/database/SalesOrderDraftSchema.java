/*
 * Defines the single table that holds a sales-order draft: its table name, column names and the
 * CREATE TABLE statement. SalesOrderDraftDao uses these constants for every insert, query and
 * delete. The items and paid lists are stored as JSON text, the checkout flag as an integer.
 */
package com.galnotra.module_offline_pos.data.local.database;

/**
 * 销售订单草稿数据库表结构定义
 */
public final class SalesOrderDraftSchema {

    private SalesOrderDraftSchema() {
        // 私有构造函数，防止实例化
    }

    // 表名
    public static final String TABLE_SALES_ORDER_DRAFT = "sales_order_draft";

    // 列名
    public static final String COLUMN_TICKET_NO = "ticketNo"; // 主键，销售订单号
    public static final String COLUMN_ITEMS = "items"; // 存储为JSON字符串
    /**
     * Holds 1 or 0 as written by the DAO's save method.
     */
    public static final String COLUMN_CHECK_OUT = "checkOut";
    public static final String COLUMN_PAID = "paid"; // 存储为JSON字符串
    public static final String COLUMN_ADDITIONAL_DISCOUNT = "additionalDiscount";
    public static final String COLUMN_EMPRESA_ID = "empresaId";

    // 创建表的SQL语句
    public static final String CREATE_TABLE_SALES_ORDER_DRAFT =
            "CREATE TABLE " + TABLE_SALES_ORDER_DRAFT + " (" +
                    COLUMN_TICKET_NO + " TEXT PRIMARY KEY NOT NULL," +
                    COLUMN_ITEMS + " TEXT," +
                    COLUMN_CHECK_OUT + " INTEGER," +
                    COLUMN_PAID + " TEXT," +
                    COLUMN_ADDITIONAL_DISCOUNT + " REAL," +
                    COLUMN_EMPRESA_ID + " INTEGER" +
                    ");";
}
