package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener (not the real SDK), for interstitial and banner ads:
 * onAdLoaded() is called once the ad has loaded; onAdClosed() is never called by the stand-in.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
