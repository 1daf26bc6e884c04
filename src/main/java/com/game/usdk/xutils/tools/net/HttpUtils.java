package com.game.usdk.xutils.tools.net;

import com.alibaba.fastjson.JSON;
import com.game.usdk.xutils.http.response.LogResp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 同步Http请求，返回LogResp的json串：httpStatus、result(响应内容)、headers，出错时error
 */
public class HttpUtils {

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    private static final int TIMEOUT = 15 * 1000;

    public static String get(String url, Map<String, String> params) {
        String query = encodeParams(params);
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        return request(METHOD_GET, url, null, null);
    }

    public static String post(String url, Map<String, String> params) {
        return request(METHOD_POST, url, encodeParams(params), "application/x-www-form-urlencoded");
    }

    public static String postJson(String url, String json) {
        return request(METHOD_POST, url, json, "application/json");
    }

    private static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    private static String request(String method, String url, String body, String contentType) {
        LogResp resp = new LogResp();
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod(method);
            con.setConnectTimeout(TIMEOUT);
            con.setReadTimeout(TIMEOUT);
            if (body != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
                try (OutputStream out = con.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            resp.httpStatus = con.getResponseCode();
            for (Map.Entry<String, List<String>> header : con.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    resp.headers.put(header.getKey(), con.getHeaderField(header.getKey()));
                }
            }
            InputStream in = resp.httpStatus < HttpURLConnection.HTTP_BAD_REQUEST ? con.getInputStream() : con.getErrorStream();
            resp.result = in == null ? "" : read(in);
            if (!resp.isSucc()) {
                resp.error = "HTTP " + resp.httpStatus;
            }
        } catch (Exception e) {
            resp.error = e.toString();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return JSON.toJSONString(resp);
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
