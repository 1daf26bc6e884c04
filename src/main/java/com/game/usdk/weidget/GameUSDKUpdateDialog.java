/*
 * Presents an update prompt whose message area and DownloadProgressView take values stored before
 * or after the dialog is created. initView hands the stored URL to the progress view, and tapping
 * that view starts the download. The close button runs the optional DialogDismissCallback and then
 * dismisses. The force flag, applied by setForce and again in onCreate, hides the close button and
 * blocks back-key cancelling, leaving the user no close control.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

public class GameUSDKUpdateDialog extends Dialog implements View.OnClickListener {
    private String updateUrl;
    private String updateMsg;
    private boolean isForce = false;
    private View closeBtn;
    private View rootView;
    private TextView msgView;
    private DialogDismissCallback dismissCallback;
    private DownloadProgressView updateView;
    private TextView title;

    public GameUSDKUpdateDialog(@NonNull Context context) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
    }

    public GameUSDKUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // Reapplies isForce here because setForce may have run before closeBtn existed.
        setCancelable(!isForce);
        closeBtn.setVisibility(isForce ? View.GONE : View.VISIBLE);
    }

    /**
     * Before the dialog is created, the flag is only stored, and onCreate applies it to closeBtn.
     */
    public void setForce(boolean isForce) {
        this.isForce = isForce;
        // setCancelable acts on the Dialog object itself, so it takes effect at once even before
        // closeBtn exists.
        setCancelable(!isForce);
        if (closeBtn != null) {
            closeBtn.setVisibility(isForce ? View.GONE : View.VISIBLE);
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "gus_view_dialog_update"), null, false);
        closeBtn = findView("img_dialog_close");
        msgView = (TextView) findView("text_dialog_msg");
        // The placeholder shows until setUpdateMessage gives a message, before or after this.
        msgView.setText(updateMsg != null ? updateMsg : "更新信息");
        updateView = (DownloadProgressView) findView("progress_dialog_update");
        // A null or empty updateUrl leaves the progress view without a Downloader, so taps on it
        // do nothing until setUpdateUrl supplies one.
        updateView.setDownloadUrl(updateUrl);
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
        this.updateMsg = msg;
        if(msgView != null) {
            msgView.setText(msg);
        }
    }

    private void pop() {
        // The callback runs before dismiss, while the dialog is still showing.
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        dismiss();
    }

    /**
     * Before onCreate, updateView is null, so the URL is only stored, and initView passes it to the
     * progress view.
     */
    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
        if (updateView != null) {
            updateView.setDownloadUrl(updateUrl);
        }
    }

    public void setDialogDismissCallback(DialogDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }
}
