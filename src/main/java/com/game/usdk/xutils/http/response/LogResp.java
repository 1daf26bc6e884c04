/*
 * Outcome of one HTTP call: its status, body, headers and error text; success means exactly 200.
 */
package com.game.usdk.xutils.http.response;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class LogResp {
    //Http状态码
    public int httpStatus;
    //请求结果
    public String result;
    //头
    public Map<String, String> headers = new HashMap<String, String>() {
    };
    //错误信息
    public String error;

    public Boolean isSucc() {
        return this.httpStatus == HttpURLConnection.HTTP_OK;
    }
}
