package com.game.usdk.model;

import android.content.Context;

import com.game.usdk.GameUSDK;

import java.io.Serializable;

/**
 * 请求app服务器去授权token
 */
public class GameUReqOfVerifyToken extends GameUBaseParams implements Serializable {
	public String puid;

	public String ptoken;

	public String pdata;

	public String tj_way = "1";

	public String tj_from = "501";

	public String device_info;

	public String is_self;

	public GameUReqOfVerifyToken(Context context) {
		super(context);
		// Base64 device info from GameUDeviceInfo, so the context must be an Activity.
		this.device_info = new GameUDeviceInfo(context).getDeviceInfo();
		// is_self is "1" only when the platform id equals PID_DEFAULT. The platform id must be set
		// first, since equals is called on it.
		this.is_self = GameUSDK.getInstance().getPlatformId().equals(GameUSDK.PID_DEFAULT) ? "1" : "0";
	}

}
