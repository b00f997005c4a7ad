// Stand-in for MoPub's Unity plugin: the game's MoPub side creates it with its ad unit id, and the
// last one given is the unit that rewards are reported under.
package com.mopub.unity;

public class MoPubUnityPlugin {
    private static String adUnitId;

    public MoPubUnityPlugin(String adUnitId) {
        MoPubUnityPlugin.adUnitId = adUnitId;
    }

    public static String getAdUnitId() {
        return adUnitId;
    }
}
