// Stand-in for the TalkingData game analytics SDK: nothing is sent to its server; it logs what it
// would report and keeps a device id made once per install.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class TalkingDataGA {
    static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channelId) {
        Log.d(TAG, "init " + appId + " " + channelId);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "session start " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "session end " + activity.getLocalClassName());
    }

    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String deviceId = preferences.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }
}
