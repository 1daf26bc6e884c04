/*
 * Snapshots device, network, package, SDK and channel values into public fields once, when built
 * from a Context, and nothing in the class refreshes them afterwards. GameUPlatformUser and
 * GameUReqOfVerifyToken extend it, so both carry these common parameters, filled before their own
 * constructor bodies run.
 */
package com.game.usdk.model;

import android.content.Context;
import android.os.Build;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.IpUtils;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.LocalUtil;

import java.util.Date;

public class GameUBaseParams {
	public String dev;
	public int deviceType;

	public static int DEVICE_TYPE_ANDROID = 1;
	public static int DEVICE_TYPE_IOS = 2;

	/**
	 * These field initializers run before the constructor body, which does not reassign them.
	 */
	public String phone_model = android.os.Build.MODEL;
	public String os_sdk_code = Build.VERSION.SDK_INT + "";
	public String os_version = android.os.Build.VERSION.RELEASE;
	public String device_plate = "android";
	public String nettype;
	public String timestamp;
	public String ip;

	public String pkgName;
	public String pkgVersionCode;
	public String pkgVersionName;

	public String game_id;
	public String pid;
	public String sdkVersion;

	public String referer = "";
	public String referer_param = "";
	public String ad_type = "";
	public String app_param = "";
	public String browser = "";

	public GameUBaseParams(Context context) {
		this.dev = CommonUtils.getUnionDeviceId(context);
		this.deviceType = DEVICE_TYPE_ANDROID;
		this.nettype = NetworkUtil.getNetworkName(context);
		// Unix time in whole seconds as a string: the millisecond value is integer-divided by
		// 1000, e.g. 1700000000999 becomes "1700000000".
		this.timestamp = (new Date().getTime() / 1000) + "";
		this.ip = IpUtils.getIpAddressString();

		this.pkgName = context.getPackageName();
		this.pkgVersionCode = LocalUtil.getPackageVersion(context);
		this.pkgVersionName = LocalUtil.getPackageVersionName(context);

		// Read from the GameUSDK singleton at construction, so ids set later are not reflected in
		// this object.
		this.game_id = GameUSDK.getInstance().getAppId();
		this.pid = GameUSDK.getInstance().getPlatformId();
		this.sdkVersion = GameUSDKCheckList.SDK_VERSION;

		// getGameChannel() is dereferenced on each of these lines, so DataReportManager must
		// already hold a channel; these values replace the empty defaults above, possibly with
		// null.
		this.referer = DataReportManager.getInstance().getGameChannel().referer;
		this.referer_param = DataReportManager.getInstance().getGameChannel().referer_param;
		this.ad_type = DataReportManager.getInstance().getGameChannel().ad_type;
		this.app_param = "jhsdk";
		this.browser = "";
	}
}
