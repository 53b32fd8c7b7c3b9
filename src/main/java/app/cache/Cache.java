/*
 * Declares a bitmap cache with keyed lookup, insertion with extras, and trimming.
 */
package app.cache;

import android.graphics.Bitmap;

import java.util.Map;

public interface Cache {
    CacheValue lookup(CacheKey key);
    void put(CacheKey key, Bitmap data, Map extras);
    void trimToSize(int maxSize);
}
