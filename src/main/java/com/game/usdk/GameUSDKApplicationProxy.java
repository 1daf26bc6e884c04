/*
 * Fans Application lifecycle callbacks out to listener classes named in manifest meta-data.
 * onAppAttachBaseContext must run first: it stores the application, loads plugin info and reads
 * the comma-separated APPLICATION_PROXY_NAME value. It then builds each named class by reflection
 * and calls its attach hook. onAppCreate, onAppConfigurationChanged and onTerminate forward to
 * that same listener list.
 */
package com.game.usdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.interfaces.IApplicationListener;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的application代理
 */
public class GameUSDKApplicationProxy {

    private Application application;
    /**
     * Rebuilt on every attach; it holds only classes that loaded and were instantiated.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<>(2);

    private static final String APP_PROXY_NAME = "APPLICATION_PROXY_NAME";
    private static final String DEFAULT_PKG_NAME = "com.game.usdk";
    private static final String APP_NAME_SPLIT_CHAR = ",";

    private static GameUSDKApplicationProxy instance;

    private GameUSDKApplicationProxy() {
    }

    public static GameUSDKApplicationProxy getInstance() {
        if (instance == null) {
            instance = new GameUSDKApplicationProxy();
        }
        return instance;
    }

    public Application getApplication() {
        return this.application;
    }

    public void onAppCreate(Application application) {
        try {
            // Logs the application stored at attach, so attach must already have run. If it
            // hasn't, the exception is printed and no listener gets onProxyCreate.
            LoggerU.i("the application is " + this.application.toString());

            for (IApplicationListener lis : applicationListeners) {
                lis.onProxyCreate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAppAttachBaseContext(Application application, Context context) {
        this.application = application;
        try {
            LoggerU.i("onAppAttachBaseContext，go init [config] ");

            // Cleared first so that a repeated attach doesn't register the same listeners twice.
            applicationListeners.clear();

            PluginFactory.getInstance().loadPluginInfo(context);
            Bundle metaData = SDKTools.getMetaData(context);
            if (metaData.containsKey(APP_PROXY_NAME)) {
                String proxyAppNames = metaData.getString(APP_PROXY_NAME);
                // 没有配置application代理
                if (TextUtils.isEmpty(proxyAppNames)) {
                    // A present but empty value returns before any listener setup; with the list
                    // just cleared, nobody is notified.
                    return;
                }

                // For example, ".a.B,,com.x.C" gives three entries. The empty middle one is
                // skipped, ".a.B" becomes com.game.usdk.a.B, and com.x.C is used as is.
                String[] proxyApps = proxyAppNames.split(APP_NAME_SPLIT_CHAR);

                for (String proxy : proxyApps) {
                    if (TextUtils.isEmpty(proxy)) {
                        continue;
                    }
                    LoggerU.i("add a new application listener:" + proxy);
                    // 实例化代理类
                    IApplicationListener listener = newApplicationInstance(proxy);
                    if (listener != null) {
                        applicationListeners.add(listener);
                    }
                }
            }

            for (IApplicationListener lis : applicationListeners) {
                lis.onProxyAttachBaseContext(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // There is no try here, so an exception from one listener stops the rest.
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyTerminate();
        }
    }

    /**
     * The named class needs an accessible no-argument constructor. A class that can't be found or
     * built yields null and is left out. A class of the wrong type fails the cast and throws to
     * the caller.
     */
    private IApplicationListener newApplicationInstance(String proxyAppName) {
        if (proxyAppName == null || SDKTools.isNullOrEmpty(proxyAppName)) {
            return null;
        }
        //以"."开头时，补全为默认包名下的类
        if (proxyAppName.startsWith(".")) {
            proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
            Log.e("GameUSDK", "[" + APP_PROXY_NAME + "] must NOT NULL");
        }

        try {
            LoggerU.i("the newApplicaiton created,name:" + proxyAppName);
            Class<?> clazz = Class.forName(proxyAppName);
            return (IApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
