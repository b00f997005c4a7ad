/*
 * Drives a running MainActivity by hand. Each line read from standard input, until input ends, is
 * split on whitespace, matched on its first word, and turned into input events, lifecycle steps on
 * the one ActivityController, main-looper time, or a call to a public static Ads method. A bad
 * line prints the usage and the loop goes on; the controller is closed only once input ends.
 */
package com.dorrovik.fireball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Launches the app under Robolectric as Android does, then takes the host's part from standard
 * input, one line a step (see README). Its name keeps it out of mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            // Leading spaces are trimmed first; a blank line gives one empty word, which falls to
            // default and prints the usage.
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "key":
                        // A bad number throws NumberFormatException, which is an
                        // IllegalArgumentException, and a missing word throws an index error; both
                        // are caught below.
                        int keyCode = Integer.parseInt(words[1]);
                        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
                        break;
                    case "touch":
                        float x = Float.parseFloat(words[1]);
                        float y = Float.parseFloat(words[2]);
                        // Both events share the current uptime, so the touch is a tap of zero
                        // length at x, y.
                        long now = SystemClock.uptimeMillis();
                        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                        break;
                    case "wait":
                        // Seconds become milliseconds and are truncated: wait 1.5 runs 1,500 ms of
                        // posted tasks, so wait 30 covers a banner reload.
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                        break;
                    case "pause":
                        controller.pause();
                        break;
                    case "resume":
                        controller.resume();
                        break;
                    case "stop":
                        controller.stop();
                        break;
                    case "start":
                        controller.restart();
                        break;
                    case "rotate":
                        // Each rotate flips between portrait and landscape, based on the current
                        // orientation.
                        boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                        RuntimeEnvironment.setQualifiers(portrait ? "+land" : "+port");
                        controller.configurationChange();
                        break;
                    case "focus":
                        controller.windowFocusChanged(true);
                        break;
                    case "lowmemory":
                        activity.onLowMemory();
                        break;
                    case "trim":
                        activity.onTrimMemory(Integer.parseInt(words[1]));
                        break;
                    case "intent":
                        controller.newIntent(new Intent(activity, MainActivity.class));
                        break;
                    default:
                        if (!words[0].startsWith("Ads.")) {
                            throw new IllegalArgumentException();
                        }
                        // substring(4) drops the Ads. prefix, so Ads.hasRewardedVideo looks up
                        // hasRewardedVideo; the method must be public and take no arguments, and
                        // it is called with no target object.
                        Method method = Ads.class.getMethod(words[0].substring(4));
                        Object result = method.invoke(null);
                        // Only a method that returns a value prints; a boolean, for example,
                        // prints true or false.
                        if (method.getReturnType() != void.class) {
                            System.out.println(result);
                        }
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException | NoSuchMethodException e) {
                System.out.println("takes: Ads.METHOD, key CODE, touch X Y, wait SECONDS, pause, resume, stop, start, "
                        + "rotate, focus, lowmemory, trim LEVEL, intent");
            }
        }
        controller.close();
    }
}
