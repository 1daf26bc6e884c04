/*
 * Sends GET, form POST or JSON POST requests through SDKTask, optionally with a loading dialog.
 * Form requests are unwrapped in two layers. The outer layer is a LogResp envelope; its result
 * string holds a JSON body with code, msg and data. The GameSDKCallback gets data and msg when
 * code is 1, gets code and msg for any other code, and gets the envelope's error on a non-200
 * status or a parse failure. JSON posts pass the raw string to a Callback unparsed. Every request
 * sent through one instance shares the same dialog.
 */
package com.game.usdk.xutils.http;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.usdk.xutils.http.response.LogResp;
import com.game.usdk.xutils.http.response.NormalResp;
import com.game.usdk.xutils.http.utils.LoadingBuilder;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.net.HttpUtils;

import java.util.HashMap;

/**
 * Http访问工具类
 */
public class HttpTask<T> {

    /**
     * Body code that means success; any other code goes to onError.
     */
    public static final int RET_OK = 1;
    private Dialog dialog;
    private Context context;

    public HttpTask(Context context, boolean createDialog, boolean isCancel) {
        // Only the application context is stored; the dialog is built from the context that was
        // passed in.
        this.context = context.getApplicationContext();
        if (createDialog && context != null) {
            dialog = LoadingBuilder.createDialog(context, "Loading...");
            dialog.setCancelable(isCancel);
        }
    }

    /**
     * Always creates a dialog; isCancel decides whether the user can dismiss it.
     */
    public HttpTask(Context context, boolean isCancel) {
        this(context, true, isCancel);
    }

    /**
     * Creates a dialog that cannot be cancelled.
     */
    public HttpTask(Context context) {
        this(context, true, false);
    }

    /**
     * 发送get请求
     *
     * @param url
     * @param params
     */
    public void get(String url, HashMap<String, String> params, GameSDKCallback callback) {
        request(HttpUtils.METHOD_GET, url, params, callback);
    }

    /**
     * 发送post请求
     *
     * @param url
     * @param params
     */
    public void post(String url, HashMap<String, String> params, final GameSDKCallback callback) {
        request(HttpUtils.METHOD_POST, url, params, callback);
    }

    /**
     * 发送post body请求
     *
     * @param url
     * @param json
     * @param callback
     */
    public void postJson(String url, String json, Callback callback) {
        requestJson(HttpUtils.METHOD_POST, url, json, callback);
    }

    /**
     * 以json body发送请求
     *
     * @param url
     * @param json
     * @param callback
     */
    private void requestJson(String method, String url, String json, Callback callback) {
        // The response string reaches the callback without any envelope or body parsing.
        SDKTask task = new SDKTask(method, url, json, callback, dialog);
        task.asyncExecute();
    }

    /**
     * 以参数发送请求,并解析返回结果
     *
     * @param url
     * @param params
     * @param callback
     */
    private void request(String method, String url, HashMap<String, String> params, final GameSDKCallback callback) {
        SDKTask task = new SDKTask(method, url, params, new Callback() {
            @Override
            public void callback(String result) {
                //result <--- LogResp的json串 (正常情况)
                LoggerU.d("httpTask -> request() => resp:" + result);
                // The raw string is first read as the transport envelope.
                LogResp logResp = JSON.parseObject(result, LogResp.class);
                // isSucc is true only for HTTP 200, so any other status skips body parsing.
                if (logResp.isSucc()) {
                    try {
                        //对返回的数据进行解析,放入NormalResp的类中
                        NormalResp normalResp = JSON.parseObject(logResp.result, NormalResp.class);
                        if (normalResp.getCode() == RET_OK) {
                            // The body is parsed a second time as generic JSON so that the "data"
                            // field is handed on as JSON text, whatever its type.
                            JSONObject jsonObject = JSONObject.parseObject(logResp.result);
                            String data = jsonObject.getString("data");
                            callback.onSuccess(data, normalResp.getMsg());
                        } else {
                            callback.onError(normalResp.getCode(), normalResp.getMsg());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onNetError(logResp.error);
                    }
                } else {
                    callback.onNetError(logResp.error);
                }
            }
        }, dialog);
        task.asyncExecute();
    }
}
