/*
 * Reads this app's own PackageInfo and returns its versionCode and versionName as strings. Any
 * lookup failure becomes an empty string.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class LocalUtil {

    /**
     * 应用版本号(versionCode)，读取失败时为空串
     */
    public static String getPackageVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * 应用版本名(versionName)，读取失败时为空串
     */
    public static String getPackageVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package record only. The lookup uses the context's own
            // package name, so it reports the host app's version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
