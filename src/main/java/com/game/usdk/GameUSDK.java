/*
 * Central singleton that games call into. It loads local configuration, reports device data, sends
 * an init request to the server, and forwards login, pay, lifecycle and other calls to the user
 * and pay proxy singletons. init should run before most other work, because it fills appId,
 * appKey, pid and the context that later getters and dialogs read. Configuration comes from the
 * assets properties file, the channel properties file and manifest meta-data, in that order. The
 * channel built from them is handed to DataReportManager before the device report goes out.
 * Plugins load at most once, by whichever of onCreate or init runs first.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.game.usdk.interfaces.IData;
import com.game.usdk.interfaces.IGamePayPluginApi;
import com.game.usdk.interfaces.IGameUserPluginApi;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.model.GameUChannel;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUInitParams;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameURespOfInit;
import com.game.usdk.model.GameUser;
import com.game.usdk.plugin.GameUProxyPay;
import com.game.usdk.plugin.GameUProxyUser;
import com.game.usdk.weidget.GameUSDKNoticeDialog;
import com.game.usdk.weidget.GameUSDKUpdateDialog;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.http.GameSDKCallback;
import com.game.usdk.xutils.http.HttpTask;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DBUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Each interface method is done by delegation. pay goes to GameUProxyPay, and every other
 * interface method goes to GameUProxyUser.
 */
public class GameUSDK implements IGamePayPluginApi, IGameUserPluginApi, IData {

    /**
     * Created by the first getInstance call; later calls return the same object.
     */
    private static GameUSDK instance;

    public static final String PID_DEFAULT = "37h5"; //默认PID
    private GameUParams gameUParams;
    private GameUser gameUser = new GameUser();
    private String appId = "";
    private String appKey = "";
    /**
     * Starts at PID_DEFAULT and is replaced by UNION_PID from the assets config. It falls back to
     * PID_DEFAULT again when that value is empty; getPlatformId returns it.
     */
    private String pid = PID_DEFAULT;
    /**
     * Guards initPlugs, so each proxy's initPlugin runs once even though both onCreate and init
     * call it.
     */
    private boolean isPluginLoaded = false;
    /**
     * Set by init or setContext and null until one of them runs. initDeviceInfo and the init
     * response dialogs read it through getContext.
     */
    private Context mContext;

    private GameUSDK() {
        // Logging follows the static debug flag as it stands when the singleton is first built;
        // later changes to GameUSDKCheckList.isDebug don't reach this call.
        LoggerU.setDebug(GameUSDKCheckList.isDebug);
    }

    /**
     * 初始化单例
     **/
    public static GameUSDK getInstance() {
        if (instance == null) {
            instance = new GameUSDK();
        }
        return instance;
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        initPlugs();
        GameUProxyUser.getInstance().onCreate(activity, savedInstanceState);
    }

    public GameUSwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    /**
     * Stored for callers; nothing in this class invokes it.
     */
    private GameUSwitchAccountListener switchAccountListener;


