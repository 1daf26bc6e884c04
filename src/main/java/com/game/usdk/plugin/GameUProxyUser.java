package com.game.usdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.usdk.PluginFactory;
import com.game.usdk.interfaces.IGameUserPluginApi;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.model.GameUGameData;

/**
 * 用户插件代理：把调用交给PluginFactory加载的用户插件
 */
public class GameUProxyUser implements IGameUserPluginApi {

    private static GameUProxyUser instance;
    private IGameUserPluginApi userPlugin;

    private GameUProxyUser() {
    }

    public static GameUProxyUser getInstance() {
        if (instance == null) {
            instance = new GameUProxyUser();
        }
        return instance;
    }

    public void initPlugin() {
        userPlugin = (IGameUserPluginApi) PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return userPlugin.isSupportMethod(methodName);
    }

    @Override
    public void init(Context context, GameUInitListener initListener) {
        userPlugin.init(context, initListener);
    }

    @Override
    public void login(Context context, GameULoginListener loginListener) {
        userPlugin.login(context, loginListener);
    }

    @Override
    public void logout(Context context, GameULogoutListener logoutListener) {
        userPlugin.logout(context, logoutListener);
    }

    @Override
    public void reportData(GameUGameData gameData) {
        userPlugin.reportData(gameData);
    }

    @Override
    public void exit(Context context, GameUExitListener exitListener) {
        userPlugin.exit(context, exitListener);
    }

    @Override
    public void postGiftCode(String giftCode) {
        userPlugin.postGiftCode(giftCode);
    }

    @Override
    public void queryAntiAddiction() {
        userPlugin.queryAntiAddiction();
    }

    @Override
    public void realNameRegister() {
        userPlugin.realNameRegister();
    }

    @Override
    public void performFeature(int featureType) {
        userPlugin.performFeature(featureType);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        userPlugin.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart() {
        userPlugin.onStart();
    }

    @Override
    public void onPause() {
        userPlugin.onPause();
    }

    @Override
    public void onResume() {
        userPlugin.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        userPlugin.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        userPlugin.onStop();
    }

    @Override
    public void onDestroy() {
        userPlugin.onDestroy();
    }

    @Override
    public void onRestart() {
        userPlugin.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        userPlugin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        userPlugin.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        userPlugin.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
