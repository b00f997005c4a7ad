// Stand-in for the AdMob SDK's interstitial and its ad server: every load is answered later on the
// main looper with an ad; a shown ad is opened and closed by the viewer at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Here loadAd runs without a unit id, while the real InterstitialAd throws
     * IllegalStateException when the unit id is not set first.
     */
    public void loadAd(AdRequest request) {
        Log.d("AdMob", "interstitial loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.d("AdMob", "interstitial show " + adUnitId);
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
