/*
 * Subclass of BoundedCache that measures each CacheEntry by its stored size field and, on insert,
 * forwards the entry's bitmap, extras and size to the cache held by the shared SessionHolder.
 */
package app.cache;

import android.graphics.Bitmap;

import app.lru.BoundedCache;
import app.session.SessionHolder;

import java.util.Map;

public final class CacheWriter extends BoundedCache<CacheKey, CacheEntry> {
    public final SessionHolder holder;

    public CacheWriter(int maxSize, SessionHolder holder) {
        super(maxSize);
        this.holder = holder;
    }

    @Override
    public final void insert(CacheKey key, CacheEntry entry, CacheEntry entry2) {
        // The cast throws ClassCastException unless holder.cache implements SizedCache; the second
        // entry argument is not read.
        SizedCache cache = (SizedCache) holder.cache;
        Bitmap bitmap = entry.bitmap;
        Map extras = entry.extras;
        int size = entry.size;
        cache.putWithSize(key, bitmap, extras, size);
    }

    @Override
    public final int sizeOf(CacheKey key, CacheEntry entry) {
        int size = entry.size;
        return size;
    }
}
