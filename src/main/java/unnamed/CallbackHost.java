/*
 * Fans out Android activity lifecycle events. Registered as a single ActivityLifecycleCallbacks,
 * it forwards each event to the callbacks given to its constructor. Each event method builds one
 * call object holding the host, the activity and any bundle. dispatch then passes that same object
 * to zza once for each held callback, in list order.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzcv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Relays each activity lifecycle event to every callback it holds. Each event is wrapped once in
 * its Activity*Call and that one call is handed to the callbacks in the order they were given.
 */
public final class CallbackHost implements Application.ActivityLifecycleCallbacks {
    private final List<Application.ActivityLifecycleCallbacks> callbacks;

    public CallbackHost(Application.ActivityLifecycleCallbacks... callbacks) {
        // The varargs are copied into a new list, so later changes to the caller's array do not
        // change who is called. With no callbacks, the host does nothing.
        this.callbacks = new ArrayList<>(Arrays.asList(callbacks));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        dispatch(new ActivityCreatedCall(this, activity, bundle));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatch(new ActivityStartedCall(this, activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatch(new ActivityResumedCall(this, activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatch(new ActivityPausedCall(this, activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatch(new ActivityStoppedCall(this, activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        dispatch(new SaveInstanceStateCall(this, activity, bundle));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatch(new ActivityDestroyedCall(this, activity));
    }

    /**
     * All callbacks share one call object. If zza throws for one callback, the loop stops and the
     * callbacks after it miss that event.
     */
    private void dispatch(zzcv call) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            call.zza(callback);
        }
    }
}
