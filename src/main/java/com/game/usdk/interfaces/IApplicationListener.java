/*
 * Receives the Application's create, attach-base-context, configuration-change and terminate
 * events under proxy names; only the attach event carries a Context.
 */
package com.game.usdk.interfaces;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application事件监听接口,用于在自定义Application中处理onCreate,attachBaseContext等
 */
public interface IApplicationListener {
	 void onProxyCreate();
	 void onProxyAttachBaseContext(Context base);
	 void onProxyConfigurationChanged(Configuration newConfig);
	 void onProxyTerminate();
}
