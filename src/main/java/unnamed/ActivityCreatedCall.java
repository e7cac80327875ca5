/*
 * Holds one onActivityCreated event, the activity and its bundle, so that the same call can be
 * replayed on each lifecycle callback handed to zza.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzcv;

/**
 * 标准Activity生命周期回调{@link android.app.Application.ActivityLifecycleCallbacks#onActivityCreated(Activity, Bundle)}。
 */
final class ActivityCreatedCall implements zzcv {
    private final Activity activity;

    private final Bundle bundle;

    ActivityCreatedCall(CallbackHost callbackHost, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    /**
     * 分发回调事件
     */
    @Override
    public final void zza(Application.ActivityLifecycleCallbacks callback) {
        // Each callback gets the same activity and bundle references that were captured at
        // construction.
        callback.onActivityCreated(this.activity, this.bundle);
    }
}
