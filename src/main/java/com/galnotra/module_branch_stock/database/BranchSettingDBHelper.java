/*
 * Keeps branch settings, each a branch name paired with a server address, in a local SQLite table
 * keyed by branch name. The table is created on first open, and on any version change it is
 * dropped and rebuilt empty. Writes turn a BranchSetting into ContentValues, and reads turn each
 * cursor row back into a BranchSetting, so both directions must use the same two column constants.
 * Single-row inserts, full reads and deletes each open the database, act and close it, while
 * saveBranchSettings replaces the whole table inside one transaction.
 */
package com.galnotra.module_branch_stock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnotra.module_branch_stock.model.BranchSetting;

import java.util.ArrayList;
import java.util.List;

public class BranchSettingDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "BranchSettings.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_BRANCH_SETTINGS = "branch_settings";
    private static final String COLUMN_BRANCH_NAME = "branch_name";
    private static final String COLUMN_SERVER_ADDRESS = "server_address";

    /**
     * Branch name is the primary key, so at most one row per name exists and a second insert with
     * a stored name is rejected.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_BRANCH_SETTINGS + " (" +
                    COLUMN_BRANCH_NAME + " TEXT PRIMARY KEY, " +
                    COLUMN_SERVER_ADDRESS + " TEXT)";

    public BranchSettingDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: every stored setting is discarded on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRANCH_SETTINGS);
        onCreate(db);
    }

    private ContentValues getContentValues(BranchSetting branchSetting) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_BRANCH_NAME, branchSetting.getBranchName());
        values.put(COLUMN_SERVER_ADDRESS, branchSetting.getServerAddress());
        return values;
    }

    private BranchSetting cursorToBranchSetting(Cursor cursor) {
        // Both columns are present because the query below uses a null projection; a cursor
        // without them would throw IllegalArgumentException here.
        int branchNameIndex = cursor.getColumnIndexOrThrow(COLUMN_BRANCH_NAME);
        int serverAddressIndex = cursor.getColumnIndexOrThrow(COLUMN_SERVER_ADDRESS);

        return new BranchSetting(
                cursor.getString(branchNameIndex),
                cursor.getString(serverAddressIndex)
        );
    }

    /**
     * Returns the new row ID, or -1 when the insert fails, such as for a branch name already in
     * the table.
     */
    public long insertBranchSetting(BranchSetting branchSetting) {
        SQLiteDatabase db = getWritableDatabase();
        long result = db.insert(TABLE_BRANCH_SETTINGS, null, getContentValues(branchSetting));
        db.close();
        return result;
    }

    public List<BranchSetting> getAllBranchSettings() {
        List<BranchSetting> branchSettingList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_BRANCH_SETTINGS, null, null, null, null, null, null);
        // An empty table makes moveToFirst return false, so the method returns an empty list
        // rather than null.
        if (cursor.moveToFirst()) {
            do {
                BranchSetting branchSetting = cursorToBranchSetting(cursor);
                branchSettingList.add(branchSetting);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return branchSettingList;
    }

    public void saveBranchSettings(List<BranchSetting> branchSettings) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The delete and all inserts commit together, and an exception before
        // setTransactionSuccessful makes endTransaction roll back to the previous rows. A
        // duplicate name in the list does not throw, since insert returns -1, so the first entry
        // with that name is kept and later ones are dropped.
        db.beginTransaction();
        try {
            // 清除现有数据
            db.delete(TABLE_BRANCH_SETTINGS, null, null);

            // 插入新数据
            for (BranchSetting branchSetting : branchSettings) {
                ContentValues values = getBranchSettingValues(branchSetting);
                db.insert(TABLE_BRANCH_SETTINGS, null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private ContentValues getBranchSettingValues(BranchSetting branchSetting) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_BRANCH_NAME, branchSetting.getBranchName());
        values.put(COLUMN_SERVER_ADDRESS, branchSetting.getServerAddress());
        return values;
    }

    public void clearBranchSettings() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_BRANCH_SETTINGS, null, null);
        db.close();
    }

    public int deleteBranchSetting(String branchName) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns 0 when no branch has that name, and at most 1 otherwise, because the name is the
        // primary key.
        int deletedRows = db.delete(TABLE_BRANCH_SETTINGS, COLUMN_BRANCH_NAME + " = ?", new String[]{branchName});
        db.close();
        return deletedRows;
    }
}
