/*
 * Drives the update dialog under Robolectric by building and showing a non-forced dialog with a
 * message and APK URL, tapping its progress view, and checking the text, progress bar, toasts,
 * permission requests and DownloadManager requests that follow. Download state is faked by editing
 * a shadow request's status and byte counts. The change is then announced by a notification on
 * Downloader.CONTENT_URI or by the download-complete broadcast, followed by idling the main
 * looper. The download id the dialog enqueues is read back from the sdk_db_download store right
 * after the tap, so the helpers expect it to be saved there by then.
 */
package com.game.usdk.weidget;

import static com.game.usdk.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.usdk.GameUSDK;
import com.game.usdk.TestSupport;
import com.game.usdk.xutils.tools.download.Downloader;
import com.game.usdk.xutils.tools.utils.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    private Activity activity;
    private GameUSDKUpdateDialog dialog;
    private View progressView;
    /**
     * Shadow of the activity's DownloadManager, through which tests count requests and rewrite a
     * request's status and sizes.
     */
    private ShadowDownloadManager downloads;

    @Before
    public void setUp() {
        TestSupport.forgetPermissionManager();
        activity = TestSupport.activity();
        GameUSDK.getInstance().setContext(activity);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloads = shadowOf(downloadManager);
        // A device numbers downloads from 1, Robolectric from 0: take id 0 with another download.
        downloadManager.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/other")));
        // Here the setters run after show(); forceMessageAndUrlSetBeforeShowAreApplied covers the
        // opposite order.
        dialog = new GameUSDKUpdateDialog(activity);
        dialog.show();
        dialog.setForce(false);
        dialog.setUpdateMessage("1.1 版本");
        dialog.setUpdateUrl("http://localhost/game.apk");
        progressView = view(dialog.getRootView(), "progress_dialog_update");
    }

    private String progressText() {
        return ((TextView) view(progressView, "text_download_progress")).getText().toString();
    }

    private ShadowDownloadManager.ShadowRequest request(long id) {
        return shadowOf(downloads.getRequest(id));
    }

    /**
     * Fires the change that the dialog watches on Downloader.CONTENT_URI, then idles the main
     * looper so anything it posted has run before the next assertion.
     */
    private void notifyDownloadChange() {
        activity.getContentResolver().notifyChange(Downloader.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Grants storage permission first, because without it a tap only asks for the permission (see
     * the first test). The count of 2 is the placeholder download from setUp plus the dialog's
     * own, and the returned id is the one the dialog saved.
     */
    private long startDownload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        progressView.performClick();
        assertEquals(2, downloads.getRequestCount());
        return DBUtil.getLong(activity, "sdk_db_download", "sdk_key_downloadId");
    }

    @Test
    public void closeShowsUnlessForcedAndTappingWithoutStoragePermissionAsksForIt() {
        assertEquals(View.VISIBLE, view(dialog.getRootView(), "img_dialog_close").getVisibility());
        assertEquals("点击开始更新", progressText());

        // Storage permission is not granted yet, so the count stays at the single placeholder
        // download: the tap only shows a toast and asks for WRITE_EXTERNAL_STORAGE.
        progressView.performClick();
        assertEquals(1, downloads.getRequestCount());
        assertEquals("请开启文件相关权限", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        view(dialog.getRootView(), "img_dialog_close").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forceMessageAndUrlSetBeforeShowAreApplied() {
        GameUSDKUpdateDialog early = new GameUSDKUpdateDialog(activity);
        early.setForce(true);
        early.setUpdateMessage("2.0 版本");
        early.setUpdateUrl("http://localhost/game2.apk");
        early.show();
        // A forced update hides the close button, so the dialog cannot be dismissed that way.
        assertEquals(View.GONE, view(early.getRootView(), "img_dialog_close").getVisibility());
        assertEquals("2.0 版本", ((TextView) view(early.getRootView(), "text_dialog_msg")).getText().toString());

        // Repointed at the new dialog because startDownload taps whatever progressView holds.
        progressView = view(early.getRootView(), "progress_dialog_update");
        assertEquals("http://localhost/game2.apk", request(startDownload()).getUri().toString());
    }

    @Test
    public void enqueuedDownloadShowsProgressPauseAndFailure() {
        long id = startDownload();
        assertEquals("http://localhost/game.apk", request(id).getUri().toString());

        // With 250 of 1000 bytes, 250 * 100 / 1000 = 25, which shows both in the text and as the
        // bar's progress.
        request(id).setStatus(DownloadManager.STATUS_RUNNING);
        request(id).setBytesSoFar(250);
        request(id).setTotalSize(1000);
        notifyDownloadChange();
        assertEquals("已下载 25 %", progressText());
        assertEquals(25, ((ProgressBar) view(progressView, "progressbar_download")).getProgress());
        // A tap while the download is running leaves the count at 2, so no second download is
        // queued.
        progressView.performClick();
        assertEquals(2, downloads.getRequestCount());

        request(id).setStatus(DownloadManager.STATUS_PAUSED);
        notifyDownloadChange();
        assertEquals("已暂停,点击继续", progressText());

        request(id).setStatus(DownloadManager.STATUS_FAILED);
        notifyDownloadChange();
        assertEquals("出错了，请重试", progressText());
        // The count drops from 2 to 1, so after a failure the dialog's request has been removed
        // and only the placeholder remains.
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void completionOpensTheInstallerForTheDownloadedFile() throws Exception {
        long id = startDownload();
        request(id).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The file name the dialog stored is used to create an empty file in the public Downloads
        // folder, where the download would land.
        String name = DBUtil.getString(activity, "sdk_db_download", "sdk_key_download_name");
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());

        // Completion here arrives through the system broadcast rather than the content observer;
        // idling the looper delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("更新已完成", progressText());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The last segment of the installer's data URI is the download id, tying the install to
        // this download.
        assertTrue(install.getData().toString().endsWith("/" + id));
    }

    @Test
    public void completionWithTheFileMissingDownloadsAgain() {
        // No file is created this time, so the completion broadcast finds none to install.
        startDownload();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 3 = placeholder + first download + a new one queued when the file was missing; no
        // installer activity is started.
        assertEquals(3, downloads.getRequestCount());

        // The download table reports the new download complete, and a tap finds its file missing too.
        request(DBUtil.getLong(activity, "sdk_db_download", "sdk_key_downloadId")).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        notifyDownloadChange();
        progressView.performClick();
        // With the status successful and still no file, the tap queues yet another download,
        // making 4.
        assertEquals(4, downloads.getRequestCount());
    }
}
