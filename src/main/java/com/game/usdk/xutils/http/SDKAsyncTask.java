package com.game.usdk.xutils.http;

import android.os.AsyncTask;

/**
 * 网络请求的异步任务：后台执行请求，结果回到主线程
 */
public abstract class SDKAsyncTask extends AsyncTask<String, Integer, String> {

    public void asyncExecute() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }
}
