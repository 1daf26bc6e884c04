/*
 * Init outcome callback; initFail gets a code and a message, such as either provided text.
 */
package com.game.usdk.listener;

public interface GameUInitListener extends GameUBaseListener {

	String FAIL_MSG_NO_CONFIG_IN_ASSETS = "尚未配置 [config_sdk.properties] 文件";
	String FAIL_MSG_NO_CONFIG_APPID_IN_MANIFEST = "SQH5SDK.appid must define in metaData";
	void initSuccess();
	void initFail(int code , String msg);

}
