/*
 * Supplies a random per-install UUID. It is read from the "db_usdk_device" preferences or created
 * and saved on first use, then kept in a lazily built process-wide singleton.
 */
package com.game.usdk.xutils.tools.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备激活码：首次使用时生成的UUID，保存在本地，之后保持不变
 */
public class DeviceUUIDFactory {

    private static final String DB_DEVICE = "db_usdk_device";
    private static final String KEY_DEVICE_UUID = "key_device_uuid";
    private static DeviceUUIDFactory instance;
    private String uuid;

    private DeviceUUIDFactory(Context context) {
        // A stored empty string counts as absent, because DBUtil.getString returns "" for a
        // missing key.
        uuid = DBUtil.getString(context, DB_DEVICE, KEY_DEVICE_UUID);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            DBUtil.setString(context, DB_DEVICE, KEY_DEVICE_UUID, uuid);
        }
    }

    public static DeviceUUIDFactory getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUUIDFactory(context);
        }
        return instance;
    }

    public String getDeviceUUID() {
        return uuid;
    }
}
