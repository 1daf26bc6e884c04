package com.game.usdk.xutils.tools.log;

import android.util.Log;

/**
 * SDK日志：调试模式下输出i/d日志，e日志总是输出
 */
public class LoggerU {

    private static final String TAG = "GameUSDK";
    private static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
