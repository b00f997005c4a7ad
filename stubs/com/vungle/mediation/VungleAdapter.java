// Stand-in for Vungle's AdMob mediation adapter: here only the key of its extras in an ad request.
package com.vungle.mediation;

public class VungleAdapter {
}
