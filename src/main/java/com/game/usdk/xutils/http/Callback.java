package com.game.usdk.xutils.http;

public interface Callback {
    void callback(String result);
}
