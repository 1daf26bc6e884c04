/*
 * Downloads an APK through the system DownloadManager and installs it when the download ends. The
 * id, URL and file name are stored with DBUtil, so a new instance can pick up a download started
 * earlier. The constructor reads the id back, pushes the current state once, and registers a
 * completion broadcast receiver plus a content observer on the downloads provider. Each observer
 * change reads bytes and status through DownloadManagerPro and posts them to a main-thread
 * Handler, which records the status and calls the DownloadListener. The handler calls the listener
 * with no null check, so it must be set before a status message is handled.
 */
package com.game.usdk.xutils.tools.download;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.game.usdk.xutils.tools.PermissionManager;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.ToastUtil;

import java.io.File;

/**
 * 资源下载类
 */
public class Downloader {
    private Context context;
    private DownloadManager downloadmanager = null;
    private DownloadChangeObserver downloadObserver;
    private DownloadManagerPro downloadManagerPro;
    private DownloadListener downloadListener;
    /**
     * Store name and keys for the persisted download id, URL and file name.
     */
    private String DB_DOWNLOAD = "sdk_db_download";
    private String KEY_DOWNLOAD_ID = "sdk_key_downloadId";
    private String KEY_DOWNLOAD_URL = "sdk_key_download_url";
    private String KEY_DOWNLOAD_NAME = "sdk_key_download_name";
    private String downloadUrl; //下载的链接
    /**
     * Zero means no download is known; updateView skips the query in that case.
     */
    private long downloadId = 0; //下载的ID
    /**
     * Provider URI watched for changes to any download row.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private boolean isDownloading = true; //是否正在下载
    private boolean isComplete = false;
    private PermissionManager permissionManager;
    /**
     * Replaced by a generated name on enqueue, or by the stored name before installing a finished
     * download.
     */
    private String download_file_name = "game_update.apk";//下载的文件名
    //更新数据UI的handle
    private Handler handler;
    /**
     * Last progress sent to the listener; used to drop repeated RUNNING updates.
     */
    private long downloadSize;
    private long totalSize;

