package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzcv;

/**
 * 标准Activity生命周期回调{@link android.app.Application.ActivityLifecycleCallbacks#onActivitySaveInstanceState(Activity, Bundle)}。
 */
final class SaveInstanceStateCall implements zzcv {
    private final Activity activity;

    private final Bundle bundle;

    SaveInstanceStateCall(CallbackHost callbackHost, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    /**
     * 分发回调事件
     */
    @Override
    public final void zza(Application.ActivityLifecycleCallbacks callback) {
        // Every listener receives the same bundle object, so values one listener puts into it are
        // visible to later listeners and to the bundle's owner.
        callback.onActivitySaveInstanceState(this.activity, this.bundle);
    }
}
