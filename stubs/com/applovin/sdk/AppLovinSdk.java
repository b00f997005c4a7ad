// Stand-in for the AppLovin SDK, which serves ads through mediation: it only logs that it started.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
        Log.d("AppLovin", "initializeSdk " + context.getPackageName());
    }
}
