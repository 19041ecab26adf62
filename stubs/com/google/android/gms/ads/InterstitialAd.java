/*
 * Stand-in for the ads SDK's full-screen ad (ad services are not rebuilt here): it is never loaded
 * and shows nothing. Members as the app calls them.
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

    /** Never loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Never loading. */
    public boolean isLoading() {
        return false;
    }

    public void show() {
    }
}
