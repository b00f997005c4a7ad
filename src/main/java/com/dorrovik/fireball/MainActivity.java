/*
 * Hosts the Unity player as the activity's whole content view and passes it input, configuration,
 * focus, memory and lifecycle events. On top of that, it drives the Ads hooks and TalkingData
 * session tracking. onCreate builds the player before Ads.init so the banner layout added by init
 * lies over the game.
 */
package com.dorrovik.fireball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends Activity {

    static String TAG = "crazyMainActivity";

    protected UnityPlayer mUnityPlayer;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multiple-key events go straight to Unity. Others take the normal route, which ends in
        // onKeyDown or onKeyUp and reaches Unity there.
        return event.getAction() == KeyEvent.ACTION_MULTIPLE ? this.mUnityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        getWindow().setFormat(PixelFormat.RGBX_8888);
        this.mUnityPlayer = new UnityPlayer(this);
        setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();

        // Ads.init uses addContentView, so it must follow setContentView to layer the banner over
        // the Unity player.
        Ads.init(this);

        setTGUserData();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only stores the new intent so getIntent returns it; nothing else reacts to it here.
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Ads.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Ads.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mUnityPlayer.resume();

        // TalkingData session tracking is paired with onPause below, so each resume has a matching
        // pause.
        TalkingDataGA.onResume(this);

        Ads.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mUnityPlayer.pause();

        TalkingDataGA.onPause(this);

        Ads.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unity is shut down before the activity's own teardown, and ads are released last.
        this.mUnityPlayer.quit();
        super.onDestroy();
        Ads.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Lower trim levels are ignored; only the critical running level makes Unity free memory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    private void setTGUserData() {
        // Registers an anonymous analytics account keyed by the TalkingData device id.
        TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
        account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }
}
