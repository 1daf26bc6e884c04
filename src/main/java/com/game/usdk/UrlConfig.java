/*
 * Holds the HTTPS endpoints the SDK posts to: init, order creation, login verification, the
 * first-activation report and the data report. GameUSDK.init posts its flattened init params to
 * URL_U_INIT.
 */
package com.game.usdk;

public class UrlConfig {

    public static final String URL_U_INIT = "https://gameapi.usdk-service.example/index.php?c=app-pakageinfo"; //初始化
    public static final String URL_U_ORDER = "https://apipayh5.usdk-service.example/index.php?c=order_android_sdk&a=create_order";//生成订单
    public static final String URL_U_VERIFY_TOKEN = "https://apimyh5.usdk-service.example/index.php?c=sdk-login&a=act_login";//验证登录
    public  static final String URL_FIRST_REPORT = "https://a.clickdata.usdk-data.example/controller/pt.php";//初激活一次上报接口
    public static final String URL_DATA_REPORT ="https://apiouterh5.usdk-service.example/index.php?c=android_sdk";//数据类上报

}
