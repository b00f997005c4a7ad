/*
 * Initialises TalkingData analytics once per process when the application starts, before any
 * activity runs. It takes the app id and channel from the manifest meta-data keys TD_ID and
 * TD_Channel.
 */
package com.dorrovik.fireball;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tendcloud.tenddata.TalkingDataGA;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        initTD();
    }

    private void initTD() {
        ApplicationInfo _appInfo = null;
        try {
            _appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String _tdId = _appInfo.metaData.getString("TD_ID");
        String _tdChannelId = _appInfo.metaData.getString("TD_Channel");
        TalkingDataGA.init(this, _tdId, _tdChannelId);
    }
}
