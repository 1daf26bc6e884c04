/*
 * Lets a plugin receive the host Activity's lifecycle, result, configuration and permission
 * callbacks; only onCreate carries the Activity and saved state, so later callbacks rely on
 * whatever an implementation kept from it.
 */
package com.game.usdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 *  Activity回调接口
 */
public interface IActivityCallbackApi extends IPlugin
{
	 void onCreate(Activity activity, Bundle savedInstanceState);
	 void onStart();
	 void onPause();
	 void onResume();
	 void onNewIntent(Intent intent);
	 void onStop();
	 void onDestroy();
	 void onRestart();

	void onActivityResult(int requestCode, int resultCode, Intent data);
	 //横竖屏切换会调用
	 void onConfigurationChanged(Configuration newConfig);

	 void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
