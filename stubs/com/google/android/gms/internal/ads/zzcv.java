// Stand-in for a Google Mobile Ads internal (zzcv): an ad service that is not rebuilt here.
package com.google.android.gms.internal.ads;

import android.app.Application;

/**
 * One activity lifecycle event, ready to be handed to any number of callbacks.
 */
public interface zzcv {

    /**
     * Reports the held event to the given callback.
     */
    void zza(Application.ActivityLifecycleCallbacks callback);
}
