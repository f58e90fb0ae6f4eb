package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's interstitial listener (not the real SDK): a() is called once the ad
 * has loaded.
 */
public class AdListener {
    public void a() {
    }
}
