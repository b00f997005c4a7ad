/*
 * Runs the game's ads through the Google Mobile Ads SDK: a bottom banner reloaded on a timer, an
 * interstitial that shows itself on its first load and later on request, and a rewarded video
 * whose reward is reported to Unity. Everything is static and shared: the host activity, the ad
 * objects and the flags isLoadingInterstitialAd, isFirstIn and isVideoLoaded. init must run first,
 * because every other method uses the stored activity as ad context and to post work to the UI
 * thread. initVideoAds is a separate step, and until it runs and a video loads, hasRewardedVideo
 * stays false and showVideoAds does nothing. MainActivity forwards its lifecycle through onPause,
 * onResume and onDestroy.
 */
package com.dorrovik.fireball;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mopub.unity.MoPubUnityPlugin;
import com.unity3d.player.UnityPlayer;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class Ads {
    //app id 广告appID
    private static final String AdmobAppId = "YOUR_ADMOB_APP_ID";
    //banner id 广告BANNER ID
    private static final String BannerPUB = "YOUR_BANNER_AD_UNIT_ID";
    //banner 刷新定时器
    private static final long BannerTime = 30000;
    //插屏 id 插屏id
    private static final String InterstitialPUB = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    //视频 id  视频ID
    private static final String AdmobVideoAdPUB = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
    //Vungle ID
    private static final String vungleplacementID = "YOUR_VUNGLE_PLACEMENT_ID";

    private static String TAG = "crazyAds";

    /**
     * Set by init; every later call posts through it, so it must be set before any other method
     * here runs.
     */
    private static MainActivity mContext;

    private static AdView mBannerAdView;

    private static InterstitialAd mInterstitialAd;
    private static RewardedVideoAd mAdmobVideoAd;

    /**
     * Stops overlapping interstitial loads: set when a load starts in loadInterstitial, cleared by
     * onAdLoaded or onAdFailedToLoad. All reads and writes happen on the UI thread.
     */
    private static boolean isLoadingInterstitialAd = false;
    /**
     * Lets only the first interstitial that loads show itself straight away; later loads wait for
     * displayInterstitial.
     */
    private static boolean isFirstIn = true;
    /**
     * Cleared whenever a video load starts and set by onRewardedVideoAdLoaded, so it is true only
     * while a loaded video has not yet been consumed.
     */
    private static boolean isVideoLoaded = false;

    /**
     * Binds to the looper of the thread that first uses Ads, which is the main thread when
     * MainActivity.onCreate calls init.
     */
    private static Handler showBannerhandler = new Handler();
    private static Runnable BannerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposts itself before reloading, so the 30-second cycle keeps going even if
                // displayBanner throws.
                showBannerhandler.postDelayed(this, BannerTime);
                displayBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private static final AdListener mAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Log.d(TAG, "BannerAds::onAdLoaded");
            // The banner starts GONE and appears only once an ad has loaded; a later failed reload
            // leaves it visible with the last ad.
            mBannerAdView.setVisibility(View.VISIBLE);
            mBannerAdView.resume();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d(TAG, "BannerAds::onAdFailedToLoad: " + errorCode);
        }

        @Override
        public void onAdOpened() {
            Log.d(TAG, "BannerAds::onAdOpened");
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "BannerAds::onAdClosed");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "BannerAds::onAdLeftApplication");
        }
    };

    private static final RewardedVideoAdListener mRewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewarded(final RewardItem rewardItem) {
            // Type and amount are only logged; onReceiveRewardAds sends fixed values to Unity.
            Log.d(TAG, "AdmobVideo: onRewarded, currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
            onReceiveRewardAds();
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            Log.d(TAG, "onRewardedVideoAdLoaded");
            isVideoLoaded = true;
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            Log.d(TAG, "AdmobVideo: onRewardedVideoAdFailedToLoad, " + errorCode);
            // Starts another load at once after a failure.
            loadRewardedVideoAd();
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.d(TAG, "onRewardedVideoCompleted");
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Log.d(TAG, "onRewardedVideoAdOpened");
        }

        @Override
        public void onRewardedVideoStarted() {
            Log.d(TAG, "onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Log.d(TAG, "AdmobVideo: onRewardedVideoAdClosed");
            // A shown video cannot be shown again, so a new one is requested as soon as it closes.
            loadRewardedVideoAd();
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            Log.d(TAG, "onRewardedVideoAdLeftApplication");
        }
    };

    public static void init(MainActivity activity) {
        mContext = activity;
        // The SDK is initialised before the banner and interstitial are built, and the first timed
        // reload is scheduled only after both are set up.
        MobileAds.initialize(mContext, AdmobAppId);
        initBannerAd();
        initInterstitial();
        // The first banner load starts inside initBannerAd; this schedules the first reload 30
        // seconds after init.
        showBannerhandler.postDelayed(BannerRunnable, BannerTime);
    }

    private static void initBannerAd() {
        // Views must be built on the UI thread; when init is called from onCreate this runs at
        // once.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerAdView = new AdView(mContext);
                mBannerAdView.setAdSize(AdSize.SMART_BANNER);
                mBannerAdView.setAdUnitId(BannerPUB);

                mBannerAdView.setAdListener(mAdListener);

                // Already on the UI thread, so runOnUiThread inside loadBanner runs inline and the
                // request starts before the view is attached.
                loadBanner();

                RelativeLayout bannerShowArea = new RelativeLayout(mContext.getApplicationContext());
                // A separate wrapper layout is added above the Unity view so the banner overlays
                // the game instead of replacing it.
                mContext.addContentView(bannerShowArea, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                //屏幕最底部
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Together with ALIGN_PARENT_LEFT and MATCH_PARENT width, this pins the banner
                // across the bottom edge.
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

                bannerShowArea.addView(mBannerAdView, lp);
                // Hidden until the first load succeeds.
                mBannerAdView.setVisibility(View.GONE);
            }
        });
    }

    private static void loadBanner() {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mBannerAdView.loadAd(adRequest);
            }
        });
    }

    /**
     * Only requests a fresh ad; visibility is handled in mAdListener.onAdLoaded.
     */
    private static void displayBanner() {
        Log.d(TAG, "displayBanner()");
        loadBanner();
    }

    private static void initInterstitial() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd = new InterstitialAd(mContext);
                mInterstitialAd.setAdUnitId(InterstitialPUB);

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d(TAG, "Interstitial::onAdLoaded");
                        isLoadingInterstitialAd = false;
                        // Shows the interstitial that loads during init straight away, once per
                        // process.
                        if (isFirstIn) {
                            isFirstIn = false;
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d(TAG, "Interstitial::onAdFailedToLoad, " + errorCode);
                        isLoadingInterstitialAd = false;
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d(TAG, "Interstitial::onAdOpened");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d(TAG, "Interstitial::onAdClosed");

                        // Requests the next interstitial as soon as one closes, so
                        // displayInterstitial usually finds one ready.
                        loadInterstitial();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d(TAG, "Interstitial::onAdLeftApplication");
                    }
                });
                loadInterstitial();
            }
        });
    }

    private static void loadInterstitial() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A call while a load is pending is dropped; the pending load's callback clears
                // the flag.
                if (!isLoadingInterstitialAd) {
                    isLoadingInterstitialAd = true;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        });
    }

    public static void displayInterstitial() {
        Log.d(TAG, "displayInterstitial()");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If none is ready, the call starts a load instead and shows nothing now; the ad
                // that loads is not shown automatically, because isFirstIn is already false.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    loadInterstitial();
                }
            }
        });
    }

    /**
     * Shows only the interstitial; no video is involved.
     */
    public static void showInterstitialAndVideo() {
        Log.d(TAG, "showInterstitialAndVideo()");
        displayInterstitial();
    }

    /**
     * Creates mAdmobVideoAd, so it must run before showVideoAds or the lifecycle hooks can use the
     * video. AppLovin is initialised after the first video request.
     */
    public static void initVideoAds() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdmobVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
                mAdmobVideoAd.setRewardedVideoAdListener(mRewardedVideoAdListener);
                loadRewardedVideoAd();

                AppLovinSdk.initializeSdk(mContext);
            }
        });
    }

    /**
     * Called from the UI thread in initVideoAds and from the video listener. Clearing the flag
     * first makes hasRewardedVideo report false while the load is pending.
     */
    private static void loadRewardedVideoAd() {
        isVideoLoaded = false;
        String[] placements = new String[]{vungleplacementID};
        // The Vungle placement list travels as network extras for the VungleAdapter mediation
        // class, added to the same AdMob request.
        Bundle extras = new VungleExtrasBuilder(placements)
                .build();
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(VungleAdapter.class, extras)
                .build();
        mAdmobVideoAd.loadAd(AdmobVideoAdPUB, request);
    }

    /**
     * Sends Unity a JSON reward message aimed at the MoPubManager object's
     * onRewardedVideoReceivedReward method, for example {"adUnitId": <MoPub unit id>,
     * "currencyType": "", "amount": 0}.
     */
    private static void onReceiveRewardAds() {
        try {
            JSONObject rewardJson = new JSONObject();
            rewardJson.put("adUnitId", MoPubUnityPlugin.getAdUnitId());
            rewardJson.put("currencyType", "");
            rewardJson.put("amount", 0);
            UnityPlayer.UnitySendMessage("MoPubManager", "onRewardedVideoReceivedReward", rewardJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the static flag directly and does not switch to the UI thread.
     */
    public static boolean hasRewardedVideo() {
        return isVideoLoaded;
    }

    public static void showVideoAds() {
        Log.d(TAG, "showVideoAds()");
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                // Does nothing if no video is ready, and does not start a load.
                if (isVideoLoaded) {
                    mAdmobVideoAd.show();
                }
            }
        });
    }

    /**
     * Empty hook that MainActivity.onStart calls.
     */
    public static void onStart() {
    }

    /**
     * Empty hook that MainActivity.onStop calls.
     */
    public static void onStop() {
    }

    public static void onPause() {
        //Banner
        if (mBannerAdView != null) {
            mBannerAdView.pause();
        }
        // Video
        if (mAdmobVideoAd != null) {
            mAdmobVideoAd.pause(mContext);
        }
    }

    public static void onResume() {
        //Banner
        if (mBannerAdView != null) {
            mBannerAdView.resume();
        }
        // Video
        if (mAdmobVideoAd != null) {
            mAdmobVideoAd.resume(mContext);
        }
    }

    public static void onDestroy() {
        // Banner
        showBannerhandler.removeCallbacks(BannerRunnable);
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
            mBannerAdView = null;
        }
        //Interstitial
        if (mInterstitialAd != null) {
            // The interstitial has no destroy call here; the reference is only dropped.
            mInterstitialAd = null;
        }
        // Video
        if (mAdmobVideoAd != null) {
            mAdmobVideoAd.destroy(mContext);
        }
    }
}
