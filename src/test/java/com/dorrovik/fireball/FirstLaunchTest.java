/*
 * Checks application start-up and the first MainActivity setup in a process, using the messages
 * that the logging SDK classes leave.
 */
package com.dorrovik.fireball;

import static com.dorrovik.fireball.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** What only the first launch in a process does; Ads keeps it in static state. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void appStartInitsTalkingDataWithTheManifestValues() {
        // No activity is built here, so this init must come from application start-up.
        assertEquals("init YOUR_TD_APP_ID YOUR_TD_CHANNEL", logs("TalkingData").get(0));
        assertFalse(Ads.hasRewardedVideo());
    }

    @Test
    public void firstInterstitialShowsByItselfAndTheNextLoadsAfterItCloses() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // setup() alone yields a load, a show and a reload, with no call from the game.
        assertEquals(Arrays.asList("interstitial loadAd YOUR_INTERSTITIAL_AD_UNIT_ID",
                "interstitial show YOUR_INTERSTITIAL_AD_UNIT_ID",
                "interstitial loadAd YOUR_INTERSTITIAL_AD_UNIT_ID"), logs("AdMob", "interstitial"));
    }
}
