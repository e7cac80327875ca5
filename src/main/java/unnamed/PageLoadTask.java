package unnamed;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcz;

/**
 * 按索引加载结果的任务，条件满足时继续处理下一个索引
 */
public final class PageLoadTask implements Runnable {
    private final zzcz cache;

    private final int pageIndex;

    private final boolean force;

    public PageLoadTask(zzcz cache, int pageIndex, boolean force) {
        this.cache = cache;
        this.pageIndex = pageIndex;
        this.force = force;
    }

    @Override
    public final void run() {
        zzba pageResult = this.cache.b(this.pageIndex, this.force);
        // This runs before the continuation check, so it happens for every index; if the check
        // then passes for index 3, the chain goes on with a(4, force).
        zzcz.a(this.cache, pageResult);
        // 结果满足条件时以下一个索引继续
        if (zzcz.a(this.pageIndex, pageResult)) cache.a(this.pageIndex + 1, this.force);
    }
}
