/*
 * Holds the SDK version and the static debug and sandbox flags.
 */
package com.game.usdk;

public class GameUSDKCheckList {

    public final static String SDK_VERSION = "1.0.3";

    // 是否为调试模式
    //当true时，为调试模式，可显示更多日志信息，方便调试
    public static boolean isDebug = true;

    public static boolean isSandbox = false;

}
