/*
 * Gives the app one device identifier that stays the same across launches. The first construction
 * reads a stored value. If none is stored, it derives a name-based UUID from the platform
 * ANDROID_ID. When that ID is missing, empty or equal to the rejected constant, it uses a random
 * UUID instead. The result is stored so later launches reuse it.
 */
package com.elrevex.atourlife.utils;

import android.provider.Settings;

import com.elrevex.atourlife.base.AtourLifeApplication;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备唯一标识：首次由 ANDROID_ID 生成（取不到时随机生成），之后从本地存储读取
 */
public class DeviceUuidFactory {

    private static final String PREFS_DEVICE_ID = "device_id";
    /** 部分设备共用的错误 ANDROID_ID */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    private static DeviceUuidFactory instance;

    private final String uuid;

    private DeviceUuidFactory() {
        String id = PreferenceUtils.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            String androidId = Settings.Secure.getString(AtourLifeApplication.get().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (androidId != null && !androidId.isEmpty() && !INVALID_ANDROID_ID.equals(androidId)) {
                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always gives the same
                // UUID, even after the stored value is cleared.
                id = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            } else {
                id = UUID.randomUUID().toString();
            }
            PreferenceUtils.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        uuid = id;
    }

    /**
     * Synchronized so two threads calling at the same time cannot each build an instance and store
     * different random IDs.
     */
    public static synchronized DeviceUuidFactory getInstance() {
        if (instance == null) {
            instance = new DeviceUuidFactory();
        }
        return instance;
    }

    public String getDeviceUuid() {
        return uuid;
    }
}
