// Stand-in for a Google Mobile Ads internal (zzba): an ad service that is not rebuilt here.
package com.google.android.gms.internal.ads;

/**
 * The result of loading one page of a {@link zzcz}: its index and whether it is the last page.
 */
public final class zzba {
    private final int index;

    private final boolean last;

    public zzba(int index, boolean last) {
        this.index = index;
        this.last = last;
    }

    public int getIndex() {
        return index;
    }

    /**
     * True for the cache's last page; no page follows it.
     */
    public boolean isLast() {
        return last;
    }
}