    public void setSwitchAccountListener(GameUSwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    @Override
    public void init(Context context, GameUInitListener listener) {
        // Assigned first because initDeviceInfo and the response dialogs use getContext rather
        // than the parameter.
        this.mContext = context;
        // Runs before initDeviceInfo so that pid is set and the channel is already handed to
        // DataReportManager when the device report is made.
        initConfigFromAssets(context, listener);
        // A missing SDK.GAMEID makes the listener get initFail, but init doesn't stop: the request
        // and plugin setup below still run.
        initParamsFromMetaData(context, listener);

        initDeviceInfo();

        HttpTask initTask = new HttpTask<String>(context, false, true);
        GameUInitParams initParams = new GameUInitParams(context);
        String params_json = JSON.toJSONString(initParams);
        // The init params are serialized to JSON and parsed back as a flat String map, which is
        // the form post takes.
        HashMap<String, String> reqMap = JSONObject.parseObject(params_json, new TypeReference<HashMap<String, String>>() {
        });
        // The callback only logs and may show dialogs. None of its branches calls the init
        // listener, whose result comes from GameUProxyUser.init below.
        initTask.post(UrlConfig.URL_U_INIT, reqMap, new GameSDKCallback() {
            @Override
            public void onSuccess(String data, String message) {

                LoggerU.i("[init] resp, data:" + data + ",msg:" + message);
                try {
                    GameURespOfInit initResp = JSONObject.parseObject(data, GameURespOfInit.class);
                    LoggerU.d("initResp:" + JSONObject.toJSON(initResp));
                    if (initResp == null) {
                        LoggerU.e("GameUSDK [init] failed, initResp is NULL");
                        return;
                    }

                    LoggerU.i("initResp:" + initResp.toString());
                    //有更新提示
                    if (initResp.getUpdateConfig() != null && !TextUtils.isEmpty(initResp.getUpdateConfig().updateUrl)) {
                        String updateMsg = initResp.getUpdateConfig().updateMsg;

                        GameUSDKUpdateDialog updateDialog = new GameUSDKUpdateDialog(getContext());
                        updateDialog.show();
                        updateDialog.setForce(true);
                        updateDialog.setUpdateUrl(initResp.getUpdateConfig().updateUrl);
                        updateDialog.setUpdateMessage("" + updateMsg);
                    }
                    //公告消息
                    if (initResp.getNoticeConfig() != null && !TextUtils.isEmpty(initResp.getNoticeConfig().msg)) {
                        String noticeTitle =TextUtils.isEmpty( initResp.getNoticeConfig().title)?"公告":initResp.getNoticeConfig().title;
                        GameUSDKNoticeDialog noticeDialog = new GameUSDKNoticeDialog(getContext());
                        noticeDialog.show();
                        noticeDialog.setTitle(noticeTitle);
                        noticeDialog.setMsg( ""+initResp.getNoticeConfig().msg);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, String message) {
                LoggerU.e("GameUSDK [init] failed,code:" + code + ",msg:" + message);

            }

            @Override
            public void onNetError(String errorMsg) {
                LoggerU.e("GameUSDK [init] failed,msg:" + errorMsg);
            }
        });


        // Plugins are set up after the request is issued; if onCreate already ran, initPlugs does
        // nothing here.
        initPlugs();
        GameUProxyUser.getInstance().init(context, listener);
    }

    /**
     * Stores the first-launch time once, in whole seconds (for example, 1234567 ms is stored as
     * "1234"), and then reports device info. The first-launch flag reads as its default true until
     * it is written false below.
     */
    private void initDeviceInfo() {
        boolean isFirst = DBUtil.getBoolean(getContext(), "db_usdk_game", "key_is_first", true);
        if (isFirst) {
            DBUtil.setString(getContext(), "db_usdk_game", "key_first_launch_time", "" + System.currentTimeMillis() / 1000);
        }
        DataReportManager.getInstance().reportDeviceInfo(getContext());
        // Cleared after the report, which reads it as IS_FIRSTLAUNCH.
        DBUtil.setBoolean(getContext(), "db_usdk_game", "key_is_first", false);
    }

    /**
     * 初始化支付、用户等插件
     */
    private void initPlugs() {
        if (!isPluginLoaded) {
            GameUProxyUser.getInstance().initPlugin();
            GameUProxyPay.getInstance().initPlugin();
            isPluginLoaded = true;
        }
    }


    /**
     * 初始化本地配置信息（用于上报、区分渠道等）
     *
     * @param context 上下文
     * @return 本地配置参数
     */
    public GameUParams initConfigFromAssets(Context context, GameUInitListener listener) {
        //1.1 assets config
        Map<String, String> configs = SDKTools.getAssetPropConfig(context, "config_sdk.properties");
        // The whole assets property map is kept in gameUParams, which getParams returns later.
        gameUParams = new GameUParams(configs);


        // pid must be settled here, before the REFERER default below reads it through
        // getPlatformId.
        pid = gameUParams.getString("UNION_PID");
        if (TextUtils.isEmpty(pid)) {
            pid = PID_DEFAULT;
            LoggerU.e("pid not config, DEFAULT value be set ! => " + pid);
        }
        LoggerU.i("pid  => " + pid);

        //1.2 channel params
        //存放渠道的变量值，未配置时使用默认值
        GameUChannel gameChannel = new GameUChannel();
        // When the channel properties can't be read (prop is null), each field takes the value
        // before the colon. Otherwise, a missing key takes the getProperty default.
        Properties prop = SDKTools.readProperties(context, CONFIG_CHANNEL_NAME);
        gameChannel.third_platform = prop == null ? "" : prop.getProperty("THIRD_PLATFORM", "");
        gameChannel.pt_code = prop == null ? "h5yx" : prop.getProperty("PT_CODE", "h5yx");
        gameChannel.browser = prop == null ? "" : prop.getProperty("BROWSER", "");
        gameChannel.plat_form = prop == null ? "jhsdk" : prop.getProperty("PLAT_FORM", "h5sdk");
        gameChannel.referer_type = prop == null ? "h503" : prop.getProperty("REFERER_TYPE", "h503");
        // REFERER defaults to the pid chosen above, for example PID_DEFAULT when UNION_PID is
        // unset.
        gameChannel.referer = prop == null ? GameUSDK.getInstance().getPlatformId() : prop.getProperty("REFERER", GameUSDK.getInstance().getPlatformId());
        gameChannel.referer_param = prop == null ? "jhsdk" : prop.getProperty("REFERER_PARAM", "jhsdk");
        gameChannel.ad_param = prop == null ? "jhsdk" : prop.getProperty("AD_PARAM", "jhsdk");
        gameChannel.ad_type = prop == null ? "" : prop.getProperty("AD_TYPE", "");

        // The channel is handed to DataReportManager here; this class keeps no reference to it.
        DataReportManager.getInstance().setGameChannel(gameChannel);

        return gameUParams;
    }


    /**
     * 从AndroidManifest获取预定义数据
     *
     * @param context 上下文
     */
    public void initParamsFromMetaData(Context context, GameUInitListener listener) {
        ApplicationInfo appInfo = null;
        // Any failure in this block, including a null meta-data bundle, is rethrown as
        // IllegalArgumentException.
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key leaves appId empty. A value of 1001 becomes "1001".
            appId = appInfo.metaData.containsKey("SDK.GAMEID") ? appInfo.metaData.getInt("SDK.GAMEID") + "" : "";
            // getString gives null when SDK.APPKEY is absent, so appKey can be null afterwards.
            appKey = appInfo.metaData.getString("SDK.APPKEY");

            if (TextUtils.isEmpty(appId)) {
                // Reports failure but neither returns nor throws, so the caller carries on with an
                // empty appId.
                listener.initFail(GameUInitListener.CODE_FAIL, GameUInitListener.FAIL_MSG_NO_CONFIG_APPID_IN_MANIFEST);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("SDK.GAMEID must define in metaData");
        }
        LoggerU.d("initParamsFromMetaData -> id:" + appId + ",k:" + appKey);

    }


    public GameUParams getParams() {
        return gameUParams;
    }

    public GameUser getGameUser() {
        return gameUser;
    }

    public void setGameUser(GameUser gameUser) {
        // Replaces the whole user object; before any call, getGameUser returns the GameUser
        // created with the field.
        this.gameUser = gameUser;
    }


    public String getAppKey() {
        return appKey;
    }

    public String getAppId() {
        return appId;
    }


    @Override // IGamePayPluginApi
    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        GameUProxyPay.getInstance().pay(context, order, listener);
    }

    @Override // IGameUserPluginApi
    public void login(Context context, GameULoginListener listener) {
        GameUProxyUser.getInstance().login(context, listener);
    }

    @Override // IGameUserPluginApi
    public void logout(Context context, GameULogoutListener listener) {
        GameUProxyUser.getInstance().logout(context, listener);
    }

    @Override
    public void reportData(GameUGameData gameData) {
        GameUProxyUser.getInstance().reportData(gameData);
    }


    @Override
    public void exit(Context context, GameUExitListener listener) {
        GameUProxyUser.getInstance().exit(context, listener);
    }

    @Override
    public void postGiftCode(String gift_code) {
        GameUProxyUser.getInstance().postGiftCode(gift_code);
    }

    @Override
    public void queryAntiAddiction() {
        GameUProxyUser.getInstance().queryAntiAddiction();
    }

    @Override
    public void realNameRegister() {
        GameUProxyUser.getInstance().realNameRegister();
    }


    /**
     * featureId is passed through unchanged; its meaning is up to the user proxy.
     */
    @Override
    public void performFeature(int featureId) {
        GameUProxyUser.getInstance().performFeature(featureId);
    }

    @Override
    public void onStart() {
        GameUProxyUser.getInstance().onStart();
    }

    @Override
    public void onPause() {
        GameUProxyUser.getInstance().onPause();
    }

    @Override
    public void onResume() {
        GameUProxyUser.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        GameUProxyUser.getInstance().onNewIntent(newIntent);
    }

    @Override
    public void onStop() {
        GameUProxyUser.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        GameUProxyUser.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        GameUProxyUser.getInstance().onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameUProxyUser.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        GameUProxyUser.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        GameUProxyUser.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers from the user proxy alone; the pay proxy is not asked.
        return GameUProxyUser.getInstance().isSupportMethod(methodName);
    }


    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        // Swaps the context used by initDeviceInfo and the init dialogs without calling init
        // again.
        this.mContext = mContext;
    }

    public String getPlatformId() {
        // Returns UNION_PID from the assets config, or PID_DEFAULT when that is unset.
        return pid;
    }
}