    public Downloader(Context context, String url) {
        this.context = context;
        // Throws ClassCastException unless the context is an Activity; the shared
        // PermissionManager keeps whichever Activity reached it first.
        this.permissionManager = PermissionManager.getInstance((Activity) context);
        this.downloadUrl = url;

        downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(downloadmanager);

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //对更新UI，通过callback进行返回
                long downloadSize = msg.arg1;
                long totalSize = msg.arg2;
                // obj holds the boxed status that updateView put there; the cast unboxes it.
                int status = (int) msg.obj;
                LoggerU.i("downloadSize:" + downloadSize + ",totalSize:" + totalSize + ",status:" + status);
                callbackByStatus(status, downloadSize, totalSize);
            }
        };

        //读取本地缓存的下载ID
        downloadId = DBUtil.getLong(context, DB_DOWNLOAD, KEY_DOWNLOAD_ID);

        //初始化UI数据
        updateView();
        //注册下载监听
        registerObserver();
    }


    //记录下载的默认状态
    private int downloadStatus = DownloadManager.STATUS_PENDING;// 默认为等待状态

    private void callbackByStatus(int status, long downloadSize, long totalSize) {
        // Recorded even when the case below returns early; down() reads it.
        downloadStatus = status;
        switch (status) {
            case DownloadManager.STATUS_PAUSED:
                Log.v("downloader", "STATUS_PAUSED");
                // The listener is called with no null check here and in the other cases.
                downloadListener.onPause();
                break;
            case DownloadManager.STATUS_PENDING:
                Log.v("downloader", "STATUS_PENDING");
                break;
            case DownloadManager.STATUS_RUNNING:
                Log.v("downloader", "STATUS_RUNNING");
                // Observer changes repeat the same byte count, so these are skipped; e.g. a second
                // report of 5000 after 5000 is dropped, and a first report of 0 matches the
                // field's initial 0.
                if (this.downloadSize == downloadSize) { //防止重复触发
                    return;
                }
                this.downloadSize = downloadSize;
                this.totalSize = totalSize;
                downloadListener.onUpdate(downloadSize, totalSize);
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                Log.v("downloader", "下载完成");
                isComplete = true;
                downloadListener.onComplete();
                break;
            case DownloadManager.STATUS_FAILED: {
                Log.v("downloader", "STATUS_FAILED");
                // The failed entry is removed from DownloadManager before the listener is told.
                downloadmanager.remove(downloadId);
                isComplete = false;
                downloadListener.onError();
                break;
            }
        }
    }

    /*
    * 启动下载事件
    */
    public void down() {
        //已下载完成
        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && isComplete) {
            // The name is reloaded from the store, because a new instance starts with the default
            // name.
            download_file_name = DBUtil.getString(context, DB_DOWNLOAD, KEY_DOWNLOAD_NAME);
            LoggerU.i("download file:" + download_file_name);
            installApk(); //下载完成再次点击直接安装
            return;
        } else { //重新下载新的文件
            // Index 2 of the query result holds the DownloadManager status.
            int status = downloadManagerPro.getBytesAndStatus(downloadId)[2];
            if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING) {
                return; //正在下载，不重复下载
            }
            // Without storage permission only the request is sent; down() must be called again
            // after it is granted.
            if (permissionManager.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionManager.requestPermissions();
            } else {

                Uri uri = Uri.parse(downloadUrl);
                // Creates the public Downloads directory if it is missing; the result is ignored.
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).mkdir();
                Log.d("downloader", "开始下载操作...");
                // A name of the form <package>_<current millis>.apk keeps each new download
                // distinct.
                download_file_name = context.getPackageName() + "_" + System.currentTimeMillis() + ".apk";
                // Wi-Fi or mobile but not roaming, with a visible notification, saved into the
                // public Downloads directory.
                downloadId =
                        downloadmanager.enqueue(new DownloadManager.Request(uri)
                                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                .setAllowedOverRoaming(false)
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, download_file_name));
                //下载信息缓存到本地
                DBUtil.setLong(context, DB_DOWNLOAD, KEY_DOWNLOAD_ID, downloadId);
                // The id, URL and name are persisted so a later instance can track and install
                // this download.
                DBUtil.setString(context, DB_DOWNLOAD, KEY_DOWNLOAD_URL, downloadUrl);
                DBUtil.setString(context, DB_DOWNLOAD, KEY_DOWNLOAD_NAME, download_file_name);

                ToastUtil.toast(context, "开始后台更新中，请耐心等待！新版本更精彩哟 ~");
                isDownloading = true;
            }
        }
    }

    /**
     * 注册必要的监听回调
     */
    private void registerObserver() {
        //监听下载广播
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        //监听状态变化
        if (downloadObserver == null) {
            // No Handler is given; updateView forwards the result through the main-thread handler
            // anyway.
            downloadObserver = new DownloadChangeObserver(null);
        }
        // true also reports changes to child URIs, such as individual download rows.
        context.getContentResolver().
                registerContentObserver(CONTENT_URI, true, downloadObserver);
    }


    //监听下载结束回调
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id in the broadcast is only logged, not compared with downloadId.
            Log.e("downloader", "下载完成：" + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
            // With no listener set, the broadcast is ignored and isComplete stays unchanged.
            if (downloadListener != null) {
                downloadListener.onComplete();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    //安装APK文件
                    installApk();
                }
                isComplete = true;
            }
        }
    };


    //下载状态监听类。监听进度和状态，通过回调返回给更新客户端进度条
    class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Any change under the provider URI triggers a fresh query of the stored id.
            updateView();
        }
    }

    //更新页面的进度条
    private void updateView() {
        // Nothing has been enqueued or stored yet, so there is nothing to query.
        if (downloadId <= 0) {
            return;
        }
        int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
        LoggerU.i("updateView:" + bytesAndStatus[2]);
        // Posts bytes as arg1, total as arg2 and status as obj for handleMessage to unpack.
        handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }


    /**
     * 实例化监听回调
     *
     * @param downloadListener
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        // Must be set before status messages arrive, since handleMessage uses it without a check.
        this.downloadListener = downloadListener;
    }


    /**
     * 安装apk文件
     */
    private void installApk() {
        Log.i("downloader", "start installApk");
        //apk文件的本地路径
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator
                + download_file_name;
        // The path is built from the current download_file_name, so that field must match the
        // finished download.
        File file = new File(filePath);
        Log.i("downloader", "filePath ：" + filePath);
        if (file.exists()) {
            try {
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Grants read access to the content URI and starts the installer in a new task.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //判断是否是 AndroidN （7.0） 以及以上的版本
                Uri data = Uri.fromFile(file);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    data = downloadmanager.getUriForDownloadedFile(downloadId);
                }
                it.setDataAndType(data, "application/vnd.android.package-archive");
                context.startActivity(it);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure to start the installer only shows a toast pointing to the download
                // manager.
                CommonUtils.showToast(context, "更新已完成，请打开下载器安装最新游戏包！");
            }
        } else {
            Log.e("downloader", "file not exit ! download retry! ");
            CommonUtils.showToast(context, "文件不存在，将重新下载");
            // Cleared first so that down() takes the new-download branch instead of calling
            // installApk again.
            isComplete = false;
            down(); //文件不存在重新下载
        }
    }

}
