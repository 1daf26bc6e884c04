/*
 * Builds and posts two kinds of reports. Game events are checked by type and signed with an MD5
 * hash; the activation report carries device, app and channel fields. Both run through one lazily
 * created instance, take account ids from GameUSDK and channel fields from the stored
 * GameUChannel, and post through HttpTask with callbacks that only log. setGameChannel must have
 * stored a channel before either report runs, because both reports read its fields directly.
 */
package com.game.usdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.UrlConfig;
import com.game.usdk.interfaces.IData;
import com.game.usdk.model.GameUChannel;
import com.game.usdk.model.GameUDeviceInfo;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.http.GameSDKCallback;
import com.game.usdk.xutils.http.HttpTask;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.DeviceUUIDFactory;

import java.util.HashMap;
import java.util.UUID;

/**
 * 数据上报
 */
public class DataReportManager implements IData {

    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static DataReportManager instance;
    /**
     * Report id sent as guid and hashed into each sign; it stays empty until getGUID fills it.
     */
    public String GUID = "";

    private GameUChannel gameChannel;

    private DataReportManager() {

    }

    /**
     * Draws a random UUID only while GUID is empty, then returns that same value, so every game
     * report shares one guid. Because the field is public, an outside assignment replaces it, and
     * assigning an empty value makes the next call draw a new one.
     */
    private String getGUID() {
        if (TextUtils.isEmpty(GUID)) {
            GUID = UUID.randomUUID().toString();
        }
        return GUID;
    }

    public static DataReportManager getInstance() {
        if (null == instance) {
            instance = new DataReportManager();
        }
        return instance;
    }


    public GameUChannel getGameChannel() {
        return gameChannel;
    }

    /**
     * The channel stored here supplies referer_type for game reports and nine channel fields for
     * the activation report.
     */
    public void setGameChannel(GameUChannel gameChannel) {
        this.gameChannel = gameChannel;
    }

    /**
     * Sends one game event. The data type must be 1000, 1001, 1002 or 1003; any other value, such
     * as 999, is logged and dropped before a request is built.
     */
    public void reportGameData(final Context context, GameUGameData gameData) {

        LoggerU.i("=> reportGameData ");
        if (gameData.getDataType() != 1000 && gameData.getDataType() != 1001
                && gameData.getDataType() != 1002 && gameData.getDataType() != 1003) {
            LoggerU.e("错误的类型：" + gameData.getDataType());
            return;
        }

        HashMap<String, String> reqMap = new HashMap();

        final String sid = gameData.getDataType() + "";
        // Seconds since the epoch, truncated, so 1234567 ms becomes "1234". The same text goes
        // into both the request and the sign, which keeps them consistent.
        final String time = (System.currentTimeMillis() / 1000) + "";
        final String gid = GameUSDK.getInstance().getAppId() + "";
        final String pid = GameUSDK.getInstance().getPlatformId() + "";  //平台id
        final String uid = GameUSDK.getInstance().getGameUser().getUid() + "";
        final String login_account = GameUSDK.getInstance().getGameUser().getUname() + "";

        // 设备数据
        GameUDeviceInfo deviceInfo = new GameUDeviceInfo(context);
        String deviceInfoString = deviceInfo.getDeviceInfo();

        String jsonStr = JSON.toJSONString(gameData);


        reqMap.put("guid", getGUID());
        reqMap.put("gid", gid);
        reqMap.put("pid", pid);
        reqMap.put("sid", sid);
        reqMap.put("time", time);
        reqMap.put("uid", uid);
        reqMap.put("login_account", login_account);
        reqMap.put("device_info", deviceInfoString);
        // Reads through the singleton, which is this same object, so the value equals
        // getGameChannel().referer_type.
        reqMap.put("referer_info", DataReportManager.getInstance().getGameChannel().referer_type);

        // extData is the gameData JSON in Base64 without line breaks, and it is omitted when the
        // JSON is empty; getBytes uses the platform default charset.
        if (!TextUtils.isEmpty(jsonStr)) {
            String base64String = Base64.encodeToString(jsonStr.getBytes(), Base64.NO_WRAP);
            reqMap.put("extData", base64String);
        }


        // The sign covers only guid, gid, sid, pid and time plus the key, joined without
        // separators. For example, guid "g", gid "7", sid "1000", pid "3" and time "1234" hash
        // "g7100031234" followed by DATE_REPORT_KEY. uid, device_info and extData are not covered
        // by the sign.
        String sign = CommonUtils.getMd5EncryptionStr(getGUID() + gid + sid + pid + time + DATE_REPORT_KEY);
        reqMap.put("sign", sign);

        // The outcome only reaches the log: the caller is never told about a failure, and nothing
        // retries.
        HttpTask dataReportTask = new HttpTask(context, false, true);
        dataReportTask.post(UrlConfig.URL_DATA_REPORT, reqMap, new GameSDKCallback() {
            @Override
            public void onSuccess(String data, String message) {
                LoggerU.i(" GAMEU reportGameData type:" + sid + " ,callbackSuccess:");
            }

            @Override
            public void onError(int code, String message) {
                LoggerU.e(" GAMEU reportGameData type:" + sid + " ,callbackError: " + message);
            }

            @Override
            public void onNetError(String errorMsg) {
                LoggerU.e(" GAMEU reportGameData type:" + sid + " ,callbackError: " + errorMsg);

            }

        });

    }

// ==============================   设备激活上报   =============================================

