// Stand-in for the Google Mobile Ads InterstitialAd type (not served by any registry here): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** Holds its ad unit id and last request, but never has an ad loaded, so show() does nothing. */
public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdRequest lastRequest;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.lastRequest = request;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
