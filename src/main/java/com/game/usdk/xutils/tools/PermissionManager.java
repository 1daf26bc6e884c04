/*
 * Checks and requests runtime permissions for writing external storage and reading phone state,
 * against one Activity. A single instance is created on the first call and keeps that first
 * Activity; later calls ignore their argument. requestPermissions always issues the system request
 * with code 0, and shows a toast first when any permission is missing. hasAllPermissionsGranted
 * checks a grant-results array from such a request.
 */
package com.game.usdk.xutils.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.game.usdk.xutils.tools.utils.ToastUtil;

/**
 * Android 6.0动态权限管理类。SDK动态权限申请
 */
public class PermissionManager {
    private static final String TAG = PermissionManager.class.getSimpleName();
    /**
     * Request code that comes back with the permission results.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;
    private static PermissionManager instance; //单例模式
    private Activity activity;
    public static String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager getInstance(Activity activity) {
        // The first Activity passed in is kept; later arguments are ignored.
        if (instance == null) {
            instance = new PermissionManager(activity);
        }
        return instance;
    }

    /**
     * 请求权限
     */
    public void requestPermissions() {
        Log.i(TAG, "requestPermissions:" + PERMISSIONS);
        if (lacksPermissions(PERMISSIONS)) {
            ToastUtil.toast(activity, "请开启文件相关权限");
        }
        // Sent whether or not a permission is actually missing.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    /**
     * 判断是否缺少权限
     *
     * @param permissions
     * @return
     */
    public boolean lacksPermissions(String... permissions) {
        // Returns true at the first missing permission; an empty list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     *
     * @param permission
     * @return
     */
    public boolean lacksPermission(String permission) {
        // Only an explicit PERMISSION_DENIED counts as missing.
        return ContextCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断是否所有的权限都已经授予了
     * @param grantResults
     * @return
     */
    public boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty results array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Android 6.0动态权限
     */
    public void initPermissions() {

        // Only delegates to requestPermissions.
        requestPermissions();
    }
}
