package unnamed;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.internal.ads.zzcv;

/**
 * 标准Activity生命周期回调{@link android.app.Application.ActivityLifecycleCallbacks#onActivityDestroyed(Activity)}。
 */
final class ActivityDestroyedCall implements zzcv {
    private final Activity activity;

    ActivityDestroyedCall(CallbackHost callbackHost, Activity activity) {
        this.activity = activity;
    }

    /**
     * 分发回调事件
     */
    @Override
    public final void zza(Application.ActivityLifecycleCallbacks callback) {
        // No state changes here, so zza may be called again for further callbacks.
        callback.onActivityDestroyed(this.activity);
    }
}
