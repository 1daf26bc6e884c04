/*
 * Shared key names and codes for reporting. The DATA_ strings are map keys for the device
 * activation report built by DataReportManager, which implements this interface so it can use them
 * unqualified. DATE_REPORT_KEY feeds the game-report sign, and the FEATURE_ values are distinct
 * int codes from 1 to 5.
 */
package com.game.usdk.interfaces;

public interface IData {
    /**
     * SDK信息
     */
	 String CONFIG_CHANNEL_NAME = "channel.cfg";

    /**
     * SDK信息
     */
     String DATA_APPS = "APPS";//应用列表
     String DATA_IMEI = "IMEI";//设备ID
     String DATA_PACKAGE_NAME = "PACKAGE_NAME";//包名

     /**
      * Carries the MD5 hash of the Android ID, while UEANDROIDID carries the raw value of the same
      * ID.
      */
     String DATA_ANDROID_ID = "ANDROIDID";
     String DATA_UE_ANDROID_ID = "UEANDROIDID";
     String DATA_LANGUAGE = "LANGUAGE";//系统语言
     String DATA_MAC = "MAC";//MAC地址
     String DATA_NETTYPE = "NET_TYPE";//当前联网类型
     String DATA_OS_VERSION = "OS_VERSION";//操作系统版本号
     String DATA_PACKAGE_VERSION = "PACKAGE_VERSION";//应用版本号
     String DATA_DEVICEPLATE = "DEVICEFORM";//设备类型

     String DATA_PHONE_MODEL = "PHONE_MODEL";//设备型号
     String DATA_PUBLISH_PLATFORM = "PUBLISH_PLATFORM";//平台类型:Android、iOS
     String DATA_SDK_VERSION = "SDK_VERSION";//SDK版本号
     String DATA_GAME_ID = "GAME_ID";
     String DATA_IS_FIRST = "IS_FIRSTLAUNCH";//是否首次打开应用，1:首次打开，0:不是初次打开
     String DATA_ACTIVATION_CODE = "ACTIVATION_CODE";//激活码(首次打开应用时生成)
     String DATA_ACTIVATION_TIME = "ACTIVATION_TIME";//首次打开应用时间
     String DATA_DEVICE_CODE = "DEVICE_CODE";//UDID/MAC地址等设备唯一标识

     String DATA_SCREENRESOL = "RESOLUTION";//屏幕分辨率
     String DATA_LAUNCH_TIME = "LAUNCH_TIME";//打开游戏时间
     String DATA_LAUNCH_GAME = "LAUNCH_GAME";//打开游戏

     String AJAX = "ajax";//Ajax请求标识
     String CALLBACK = "callback";//过程回调

     //渠道相关
     String DATA_THIRDPLATFORM = "THIRD_PLATFORM";//第三方统计
     String DATA_PTCODE = "PT_CODE";
     String DATA_BROWSER = "BROWSER";
     String DATA_PLATFORM = "PLAT_FORM";
     String DATA_REFERER_TYPE = "REFERER_TYPE";
     String DATA_REFERER = "REFERER";
     String DATA_REFERER_PARAM = "REFERER_PARAM";
     String DATA_ADPARAM = "AD_PARAM";
     String DATA_ADTYPE = "AD_TYPE";

     /**
      * 游戏定义字段
      */
     String DATATYPE = "dataType";
     String SERVERID = "serverId";
     String SERVERNAME = "serverName";
     String ROLEID = "roleId";
     String ROLENAME = "roleName";
     String ROLELEVEL = "roleLevel";
     String BALANCE = "balance";
     String VIPLEVEL = "vipLevel";
     /**
      * Appended last to the text hashed for each game-report sign, so any side that recomputes the
      * sign needs this same value.
      */
     String DATE_REPORT_KEY = "YOUR_DATA_REPORT_KEY";

     //论坛
     int FEATURE_BBS = 1;
     //礼包
     int FEATURE_GIFT = 2;
     //个人中心
     int FEATURE_USERCENTER = 3;
     //实名认证
     int FEATURE_REALNAME_AUTH = 4;
     //健康系统
     int FEATURE_PROTECT = 5;
}
