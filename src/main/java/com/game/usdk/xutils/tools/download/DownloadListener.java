package com.game.usdk.xutils.tools.download;

/**
 * 下载进度与状态回调
 */
public interface DownloadListener {
    void onUpdate(long completeSize, long apkFileSize);

    void onPause();

    void onComplete();

    void onError();
}
