/*
 * Shows a modal notice with a title, a message and two buttons that both close it. Text set before
 * onCreate is held in fields and applied by initView once the layout is inflated; text set later
 * goes straight to the views. Closing by a button runs the optional DialogDismissCallback first
 * and then dismiss. Tapping outside never cancels, and the back key cancels without running the
 * callback.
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

public class GameUSDKNoticeDialog extends Dialog implements View.OnClickListener {
    private String title, msg;
    private View closeBtn, okBtn;
    private View rootView;
    private TextView titleView, msgView;
    private DialogDismissCallback dismissCallback;

    public GameUSDKNoticeDialog(@NonNull Context context) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
    }

    public GameUSDKNoticeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public View getRootView() {
        return rootView;
    }

    /**
     * Before onCreate, the text is only stored, and initView shows it.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView must run first because rootView is null until it inflates the layout.
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void initView() {
        // Inflated with no parent; setContentView in onCreate attaches it to the dialog window.
        rootView = LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "gus_view_dialog_notice"), null, false);
        closeBtn = findView("img_dialog_close");
        okBtn = findView("btn_dialog_ok");
        titleView = (TextView) findView("text_dialog_title");
        msgView = (TextView) findView("text_dialog_msg");
        // The null checks keep the layout's own text when no setter ran before onCreate.
        if (title != null) {
            titleView.setText(title);
        }
        if (msg != null) {
            msgView.setText(msg);
        }
        closeBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    private View findView(String res) {
        // Valid only after initView has assigned rootView.
        return rootView.findViewById(ResUtil.view(getContext(), res));
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            // Close and OK have the same effect, and neither passes a result to the callback.
            pop();
        } else if (v == okBtn) {
            pop();
        }
    }

    private void pop() {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        dismiss();
    }

    public void setDialogDismissCallback(DialogDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }
}
