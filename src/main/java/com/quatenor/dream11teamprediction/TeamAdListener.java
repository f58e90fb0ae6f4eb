/*
 * Relays the ad-loaded callback to its fragment's showInterstitial, so fragment must be set before
 * the ad loads.
 */
package com.quatenor.dream11teamprediction;

import com.google.android.gms.ads.AdListener;

class TeamAdListener extends AdListener {
    TeamFragment fragment;
    @Override
    public void onAdLoaded() {
        fragment.showInterstitial();
    }
}
