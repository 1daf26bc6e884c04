package com.game.usdk;

import android.content.Context;

import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;

import java.util.Properties;

/**
 * 插件工厂：assets中plugin_config.properties以插件类型(PLUGIN_TYPE)为键，写明插件类名；
 * 插件类须有Platform的(Context)构造方法。
 */
public class PluginFactory {

    private static final String PLUGIN_CONFIG = "plugin_config.properties";
    private static PluginFactory instance;
    private Properties pluginInfo = new Properties();
    private Context context;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        this.context = context;
        Properties prop = SDKTools.readProperties(context, PLUGIN_CONFIG);
        if (prop == null) {
            LoggerU.e("[" + PLUGIN_CONFIG + "] not found in assets");
            return;
        }
        pluginInfo = prop;
    }

    /**
     * 创建某一类型的插件，未配置或无法创建时返回null
     */
    public Object initPlugin(int pluginType) {
        String className = pluginInfo.getProperty(String.valueOf(pluginType));
        if (className == null) {
            LoggerU.e("no plugin of type " + pluginType + " in " + PLUGIN_CONFIG);
            return null;
        }
        try {
            return Class.forName(className.trim()).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
