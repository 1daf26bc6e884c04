/*
 * Wraps private-mode SharedPreferences: each call opens the named file, then reads one key with a
 * default or writes one key. Writes use apply(), which updates the in-memory copy at once and
 * writes to disk in the background, so a read in the same process right after a write sees the new
 * value.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：db为SharedPreferences文件名
 */
public class DBUtil {

    /**
     * getSharedPreferences returns a cached instance for each name within a process, so reopening
     * the file on every call is cheap.
     */
    private static SharedPreferences db(Context context, String db) {
        return context.getSharedPreferences(db, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String db, String key, boolean defValue) {
        return db(context, db).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String db, String key, boolean value) {
        db(context, db).edit().putBoolean(key, value).apply();
    }

    /**
     * 没有时返回空串
     */
    public static String getString(Context context, String db, String key) {
        return db(context, db).getString(key, "");
    }

    public static void setString(Context context, String db, String key, String value) {
        db(context, db).edit().putString(key, value).apply();
    }

    /**
     * 没有时返回0
     */
    public static long getLong(Context context, String db, String key) {
        return db(context, db).getLong(key, 0);
    }

    public static void setLong(Context context, String db, String key, long value) {
        db(context, db).edit().putLong(key, value).apply();
    }
}
