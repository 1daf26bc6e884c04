package com.game.usdk.xutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.game.usdk.xutils.tools.log.LoggerU;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * 读取assets中的properties配置，文件不存在时返回空Map
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> configs = new HashMap<String, String>();
        Properties prop = readProperties(context, fileName);
        if (prop != null) {
            for (String name : prop.stringPropertyNames()) {
                configs.put(name, prop.getProperty(name));
            }
        }
        return configs;
    }

    /**
     * 读取assets中的properties文件(UTF-8)，文件不存在时返回null
     */
    public static Properties readProperties(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties prop = new Properties();
            prop.load(new InputStreamReader(in, "UTF-8"));
            return prop;
        } catch (Exception e) {
            LoggerU.e("read assets [" + fileName + "] failed: " + e);
            return null;
        }
    }

    /**
     * AndroidManifest中application的meta-data，没有时返回空Bundle
     */
    public static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String getMacAddress(Activity activity) {
        try {
            WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
