package com.game.usdk.xutils.http.response;

/**
 * 服务器返回：{"code":1,"msg":"...","data":...}，code为1表示成功
 */
public class NormalResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
