// Stand-in for Google Mobile Ads' AdView: an ad service that is not rebuilt here; no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner view that layouts can inflate. It never shows anything.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing: no ad is requested, so the view stays empty.
     */
    public void loadAd(AdRequest request) {
    }
}
