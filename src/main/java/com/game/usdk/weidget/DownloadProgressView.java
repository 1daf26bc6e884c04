/*
 * Shows a download's progress as a bar out of 100 plus a status line, driven by Downloader
 * callbacks. setDownloadUrl must run before startDownload, since startDownload does nothing while
 * no Downloader exists. Each listener callback rewrites the status text. onUpdate converts the
 * byte counts to a percentage and pushes it through updateProgress, which formats the resource
 * string and moves the bar.
 */
package com.game.usdk.weidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.tools.download.DownloadListener;
import com.game.usdk.xutils.tools.download.Downloader;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.ResUtil;

public class DownloadProgressView extends LinearLayout {
    private TextView progressTextView;
    private ProgressBar progressBar;
    private Downloader downloader;
    /**
     * Matches the bar's max set in initView, so progress values are percentages.
     */
    private static final int MAX_PROGRESS = 100;
    private int progress = 0;

    public DownloadProgressView(Context context) {
        super(context);
        initView();
    }

    public DownloadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DownloadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setDownloadUrl(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // Only the first non-empty URL creates a Downloader; later calls, even with a different
        // URL, keep the existing one.
        if (downloader == null) {
            downloader = new Downloader(GameUSDK.getInstance().getContext(), downloadUrl);
            downloader.setDownloadListener(new DownloadListener() {
                @Override
                public void onUpdate(long completeSize, long apkFileSize) {
                    // The fraction is scaled by 100 and truncated: 512 of 2048 bytes gives 0.25 *
                    // 100 = 25. A zero apkFileSize makes the double division infinite or NaN,
                    // which the int cast turns into Integer.MAX_VALUE or 0.
                    progress = (int) (completeSize / (double) apkFileSize * 100);
                    LoggerU.i("onUpdate, completeSize:" + completeSize + ",apkFileSize:" + apkFileSize + ",progress:" + progress);
                    // The plain number shown here is replaced at once by the formatted text from
                    // updateProgress.
                    DownloadProgressView.this.updateProgressText(progress + "");
                    updateProgress(progress);
                }

                @Override
                public void onPause() {
                    DownloadProgressView.this.updateProgressText("已暂停,点击继续");
                }

                @Override
                public void onComplete() {
                    // Fills the bar before the completion text replaces the percentage string.
                    updateProgress(MAX_PROGRESS);
                    DownloadProgressView.this.updateProgressText("更新已完成");
                }

                @Override
                public void onError() {
                    DownloadProgressView.this.updateProgressText("出错了，请重试");
                }
            });
        }
    }

    void initView() {
        LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "gus_view_download_progress"), this);
        progressBar = findViewById(ResUtil.view(getContext(), "progressbar_download"));
        progressTextView = findViewById(ResUtil.view(getContext(), "text_download_progress"));
        progressBar.setMax(MAX_PROGRESS);
        progressBar.setProgress(0);
        updateProgressText("点击开始更新");
    }

    private void updateProgressText(String text) {
        progressTextView.setText(text);
    }

    private void updateProgress(int p) {
        // Stays empty for a negative p, so the status line is cleared while the bar still receives
        // p.
        String text = "";
        if (progressBar != null) {
            if (p >= 0) {
                // The resource string serves as a format pattern with p as its argument, and a
                // space and a percent sign are appended.
                text = String.format(getContext().getString(ResUtil.string(getContext(), "gus_update_text")), p) + " %";
            }
            updateProgressText(text);
            progressBar.setProgress(p);
        }
    }

    public void startDownload() {
        if (downloader != null) {
            downloader.down();
        }
    }
}
