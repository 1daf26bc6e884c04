/*
 * Hosts a BaseCommonWebView as a non-cancelable dialog whose back key walks page history instead
 * of closing. The web view is built in onCreate, so load and setTitle called before then show
 * nothing. Once it exists, closing from its close button, or from back with no history left,
 * destroys the page and dismisses this dialog through the close callback.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

public class GameUSDKWebviewDialog extends Dialog  {
    private String title, msg;
    private BaseCommonWebView rootView;
    private TextView titleView;

    public GameUSDKWebviewDialog(@NonNull Context context) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
    }

    public GameUSDKWebviewDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public View getRootView() {
        return rootView;
    }

    public void setTitle(String title) {
        this.title = title;
        if (rootView != null) {
            rootView.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initView() {
        rootView = new BaseCommonWebView(getContext());
        rootView.setWebViewCloseCallBack(new BaseCommonWebView.WebViewCloseCallBack() {
            @Override
            public void onClosed() {
                dismiss();
            }
        });
    }


    public void load(String url) {
        if(rootView != null){
            rootView.load(url);
        }
    }

    @Override
    public void onBackPressed() {
        if(rootView != null){
            // With setCancelable(false), the default back handling would not close the dialog;
            // this routes the key into the web view's history instead.
            rootView.back();
        }
    }
}
