/*
 * Token-verification response read by Platform.loginSuccess: userinfo supplies uid, puid and login
 * account, app_pst becomes the game token, and pdata is stored as the verify-token extra data.
 */
package com.game.usdk.model;

/**
 * App服务器token授权验证 返回数据
 */
public class GameURespOfVerify {

	private UserInfo userinfo;

	private String pdata;

	private String app_pst;

	public class UserInfo {
		public String uid;
		public String puid;
		public String login_account;
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public String getPdata() {
		return pdata;
	}

	public void setPdata(String pdata) {
		this.pdata = pdata;
	}

	public String getApp_pst() {
		return app_pst;
	}

	public void setApp_pst(String app_pst) {
		this.app_pst = app_pst;
	}

}
