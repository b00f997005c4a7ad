/*
 * Checks that MainActivity passes its Unity player, banner layer, TalkingData sessions, lifecycle,
 * input and memory callbacks through to the logging classes under stubs, and it holds the logs
 * helper that the other tests share. JUnit makes a new instance for each test, so every test gets
 * a fresh activity from the field below.
 */
package com.dorrovik.fireball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs create, start and resume, so each test begins with a resumed activity, and its
     * first Unity message is resume.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /** The messages that a stand-in logged under its tag, those starting with prefix if one is given. */
    static List<String> logs(String tag, String... prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the first prefix counts, and it matches with startsWith: logs("AdMob",
            // "banner") keeps banner resume and drops interstitial show, while no prefix keeps
            // every message of the tag.
            if (prefix.length == 0 || item.msg.startsWith(prefix[0])) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    @Test
    public void unityPlayerIsTheContentWithTheBannerLayerOverIt() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        // Child 0 is drawn first, so the layer at child 1 that holds the banner sits over the
        // game.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(((ViewGroup) content.getChildAt(1)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void anonymousAccountUnderOneDeviceIdAndASessionFromResumeToPause() {
        // Pausing ends the first session; a second activity then logs the account and a new
        // session, while init appears only once for the process.
        controller.pause();
        Robolectric.buildActivity(MainActivity.class).setup();
        // getDeviceId reads the id stored in SharedPreferences, so this call gives the same id
        // that both launches logged.
        String account = "account " + TalkingDataGA.getDeviceId(activity) + " ANONYMOUS";
        assertEquals(Arrays.asList("init YOUR_TD_APP_ID YOUR_TD_CHANNEL", account, "session start MainActivity",
                "session end MainActivity", account, "session start MainActivity"), logs("TalkingData"));
    }

    @Test
    public void keysTouchesAndGenericMotionReachUnity() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE);
        // ACTION_MULTIPLE would die in onKeyMultiple on the normal route.
        KeyEvent multiple = new KeyEvent(0, "fire", 0, 0);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);
        MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 0, 0);
        stick.setSource(InputDevice.SOURCE_JOYSTICK);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        activity.dispatchKeyEvent(multiple);
        activity.dispatchTouchEvent(touch);
        activity.dispatchGenericMotionEvent(stick);
        List<String> injected = new ArrayList<>();
        // The expected messages come from each event's toString in dispatch order, so both arrival
        // and order are checked.
        for (InputEvent event : Arrays.asList(down, up, multiple, touch, stick)) {
            injected.add("injectEvent " + event);
        }
        assertEquals(injected, logs("Unity", "injectEvent"));
    }

    @Test
    public void configurationLowMemoryAndFocusReachUnityAndANewIntentIsKept() {
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        activity.onLowMemory();
        controller.windowFocusChanged(true);
        Intent intent = new Intent("again");
        controller.newIntent(intent);
        assertSame(activity, controller.get());
        // Activity.getIntent keeps returning the launch intent unless setIntent is called, so this
        // checks that onNewIntent stores the new intent.
        assertSame(intent, activity.getIntent());
        List<String> unity = logs("Unity");
        // Message 0 is the resume from setup, and message 1 must be the new configuration, whose
        // text shows land; the message argument prints that text on failure.
        assertTrue(unity.get(1), unity.get(1).startsWith("configurationChanged") && unity.get(1).contains(" land "));
        assertEquals(Arrays.asList("lowMemory", "windowFocusChanged true"), unity.subList(2, 4));
    }

    @Test
    public void onlyTrimLevelRunningCriticalReachesUnity() {
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // Of these three levels, only RUNNING_CRITICAL may turn into a lowMemory call.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(Arrays.asList("lowMemory"), logs("Unity", "lowMemory"));
    }

    @Test
    public void pauseAndResumeReachUnityAndAdsAndDestroyQuitsUnity() {
        controller.pause().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("resume", "pause", "resume", "pause", "quit"), logs("Unity"));
        // The banner is expected to get resume twice during setup, where Unity gets it once, and
        // stop reaches neither of them.
        assertEquals(Arrays.asList("banner loadAd YOUR_BANNER_AD_UNIT_ID", "banner resume", "banner resume",
                "banner pause", "banner resume", "banner pause", "banner destroy"), logs("AdMob", "banner"));
    }
}
