/*
 * Stores logged-in accounts in SQLite so that the login screen can auto-login the last one and
 * reuse a guest id. initDataBase must run before any other call, because all of them use the
 * static handle. Saving is an upsert by user_id, and every read takes one row, newest first.
 */
package com.taldatec.abroad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldatec.abroad.LKAccount;
import com.taldatec.abroad.config.AppEnvironment.AccessUserInfo;

/**
 * The accounts that have logged in on this install. A saved account is replaced and gets the
 * newest rowid, so the last saved one comes first.
 */
public class DBUtil {
    private static SQLiteDatabase db;

    public static void initDataBase(Context context) {
        // Closes an earlier handle, so a second init reopens instead of leaving two connections.
        if (db != null) {
            db.close();
        }
        // The schema is version 1 and onUpgrade does nothing, so a schema change needs both
        // updated.
        db = new SQLiteOpenHelper(context, "lk_account.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                database.execSQL("CREATE TABLE account (user_id TEXT PRIMARY KEY, token TEXT,"
                        + " account_type INTEGER, nickname TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static void saveAccount(AccessUserInfo account) {
        ContentValues values = new ContentValues();
        values.put("user_id", account.getUserId());
        values.put("token", account.getToken());
        values.put("account_type", account.getAccountType());
        values.put("nickname", account.getNickname());
        // The REPLACE conflict strategy means a user_id saved again replaces its old row instead
        // of failing.
        db.insertWithOnConflict("account", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static AccessUserInfo getGuest() {
        // Returns the most recently saved guest, or null when none exists.
        return query("account_type = ?", String.valueOf(LKAccount.GUEST));
    }

    public static AccessUserInfo getLastAccount() {
        // With no selection, this is the newest account of any type.
        return query(null);
    }

    private static AccessUserInfo query(String selection, String... args) {
        try (Cursor c = db.query("account", new String[]{"user_id", "token", "account_type", "nickname"},
                selection, args, null, null, "rowid DESC", "1")) {
            // Columns are read by position, in the order of the projection above; an empty result
            // gives null.
            return c.moveToFirst() ? new AccessUserInfo(c.getString(0), c.getString(1), c.getInt(2), c.getString(3)) : null;
        }
    }
}
