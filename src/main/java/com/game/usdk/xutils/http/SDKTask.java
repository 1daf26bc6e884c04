/*
 * Runs one network request off the main thread. A dialog, if given, is shown before the work and
 * dismissed afterwards. The raw response string is then passed to the Callback. The method and the
 * fields decide the call: GET uses params; other methods use the JSON body when one was given and
 * form params otherwise. The dialog object is shared with the HttpTask that created it.
 */
package com.game.usdk.xutils.http;

import android.app.Dialog;

import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.net.HttpUtils;

import java.util.HashMap;

/**
 * 网络请求封装任务
 */
public class SDKTask extends SDKAsyncTask {

    private Dialog dialog;
    private Callback callback;
    private String url;
    private HashMap<String, String> params;
    private String method;
    private String postBody;

    /**
     * Used for JSON bodies; params stays null here.
     */
    public SDKTask(String method,String url,String postBody,Callback callback, Dialog dialog) {
        this.url = url;

        this.postBody = postBody;
        this.dialog = dialog;
        this.callback = callback;
        this.method=method;
    }

    /**
     * Used for form or query params; postBody stays null, so doInBackground never takes the JSON
     * branch.
     */
    public SDKTask(String method,String url, HashMap<String, String> params, Callback callback, Dialog dialog) {
        this.url = url;
        this.params = params;
        this.dialog = dialog;
        this.callback = callback;
        this.method = method;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            if (dialog != null) {
                // A dialog already showing from another request is dismissed and then shown again.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    @Override
    protected void onPostExecute(final String result) {
        super.onPostExecute(result);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the field affects only this task; the owning HttpTask keeps its reference.
            dialog = null;
        }
        LoggerU.d("post方式请求，resp ---> " + result);
        // Called on every normal completion, after the dialog has been closed.
        callback.callback(result);
    }

    @Override
    protected String doInBackground(String... params) {
        //get请求
        if(HttpUtils.METHOD_GET.equals(method)){
            return HttpUtils.get(url, this.params);
        }
        // Only non-GET requests get here; a body takes priority over params.
        if(postBody!=null){
            return HttpUtils.postJson(url,postBody);
        }
        return HttpUtils.post(url, this.params);
    }
}
