package unnamed;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.internal.ads.zzcv;

/**
 * 标准Activity生命周期回调{@link android.app.Application.ActivityLifecycleCallbacks#onActivityStopped(Activity)}。
 */
final class ActivityStoppedCall implements zzcv {
    private final Activity activity;

    ActivityStoppedCall(CallbackHost callbackHost, Activity activity) {
        this.activity = activity;
    }

    /**
     * 分发回调事件
     */
    @Override
    public final void zza(Application.ActivityLifecycleCallbacks callback) {
        // The listener runs synchronously on the thread that called zza.
        callback.onActivityStopped(this.activity);
    }
}
