/*
 * Receives a request's outcome: data and message, a server error code, or a network failure.
 */
package com.game.usdk.xutils.http;

public interface GameSDKCallback {
    void onSuccess(String result, String msg);
    void onError(int code, String msg);
    void onNetError(String error);
}
