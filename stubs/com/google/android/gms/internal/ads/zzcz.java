// Stand-in for a Google Mobile Ads internal (zzcz): an ad service that is not rebuilt here.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.PageLoadTask;

/**
 * A plain page cache: a known number of pages, loaded by tasks run on the executor it is given.
 * Each loaded page is kept in the order it is handed back; releasing the cache clears them.
 */
public final class zzcz {
    private final int pageCount;

    private final Executor executor;

    private final List<zzba> results = new ArrayList<>();

    public zzcz(int pageCount, Executor executor) {
        this.pageCount = pageCount;
        this.executor = executor;
    }

    /**
     * Loads page index. The force flag is accepted as callers pass it; every load here is fresh
     * anyway. An index outside 0..pageCount-1 gives null.
     */
    public zzba b(int index, boolean force) {
        if (index < 0 || index >= pageCount) {
            return null;
        }
        return new zzba(index, index == pageCount - 1);
    }

    /**
     * Schedules the load of page index on the executor.
     */
    public void a(int index, boolean force) {
        executor.execute(new PageLoadTask(this, index, force));
    }

    /**
     * Keeps a loaded page, after the ones kept before it. A null result is not kept.
     */
    public static void a(zzcz cache, zzba result) {
        if (result == null) {
            return;
        }
        synchronized (cache.results) {
            cache.results.add(result);
        }
    }

    /**
     * Says whether to go on with page index + 1: only after a loaded page that is not the last.
     */
    public static boolean a(int index, zzba result) {
        return result != null && !result.isLast();
    }

    /**
     * Releases the cache: every kept page is dropped.
     */
    public static void a(zzcz cache) {
        synchronized (cache.results) {
            cache.results.clear();
        }
    }

    /**
     * A copy of the pages kept so far, in the order they were handed back.
     */
    public List<zzba> getResults() {
        synchronized (results) {
            return Collections.unmodifiableList(new ArrayList<>(results));
        }
    }
}
