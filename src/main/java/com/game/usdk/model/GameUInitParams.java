/*
 * Gathers parameters for an initialization request: the current user's uid, puid and token plus
 * device, network, package, SDK and channel values, all read once in the constructor. It does not
 * extend GameUBaseParams and uses its own names, e.g. deviceNum for the device id, and it takes
 * adParams from the channel's ad_param rather than ad_type.
 */
package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.xutils.ChannelUtil;
import com.game.usdk.xutils.IpUtils;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.LocalUtil;

import java.util.Date;

public class GameUInitParams {
	public String uid;
	public String puid;
	public String token;
	public String deviceNum;
	public int deviceType;
	/**
	 * Fixed OS code "1", the same number as DEVICE_TYPE_ANDROID.
	 */
	public String os = "1";
	public String network;
	public String timestamp;
	public String ip;

	public String packageName;
	public String versionCode;
	public String versionName;

	public String gameId;
	public String pid;
	public String channel;
	public String sdkVersion;

	public String referer;
	public String referParams;
	public String adParams;

	public static int DEVICE_TYPE_ANDROID = 1;
	public static int DEVICE_TYPE_IOS = 2;

	public GameUInitParams(Context context) {
		// getGameUser() is dereferenced directly, so GameUSDK must already hold a user object;
		// Platform.logout installs an empty GameUser rather than null.
		this.uid = GameUSDK.getInstance().getGameUser().getUid();
		this.puid = GameUSDK.getInstance().getGameUser().getPuid();
		this.token = GameUSDK.getInstance().getGameUser().getToken();

		this.deviceNum = CommonUtils.getUnionDeviceId(context);
		this.deviceType = DEVICE_TYPE_ANDROID;
		this.network = NetworkUtil.getNetworkName(context);
		this.timestamp = (new Date().getTime() / 1000) + "";
		this.ip = IpUtils.getIpAddressString();

		this.packageName = context.getPackageName();
		this.versionCode = LocalUtil.getPackageVersion(context);
		this.versionName = LocalUtil.getPackageVersionName(context);

		this.gameId = GameUSDK.getInstance().getAppId();
		this.pid = GameUSDK.getInstance().getPlatformId();
		// Unlike GameUBaseParams, this request also carries the channel read through ChannelUtil.
		this.channel = ChannelUtil.getChannel(context);
		this.sdkVersion = GameUSDKCheckList.SDK_VERSION;
		this.referer = DataReportManager.getInstance().getGameChannel().referer;
		this.referParams = DataReportManager.getInstance().getGameChannel().referer_param;
		this.adParams = DataReportManager.getInstance().getGameChannel().ad_param;
	}

}
