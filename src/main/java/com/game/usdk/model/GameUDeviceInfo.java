/*
 * Collects device, package, SDK and identifier values into an insertion-ordered map under short
 * keys, then serializes them into one Base64 string for reporting. The constructor puts every
 * entry in a fixed sequence, and getDeviceInfo walks the map in that same sequence, so the output
 * order follows the put order. Extending LinkedHashMap is what keeps that order; a plain HashMap
 * would scramble it.
 */
package com.game.usdk.model;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.DeviceUUIDFactory;
import com.game.usdk.xutils.tools.utils.ScreenUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 客户端渠道统计设备信息
 */
public class GameUDeviceInfo extends LinkedHashMap<String, Object> implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * The context is cast to Activity for the screen-size lookup, so passing any other Context
	 * type throws ClassCastException.
	 */
	public GameUDeviceInfo(Context context) {
		this.put(KEY_IS_CLIENT, "1");
		this.put(KEY_DEVICEFORM, "android");
		this.put(KEY_OS_VERSION, CommonUtils.getOSVersion());
		this.put(KEY_ACTIVATION_TIME, DBUtil.getString(context, "db_usdk_game", "key_first_launch_time"));

		this.put(KEY_DEVICE_CODE, CommonUtils.getUnionDeviceId(context));
		this.put(KEY_PHONE_MODEL, android.os.Build.MODEL);
		this.put(KEY_BROWSER, "");
		this.put(KEY_ACTIVATION_CODE, DeviceUUIDFactory.getInstance(context).getDeviceUUID());

		// 分辨率
		this.put(KEY_RESOLUTION,
				ScreenUtil.getInstance((Activity) context).getPxWidth() + "*"
						+ ScreenUtil.getInstance((Activity) context).getPxHeight());
		// 包名
		this.put(KEY_PACKAGE_NAME, context.getPackageName());
		// 包版本号
		this.put(KEY_PACKAGE_VERSION, CommonUtils.getVersionName(context));
		// SDK版本号
		this.put(KEY_SDK_VERSION, GameUSDKCheckList.SDK_VERSION);

		// IDFA
		this.put(KEY_IDFA, "");

		// 真实设备 AndroidId
		this.put(KEY_UEANDROIDID, CommonUtils.getAndroidID(context));
		// 经过MD5加密处理后的 AndroidId
		this.put(KEY_ANDROIDID, CommonUtils.getMd5EncryptionStr(CommonUtils.getAndroidID(context)));
		// IMEI
		this.put(KEY_IMEI, CommonUtils.getDeviceId(context));
	}

	/**
	 * 是否是客户端
	 */
	public static final String KEY_IS_CLIENT = "IC";
	/**
	 * 设备形态
	 */
	public static final String KEY_DEVICEFORM = "DF";
	/**
	 * 操作系统版本
	 */
	public static final String KEY_OS_VERSION = "OS";
	/**
	 * 激活时间
	 */
	public static final String KEY_ACTIVATION_TIME = "AT";
	/**
	 * 联合设备号
	 */
	public static final String KEY_DEVICE_CODE = "DC";
	/**
	 * 手机型号
	 */
	public static final String KEY_PHONE_MODEL = "PM";
	/**
	 * 浏览器标识
	 */
	public static final String KEY_BROWSER = "BW";
	/**
	 * 激活码
	 */
	public static final String KEY_ACTIVATION_CODE = "AC";
	/**
	 * 分辨率
	 */
	public static final String KEY_RESOLUTION = "RL";
	/**
	 * 包名
	 */
	public static final String KEY_PACKAGE_NAME = "PN";
	/**
	 * 包版本号
	 */
	public static final String KEY_PACKAGE_VERSION = "PV";
	/**
	 * usdk版本号
	 */
	public static final String KEY_SDK_VERSION = "SDKV";
	/**
	 * IDFA
	 */
	public static final String KEY_IDFA = "IDFA";
	/**
	 * AndroidId,经过MD5加密处理后的 AndroidId
	 */
	public static final String KEY_ANDROIDID = "ADID";
	/**
	 * 真实设备AndroidId
	 */
	public static final String KEY_UEANDROIDID = "UEADID";
	/**
	 * IMEI
	 */
	public static final String KEY_IMEI = "IMEI";

	/**
	 * 返回base64设备统计信息
	 */
	public String getDeviceInfo() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : this.entrySet()) {
			String key = entry.getKey();
			Object obj = entry.getValue();
			// Null values are written as empty, so a missing value yields "KEY=" rather than
			// "KEY=null".
			if (obj == null) {
				obj = "";
			}
			sb.append(key).append("=").append(obj).append("|");
		}
		// Drops the '|' appended after the last pair, e.g. "IC=1|DF=android|" becomes
		// "IC=1|DF=android"; on an empty map the end index would be -1 and substring would throw.
		String deviceInfo = sb.toString().substring(0, sb.toString().length() - 1);
		// getBytes() uses the platform default charset, and NO_WRAP keeps the Base64 output on one
		// line without line breaks.
		deviceInfo = Base64.encodeToString(deviceInfo.getBytes(), Base64.NO_WRAP);
		return deviceInfo;
	}

}
