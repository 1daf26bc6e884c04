package com.game.usdk.plugin;

import android.content.Context;

import com.game.usdk.PluginFactory;
import com.game.usdk.interfaces.IGamePayPluginApi;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUOrder;

/**
 * 支付插件代理：把调用交给PluginFactory加载的支付插件
 */
public class GameUProxyPay implements IGamePayPluginApi {

    private static GameUProxyPay instance;
    private IGamePayPluginApi payPlugin;

    private GameUProxyPay() {
    }

    public static GameUProxyPay getInstance() {
        if (instance == null) {
            instance = new GameUProxyPay();
        }
        return instance;
    }

    public void initPlugin() {
        payPlugin = (IGamePayPluginApi) PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
    }

    @Override
    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        payPlugin.pay(context, order, listener);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return payPlugin.isSupportMethod(methodName);
    }
}
