// Stand-in for the AdMob SDK's rewarded video and its ad server: every load is answered later on
// the main looper with a video; a shown video is watched to its end at once and gives its reward.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * In the real SDK, RewardedVideoAd is an interface obtained from MobileAds.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return listener;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        Log.d("AdMob", "video loadAd " + adUnitId + " " + request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.d("AdMob", "video show");
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        // The reward here is always reward and 1, while the real SDK gives the reward configured
        // for the ad unit.
        listener.onRewarded(new RewardItem("reward", 1));
        listener.onRewardedVideoAdClosed();
    }

    public void pause(Context context) {
        Log.d("AdMob", "video pause");
    }

    public void resume(Context context) {
        Log.d("AdMob", "video resume");
    }

    public void destroy(Context context) {
        Log.d("AdMob", "video destroy");
    }
}
