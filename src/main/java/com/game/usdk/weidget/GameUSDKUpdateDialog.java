package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

/**
 * Tapping the progress view starts the download. In force mode the close button is hidden and the
 * dialog cannot be cancelled.
 */
public class GameUSDKUpdateDialog extends Dialog implements View.OnClickListener {
    private String updateUrl;
    private boolean isForce = false;
    private View closeBtn;
    private View rootView;
    private TextView msgView;
    private DialogDismissCallback dismissListn;
    private DownloadProgressView updateView;
    private TextView title;

    public GameUSDKUpdateDialog(@NonNull Context context) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
    }

    public GameUSDKUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
    }


    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before setContentView and before isForce is applied to closeBtn.
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // This re-applies any force flag stored before the dialog was created.
        setCancelable(!isForce);
        closeBtn.setVisibility(isForce ? View.GONE : View.VISIBLE);
    }

    /**
     * closeBtn is assigned only in onCreate, so a call made before the dialog is created throws
     * NullPointerException.
     */
    public void setForce(boolean isForce) {
        this.isForce = isForce;
        setCancelable(!isForce);
        closeBtn.setVisibility(isForce ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "gus_view_dialog_update"), null, false);
        closeBtn = findView("img_dialog_close");
        msgView = (TextView) findView("text_dialog_msg");
        // setUpdateMessage replaces this placeholder once the view exists.
        msgView.setText("更新信息");
        updateView = (DownloadProgressView) findView("progress_dialog_update");
        updateView.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    private View findView(String res) {
        return rootView.findViewById(ResUtil.view(getContext(), res));
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            pop();
        } else if (v == updateView) {
            updateView.startDownload();
        }
    }


    public void setUpdateMessage(String msg) {
        if(msgView != null) {
            msgView.setText(msg);
        }
    }

    private void pop() {
        if (dismissListn != null) {
            dismissListn.onDismiss();
        }
        dismiss();
    }

    /**
     * Before onCreate, updateView is null, so the URL is only stored and not passed to the
     * progress view.
     */
    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
        if (updateView != null) {
            updateView.setDownloadUrl(updateUrl);
        }
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }
}
