package com.game.usdk.stub;

import android.content.Context;
import android.content.res.Configuration;

import com.game.usdk.interfaces.IApplicationListener;
import com.game.usdk.xutils.tools.log.LoggerU;

/**
 * STAND-IN, not a real channel SDK: the Application hook of the stand-in channel (see
 * StubChannelPlatform). Named by the meta-data APPLICATION_PROXY_NAME; like a channel SDK it keeps
 * the application's context at attach and is ready for init once the Application is created.
 */
public class StubChannelApplication implements IApplicationListener {

    private static Context appContext;
    private static boolean ready = false;

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isReady() {
        return ready;
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        appContext = base;
        ready = false;
    }

    @Override
    public void onProxyCreate() {
        ready = appContext != null;
        LoggerU.i("[stub channel] application created, ready:" + ready);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyTerminate() {
        ready = false;
    }
}