    public void reportDeviceInfo(Context context) {
        // Sends the activation report using keys from IData. The context must be an Activity,
        // because it is cast for the MAC lookup.
        LoggerU.i("=> reportDeviceInfo ");
        final HashMap dataMap = new HashMap();
        // 装机数据上报
        dataMap.put(DATA_DEVICEPLATE, "android");
        dataMap.put(DATA_IMEI, CommonUtils.getDeviceId(context));

        // The Android ID goes out twice: MD5-hashed under ANDROIDID and unchanged under
        // UEANDROIDID.
        dataMap.put(DATA_ANDROID_ID, CommonUtils.getMd5EncryptionStr(CommonUtils.getAndroidID(context)));
        dataMap.put(DATA_UE_ANDROID_ID, CommonUtils.getAndroidID(context));

        dataMap.put(DATA_LANGUAGE, CommonUtils.getSystemLanguage());
        dataMap.put(DATA_MAC, SDKTools.getMacAddress((Activity) context));
        dataMap.put(DATA_NETTYPE, NetworkUtil.getNetworkName(context));
        dataMap.put(DATA_PACKAGE_NAME, context.getPackageName());
        dataMap.put(DATA_OS_VERSION, CommonUtils.getOSVersion());
        dataMap.put(DATA_PACKAGE_VERSION, CommonUtils.getVersionCode(context));
        // Spaces are stripped from the model name, so "Model X 2" becomes "ModelX2"; an empty
        // model is sent as an empty string.
        dataMap.put(DATA_PHONE_MODEL, TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.replaceAll(" ", ""));
        dataMap.put(DATA_SDK_VERSION, GameUSDKCheckList.SDK_VERSION);

        // The app id is sent both here and under LAUNCH_GAME.
        dataMap.put(DATA_GAME_ID, GameUSDK.getInstance().getAppId());

        // Only reads these values. With no stored key_is_first, the default true applies and "1"
        // is sent. This method writes neither key, so activeTime is whatever was stored earlier,
        // or whatever DBUtil returns when the key is absent.
        boolean isFirst = DBUtil.getBoolean(context, "db_usdk_game", "key_is_first", true);
        String activeTime = DBUtil.getString(context, "db_usdk_game", "key_first_launch_time");

        dataMap.put(DATA_IS_FIRST, isFirst ? "1" : "0"); // 是否首次激活
        dataMap.put(DATA_ACTIVATION_CODE, DeviceUUIDFactory.getInstance(context).getDeviceUUID());
        dataMap.put(DATA_DEVICE_CODE, CommonUtils.getUnionDeviceId(context));
        dataMap.put(DATA_ACTIVATION_TIME, activeTime);  // 首次启动时间

        dataMap.put(DATA_SCREENRESOL, CommonUtils.getScreenResolution(context));
        // Launch time uses the same truncation to whole seconds as game reports.
        dataMap.put(DATA_LAUNCH_TIME, (System.currentTimeMillis() / 1000) + "");
        dataMap.put(DATA_LAUNCH_GAME, GameUSDK.getInstance().getAppId());

        dataMap.put(DATA_PTCODE, getGameChannel().pt_code);
        dataMap.put(DATA_THIRDPLATFORM, getGameChannel().third_platform);
        dataMap.put(DATA_PLATFORM, getGameChannel().plat_form);
        dataMap.put(DATA_BROWSER, getGameChannel().browser);
        dataMap.put(DATA_REFERER_TYPE, getGameChannel().referer_type);
        dataMap.put(DATA_REFERER, getGameChannel().referer);
        dataMap.put(DATA_REFERER_PARAM, getGameChannel().referer_param);
        dataMap.put(DATA_ADPARAM, getGameChannel().ad_param);
        dataMap.put(DATA_ADTYPE, getGameChannel().ad_type);

        // Same logging-only outcome as game reports, but unlike them this map carries no sign.
        HttpTask activeDataReportTask = new HttpTask(context, false, true);
        activeDataReportTask.post(UrlConfig.URL_FIRST_REPORT, dataMap, new GameSDKCallback() {
            @Override
            public void onSuccess(String result, String message) {
                LoggerU.i("active data report success!" + message);
            }

            @Override
            public void onError(int code, String message) {
                LoggerU.e("active data report onError! code:" + code + ",msg:" + message);
            }

            @Override
            public void onNetError(String errorMsg) {
                LoggerU.e("active data report onNetError! msg:" + errorMsg);
            }
        });
    }


}
