/*
 * Keeps each user's permissions as JSON object text in its own SQLite database file, keyed by a
 * text user ID. savePermissions serialises the object and upserts it under that ID, and
 * getPermissions reads the text back and parses it. getPermissions returns null whenever there is
 * nothing usable to return.
 */
package com.galnotra.module_access_control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPermissionDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "user_permissions.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_USER_PERMISSIONS = "user_permissions";
    public static final String COLUMN_USER_ID = "userId";
    public static final String COLUMN_PERMISSIONS = "permissions";

    public UserPermissionDao(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 表结构：userId(主键) + permissions(JSON格式权限数据)
        String createTableSql = "CREATE TABLE " + TABLE_USER_PERMISSIONS + " (" +
                COLUMN_USER_ID + " TEXT PRIMARY KEY, " + // userId作为主键
                COLUMN_PERMISSIONS + " TEXT)";          // 存储JSON格式的权限
        db.execSQL(createTableSql);
    }

    /**
     * Left empty, so raising DB_VERSION keeps the existing table and its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 暂无升级逻辑
    }

    /**
     * 保存用户权限（根据userId区分）
     */
    public void savePermissions(String userId, JSONObject permissions) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_PERMISSIONS, permissions.toString());
        // CONFLICT_REPLACE makes this an upsert: saving for an ID that already has a row replaces
        // that row, so each user keeps one entry.
        db.insertWithOnConflict(TABLE_USER_PERMISSIONS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 根据userId获取用户权限
     */
    public JSONObject getPermissions(String userId) {
        // Null or empty IDs return null, which is the same result as an unknown user or stored
        // text that fails to parse, so callers cannot tell these cases apart.
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT " + COLUMN_PERMISSIONS + " FROM " + TABLE_USER_PERMISSIONS +
                " WHERE " + COLUMN_USER_ID + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{userId});
        try {
            if (cursor.moveToFirst()) {
                String permissionsStr = cursor.getString(0);
                return new JSONObject(permissionsStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return null; // 无权限数据（可能是新用户）
    }
}
