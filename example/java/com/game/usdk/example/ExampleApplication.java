package com.game.usdk.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.GameUSDKApplicationProxy;

/**
 * The example game's Application: forwards its callbacks to the SDK's application proxy.
 */
public class ExampleApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        GameUSDKApplicationProxy.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameUSDKApplicationProxy.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameUSDKApplicationProxy.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        GameUSDKApplicationProxy.getInstance().onTerminate();
    }
}
