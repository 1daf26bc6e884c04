/*
 * Collects device and app identifiers for the SDK, mostly by delegating to sibling helpers in this
 * package. getUnionDeviceId picks the first non-empty value from IMEI, Android ID and the UUID
 * stored by DeviceUUIDFactory. The last step creates and saves a random UUID when none is stored,
 * so its result is not empty once that fallback is reached. The rest of the methods pass straight
 * through to DigestUtil, LocalUtil, ScreenUtil and ToastUtil, or read platform values.
 */
package com.game.usdk.xutils.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CommonUtils {

    public static String getMd5EncryptionStr(String str) {
        return DigestUtil.md5(str);
    }

    /**
     * IMEI；没有READ_PHONE_STATE权限或系统不再提供时为空串
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * 联合设备号：优先IMEI，其次AndroidId，都没有时用设备激活码
     */
    public static String getUnionDeviceId(Context context) {
        // TextUtils.isEmpty treats both null and "" as missing, and each step runs only when every
        // earlier source came back empty.
        String deviceId = getDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidID(context);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUUIDFactory.getInstance(context).getDeviceUUID();
        }
        return deviceId;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns versionCode as a decimal string, or "" when the package info cannot be read.
     */
    public static String getVersionCode(Context context) {
        return LocalUtil.getPackageVersion(context);
    }

    public static String getVersionName(Context context) {
        return LocalUtil.getPackageVersionName(context);
    }

    /**
     * 分辨率，如 1080*1920；context须为Activity
     */
    public static String getScreenResolution(Context context) {
        // A context that is not an Activity fails here with ClassCastException, before any metrics
        // are read.
        ScreenUtil screen = ScreenUtil.getInstance((Activity) context);
        return screen.getPxWidth() + "*" + screen.getPxHeight();
    }

    public static void showToast(Context context, String msg) {
        ToastUtil.toast(context, msg);
    }
}
