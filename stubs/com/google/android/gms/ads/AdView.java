// Stand-in for the AdMob SDK's banner view and its ad server: every load is answered later on the
// main looper with an ad, and each call is logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored here, while the real AdView throws IllegalStateException when loadAd
     * runs before both size and unit id are set.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.d("AdMob", "banner loadAd " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdLoaded();
            }
        });
    }

    public void pause() {
        Log.d("AdMob", "banner pause");
    }

    public void resume() {
        Log.d("AdMob", "banner resume");
    }

    public void destroy() {
        Log.d("AdMob", "banner destroy");
    }
}
