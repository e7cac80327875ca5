// Stand-in for Google Mobile Ads' AdRequest: an ad service that is not rebuilt here; no ad ever loads.
package com.google.android.gms.ads;

/**
 * An ad request that carries nothing; it is only passed to loadAd, which ignores it.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds the empty request.
     */
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
