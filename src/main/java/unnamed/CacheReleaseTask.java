package unnamed;

import com.google.android.gms.internal.ads.zzcz;

/**
 * 以给定的 zzcz 实例调用静态方法 zzcz.a 的任务
 */
public final class CacheReleaseTask implements Runnable {
    private final zzcz cache;

    public CacheReleaseTask(zzcz cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        // Passes the held instance to the static call, so whichever thread runs this task makes
        // the call.
        zzcz.a(this.cache);
    }
}
