// Stand-in for Google Mobile Ads' AdListener: an ad service that is not rebuilt here; no ad ever loads.
package com.google.android.gms.ads;

/**
 * Ad events with empty default bodies. Since no ad ever loads or shows, none of them is ever
 * called by the stand-ins.
 */
public abstract class AdListener {

    /**
     * Only onAdClosed is declared here. The Google Mobile Ads class also has onAdLoaded and
     * onAdFailedToLoad, so overrides of those do not compile against this stub.
     */
    public AdListener() {
    }

    /**
     * Called when a shown ad is closed; never happens here.
     */
    public void onAdClosed() {
    }
}
