/*
 * Checks how Ads and MainActivity load, show and refresh banners, interstitials and rewarded
 * videos, against the ad classes under stubs that log each call and answer a load only when the
 * main looper runs. Each test builds a MainActivity, moves the paused main looper and its clock by
 * hand to choose when loads are answered, and reads back the logged calls through
 * MainActivityTest.logs.
 */
package com.dorrovik.fireball;

import static com.dorrovik.fireball.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mopub.unity.MoPubUnityPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void answerWhatIsInFlight() {
        // Ads keeps its loading flags for the next test, so no load may be left unanswered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerAtTheBottomFullWidthShownOnceLoadedAndLoadedAgain30sLater() {
        // Only create() runs, so the banner can be checked before its first load is answered.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // Child 1 of the content view is the layer over the game, and that layer's first child is
        // the banner.
        AdView banner = (AdView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // The banner stays hidden until onAdLoaded, which the stub AdView posts to the main looper
        // and idle() below runs.
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // At 29,999 ms the reload is not yet due, so only one load is logged; one more millisecond
        // reaches 30,000 and the second load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29999));
        assertEquals(1, Collections.frequency(logs("AdMob"), "banner loadAd YOUR_BANNER_AD_UNIT_ID"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, Collections.frequency(logs("AdMob"), "banner loadAd YOUR_BANNER_AD_UNIT_ID"));
        controller.destroy();
        // After destroy, another full 30 s passes, and the crazyAds tag must still hold exactly
        // one displayBanner() message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30000));
        assertEquals(Arrays.asList("displayBanner()"), logs("crazyAds", "displayBanner"));
    }

    @Test
    public void laterInterstitialsWaitForDisplayAndOnlyOneLoadsAtATime() {
        String show = "interstitial show YOUR_INTERSTITIAL_AD_UNIT_ID";
        String load = "interstitial loadAd YOUR_INTERSTITIAL_AD_UNIT_ID";
        // Once set up, one is loaded and held: the first one in the process was shown and replaced.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Clears the setup-time logs so only the calls below are counted.
        ShadowLog.clear();
        // The first call shows the held ad and starts a load; the second call and
        // showInterstitialAndVideo come while that load is in flight and must log nothing.
        Ads.displayInterstitial();
        Ads.displayInterstitial();
        Ads.showInterstitialAndVideo();
        assertEquals(Arrays.asList(show, load), logs("AdMob", "interstitial"));
        // Answering the load only holds the new ad, so nothing is shown until the next call below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(show, load), logs("AdMob", "interstitial"));
        // With a loaded ad held, this call shows it and starts the next load, which gives show,
        // load, show, load.
        Ads.showInterstitialAndVideo();
        assertEquals(Arrays.asList(show, load, show, load), logs("AdMob", "interstitial"));
    }

    @Test
    public void watchedVideoSendsTheRewardToMoPubManagerAndTheNextVideoLoads() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Sets the MoPub ad unit id that the reward message below must carry.
        new MoPubUnityPlugin("MOPUB_AD_UNIT_ID");
        Ads.initVideoAds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Ads.hasRewardedVideo());
        // The request prints as AdRequest followed by its extras map, whose key is the class of
        // VungleAdapter and whose value is the Bundle holding the placements list.
        assertEquals(Arrays.asList("video loadAd YOUR_REWARDED_VIDEO_AD_UNIT_ID AdRequest{class "
                + "com.vungle.mediation.VungleAdapter=Bundle[{placements=[YOUR_VUNGLE_PLACEMENT_ID]}]}"), logs("AdMob", "video loadAd"));
        Ads.showVideoAds();
        // The expected JSON has an empty currencyType and amount 0, even though RewardedVideoAd
        // hands over a RewardItem of reward and 1.
        assertEquals(Arrays.asList("UnitySendMessage MoPubManager onRewardedVideoReceivedReward "
                + "{\"adUnitId\":\"MOPUB_AD_UNIT_ID\",\"currencyType\":\"\",\"amount\":0}"), logs("Unity", "UnitySendMessage"));
        assertFalse(Ads.hasRewardedVideo());
        // The next load is logged at once, with no looper step, so it starts within the show call.
        assertEquals(2, logs("AdMob", "video loadAd").size());
    }

    @Test
    public void noVideoIsReportedOrShownWhileItsLoadIsInFlight() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Ads.initVideoAds();
        // initVideoAds has started a load, but the looper has not run, so the load is still in
        // flight.
        assertFalse(Ads.hasRewardedVideo());
        Ads.showVideoAds();
        assertEquals(Collections.emptyList(), logs("AdMob", "video show"));
    }

    @Test
    public void failedVideoLoadAsksAgainAtOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ads.initVideoAds();
        // Calls the listener that Ads registered on the shared RewardedVideoAd instance directly,
        // with error code 3.
        MobileAds.getRewardedVideoAdInstance(activity).getRewardedVideoAdListener().onRewardedVideoAdFailedToLoad(3);
        // The retry is logged at once, with no looper step.
        assertEquals(2, logs("AdMob", "video loadAd").size());
        assertFalse(Ads.hasRewardedVideo());
    }
}
