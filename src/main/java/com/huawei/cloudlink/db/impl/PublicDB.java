package com.huawei.cloudlink.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Observable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The database shared by all accounts: key/value tables for the system config ("sys_config"), the
 * app's own settings ("private_config") and the login setting ("login_setting"), and the saved
 * login records ("login_record").
 */
public final class PublicDB extends SQLiteOpenHelper {
    private static final String TAG = PublicDB.class.getSimpleName();

    public static final String TABLE_SYS_CONFIG = "sys_config";

    public static final String TABLE_PRIVATE_CONFIG = "private_config";

    public static final String TABLE_LOGIN_SETTING = "login_setting";

    public static final String TABLE_LOGIN_RECORD = "login_record";

    private static volatile PublicDB instance;

    private PublicDB(Context context) {
        super(context, DBConfig.PUBLIC_DB_NAME, null, DBConfig.PUBLIC_DB_VERSION);
    }

    public static PublicDB getInstance(Context context) {
        if (instance == null) {
            synchronized (PublicDB.class) {
                if (instance == null) {
                    instance = new PublicDB(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        HCLog.i(TAG, "create public db");
        for (String table : new String[] {TABLE_SYS_CONFIG, TABLE_PRIVATE_CONFIG, TABLE_LOGIN_SETTING}) {
            db.execSQL("CREATE TABLE " + table + " (key TEXT PRIMARY KEY, value TEXT)");
        }
        db.execSQL("CREATE TABLE " + TABLE_LOGIN_RECORD
                + " (account TEXT PRIMARY KEY, record TEXT NOT NULL, timestamp INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // only version 1 exists
    }

    /**
     * Stores one system config value (replacing the old one); emits true when written.
     */
    public Observable<Boolean> addSysConfig(String key, String value) {
        return Observable.fromCallable(() -> putValue(TABLE_SYS_CONFIG, key, value));
    }

    /**
     * Emits the system config value of key, or "" when there is none.
     */
    public Observable<String> querySysConfig(String key) {
        return Observable.fromCallable(() -> {
            String value = getValue(TABLE_SYS_CONFIG, key);
            return value == null ? "" : value;
        });
    }

    /**
     * Writes key=value into one of the key/value tables.
     */
    public synchronized boolean putValue(String table, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        return getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * The value of key in one of the key/value tables, or null.
     */
    public synchronized String getValue(String table, String key) {
        try (Cursor cursor = getReadableDatabase().query(table, new String[] {"value"}, "key = ?",
                new String[] {key}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Every key and value of one of the key/value tables.
     */
    public synchronized Map<String, String> getAll(String table) {
        Map<String, String> result = new LinkedHashMap<>();
        try (Cursor cursor = getReadableDatabase().query(table, new String[] {"key", "value"}, null, null, null,
                null, null)) {
            while (cursor.moveToNext()) {
                result.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return result;
    }

    /**
     * Saves (or replaces) the login record of an account.
     */
    public synchronized boolean putLoginRecord(String account, String record, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("record", record);
        values.put("timestamp", timestamp);
        return getWritableDatabase().insertWithOnConflict(TABLE_LOGIN_RECORD, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /**
     * All saved login records as their JSON text, newest first.
     */
    public synchronized java.util.List<String> getLoginRecords() {
        java.util.List<String> records = new java.util.ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_LOGIN_RECORD, new String[] {"record"}, null, null,
                null, null, "timestamp DESC")) {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        }
        return records;
    }
}
