package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's interstitial ad request (not the real SDK). It carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
