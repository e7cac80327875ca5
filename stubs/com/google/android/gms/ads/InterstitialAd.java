// Stand-in for Google Mobile Ads' InterstitialAd: an ad service that is not rebuilt here; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads: isLoaded() is always false and show() does nothing, so
 * callers take their "no ad" path.
 */
public class InterstitialAd {
    private String adUnitId;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Kept only so the value can be set; nothing reads it.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Kept, but never called: no ad loads, shows or closes.
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Does nothing: no request is sent.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * Always false: no ad ever loads.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing: there is no ad to show.
     */
    public void show() {
    }
}
