package com.mihoyo.combo.devicefingerprint;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** One id for this device: made on the first launch and saved, then read back on every later one. */
public class DeviceUniqueIdentifier {

    public static final DeviceUniqueIdentifier INSTANCE = new DeviceUniqueIdentifier();

    private static final String PREFS = "device_unique_identifier";
    private static final String KEY = "device_id";

    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, deviceId).apply();
        }
    }
}
