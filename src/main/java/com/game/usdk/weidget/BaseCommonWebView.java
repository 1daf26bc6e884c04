/*
 * Wraps a ProgressWebView in an inflated layout with a title, a back button and a close button,
 * and turns their taps into history navigation or teardown. Every constructor runs initView, which
 * finds the child views once, and later methods rely on them. Back steps through page history and,
 * once none is left, acts as a close tap. Close destroys the web view and then notifies the
 * registered WebViewCloseCallBack, so a host can dismiss its container.
 */
package com.game.usdk.weidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

public class BaseCommonWebView extends LinearLayout implements View.OnClickListener {
    private View backBtn, closeBtn;
    private String title;
    private WebViewCloseCallBack callback;
    private TextView titleView;
    private ProgressWebView progressWebView;

    public BaseCommonWebView(Context context) {
        super(context);
        initView(context);
    }

    public BaseCommonWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseCommonWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTitle(String title) {
        this.title = title;
        if(titleView != null) {
            titleView.setText(title);
        }
    }

    public void setWebViewCloseCallBack(WebViewCloseCallBack callback){
        this.callback = callback;
    }

    public ProgressWebView getProgressWebView() {
        return progressWebView;
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views directly to this LinearLayout,
        // so the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(),"gus_webview_common"), this);
        progressWebView = findViewById(ResUtil.view(getContext(), "webview_common"));
        backBtn = findViewById(ResUtil.view(getContext(), "img_webview_back"));
        closeBtn = findViewById(ResUtil.view(getContext(), "img_webview_close"));
        titleView = findViewById(ResUtil.view(getContext(), "text_webview_title"));
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // The back button shows only while the page history allows going back.
        progressWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                checkWebviewCanBack();
            }
        });
        // Sets the initial visibility before any page loads; a new web view has no history, so the
        // back button starts hidden.
        checkWebviewCanBack();
    }

    /**
     * With no history left it falls through to the close path, so a back action can end with the
     * web view destroyed.
     */
    public void back(){
        if (progressWebView != null && progressWebView.canGoBack()){
            progressWebView.goBack();
        }else{
            closeBtn.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        if(v == backBtn){
           back();
        }else if(v == closeBtn){
            // The callback fires only when a web view exists, and only after destroy has run.
            if(progressWebView != null){
                progressWebView.destroy();
                if(callback != null){
                    callback.onClosed();
                }
            }
        }
    }

    private void checkWebviewCanBack() {
        if (progressWebView.canGoBack()) {
            backBtn.setVisibility(VISIBLE);
        } else {
            // INVISIBLE hides the button but keeps its slot in the layout.
            backBtn.setVisibility(INVISIBLE);
        }
    }

    public void load(String url) {
        if(progressWebView != null){
            progressWebView.loadUrl(url);
        }
    }

    public interface WebViewCloseCallBack{
        void onClosed();
    }
}
