/*
 * Contract for a user-account plugin. Init, login, logout and exit each report back through their
 * own listener, while game data, gift codes, anti-addiction, real-name registration and feature
 * screens take no listener. It also inherits every Activity callback.
 */
package com.game.usdk.interfaces;

import android.content.Context;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.model.GameUGameData;

/**
 *  用户插件接口
 */
public interface IGameUserPluginApi extends IActivityCallbackApi {
	int PLUGIN_TYPE = 1 ;

	 void init(Context context, GameUInitListener initListener);

	 void login(Context context, GameULoginListener loginListener);

	 void logout(Context context, GameULogoutListener logoutListener);

	 void reportData(GameUGameData gameData);

	 void exit(Context context, GameUExitListener exitListener);

	 //渠道礼品码服务
	 void postGiftCode(String giftCode);

	 //防沉迷
	 void queryAntiAddiction();

	 //实名注册
	 void realNameRegister();

	 //游戏交互界面
	 void performFeature(int featureType);
}
