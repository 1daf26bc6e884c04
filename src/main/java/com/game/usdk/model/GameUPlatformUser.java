/*
 * Carries a third-party account's id, token, name and extra data on top of the common parameters
 * inherited from GameUBaseParams; Platform.loginVerifyToken copies puid, ptoken and pdata from it
 * into the verification request, and puname is not read there.
 */
package com.game.usdk.model;

import android.content.Context;

/**
 * 第三方主体用户模型类
 */
public class GameUPlatformUser extends GameUBaseParams {

	private String puid;
	private String ptoken;
	private String puname;
	private String pdata;

	public GameUPlatformUser(Context context) {
		super(context);
	}

	public String getPuid() {
		return this.puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public String getPtoken() {
		return this.ptoken;
	}

	public void setPtoken(String ptoken) {
		this.ptoken = ptoken;
	}

	public String getPuname() {
		return this.puname;
	}

	public void setPuname(String puname) {
		this.puname = puname;
	}

	public String getPdata() {
		return this.pdata;
	}

	public void setPdata(String pdata) {
		this.pdata = pdata;
	}

}
