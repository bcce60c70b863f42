/*
 * Stores one comma-separated permission string per integer user ID in a single SQLite table, which
 * onCreate builds on first open and onUpgrade wipes and rebuilds. The read methods open the
 * readable database and close their cursor before returning, while the two write methods use the
 * writable one. A user's row must first be added with initializeUserPermissions, because
 * setUserPermissions only updates rows that already exist.
 */
package com.galnotra.module_access_control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "user_permission_flags.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_USER_PERMISSIONS = "user_permissions";
    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_PERMISSIONS = "permissions"; // 权限字段（逗号分隔存储）

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建用户权限表：user_id（用户ID，主键）、permissions（逗号分隔的权限数据）
        String createTable = "CREATE TABLE " + TABLE_USER_PERMISSIONS + " (" +
                COLUMN_USER_ID + " INTEGER PRIMARY KEY, " +
                COLUMN_PERMISSIONS + " TEXT DEFAULT '1,1,0,1'" + // 默认权限
                ");";
        // The DEFAULT applies only when an insert leaves the permissions column out;
        // initializeUserPermissions always supplies it, so a null argument is stored as NULL
        // rather than the default string.
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored row: the table is dropped and recreated empty,
        // so saved permissions do not survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_PERMISSIONS);
        onCreate(db);
    }

    /**
     * 检查当前为第一次登陆
     *
     * @return 返回 true 或 false
     */
    public boolean isFirstLogin() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_USER_PERMISSIONS, new String[]{COLUMN_USER_ID}, null, null, null, null, null);
        // Rows are counted across the whole table with no user filter, so this returns false as
        // soon as any user has a row, not only the current one.
        boolean isEmpty = (cursor.getCount() == 0); // 判断表是否为空
        cursor.close();
        return isEmpty;
    }

    /**
     * 根据用户ID获取权限
     * @param userId 用户ID
     * @return 逗号分隔的权限数据（如 "1,1,0,1"），空表示无数据
     */
    public String getUserPermissions(String userId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_USER_PERMISSIONS,
                new String[]{COLUMN_PERMISSIONS}, // 查询权限字段
                COLUMN_USER_ID + " = ?", // 条件：匹配用户ID
                new String[]{userId}, // 条件值：意思就是为?赋值
                null, null, null);

        // Only the first matching row is read; user_id is the primary key, so at most one row can
        // match.
        if (cursor != null && cursor.moveToFirst()) {
            String permissions = cursor.getString(cursor.getColumnIndex(COLUMN_PERMISSIONS));
            cursor.close();
            return permissions; // 如 "1,1,0,1"
        }
        if (cursor != null) {
            cursor.close();
        }
        return null; // 无数据（用户未设置过权限）
    }

    /**
     * 检查用户是否已保存权限
     * @param userId 用户ID
     * @return true=已存在，false=不存在
     */
    public boolean hasUserPermissions(String userId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_USER_PERMISSIONS,
                new String[]{COLUMN_USER_ID},
                COLUMN_USER_ID + " = ?",
                new String[]{userId}, // ?的值为userId
                null, null, null);
        // A row counts even when its permissions value is NULL, so this can be true while
        // getUserPermissions returns null for the same ID.
        boolean exists = (cursor.getCount() > 0); // 有结果则说明已保存
        cursor.close();
        return exists;
    }
    /**
     * 设置用户权限
     */
    //将String类型的userId作为条件值，对应 SQL 中?的占位符（=?）。
    //SQL 语句中的`?` 用于表示条件值的占位符   COLUMN_USER_ID = ?
    public void setUserPermissions(String userId, String permissions) {
        SQLiteDatabase db = this.getWritableDatabase();// 获取可写入的数据库对象

        ContentValues values = new ContentValues(); // ContentValues 数据表中存储数据的一种方式。通过键值对方式对列进行数据插入
        // Only the permissions column is changed, and only in the row whose user_id matches; when
        // no such row exists the update changes zero rows and stores nothing.
        values.put(COLUMN_PERMISSIONS, permissions); // 修改权限字段

        //更新表中的字段   参数含义：
        // TABLE_USER_PERMISSIONS： 表名  -->  数据库中存储用户权限数据的表的名称。
        // values： 要更新的数据，是一个ContentValues对象，包含要修改的列名和对应的值。
        // COLUMN_USER_ID + " = ?"： 查询条件，使用占位符 ?，具体的条件值通过第四个参数传入。占位符将按顺序替换为 whereArgs 中的内容。
        // String.valueOf(userId)：  更新条件是要传入的用户 ID，这里将用户 ID 转换为字符串形式以满足要求。
        db.update(TABLE_USER_PERMISSIONS, values, COLUMN_USER_ID + " = ?", new String[]{String.valueOf(userId)});
    }

    /**
     * 初始化用户权限（第一次保存）
     */
    public void initializeUserPermissions(String userId, String permissions) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The string ID goes into an INTEGER primary key column, so SQLite stores a numeric string
        // such as "42" as the integer 42. Inserting an ID that already has a row makes the insert
        // fail rather than overwrite that row.
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_PERMISSIONS, permissions);

        //向表中插入行  参数含义：
        // TABLE_USER_PERMISSIONS： 表名。表示要插入数据的表：用于存储用户权限的表。
        // null： 不指定 nullColumnHack，values 为空时不会插入空行。
        // values： 要插入数据的键值对。                                           values 参数包含要插入的具体数据，它是一个键值对集合，键对应列名，值对应列的值。
        db.insert(TABLE_USER_PERMISSIONS, null, values); // 新增用户权限记录
    }
}
