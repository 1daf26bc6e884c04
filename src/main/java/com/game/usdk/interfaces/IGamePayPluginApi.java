package com.game.usdk.interfaces;

import android.content.Context;

import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUOrder;

/**
 *  支付插件接口
 */
public interface IGamePayPluginApi extends IPlugin {
	int PLUGIN_TYPE = 2 ;

	 void pay(Context context, GameUOrder order, GameUPayListener payListener);
}
