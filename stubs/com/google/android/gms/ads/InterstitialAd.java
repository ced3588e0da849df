/*
 * Stand-in for the full-screen ad of Google's ad service (play-services-ads), which no registry
 * here serves. No ad server is here, so no ad ever loads: isLoaded() stays false and show() does
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
