package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request (not the real SDK), for interstitial and banner ads. It
 * carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            // Always builds an empty request; the SDK's builder can also carry settings such as
            // keywords and test devices.
            return new AdRequest();
        }
    }
}
