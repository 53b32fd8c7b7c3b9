/*
 * Cache contract where each put carries an explicit size, as CacheWriter supplies.
 */
package app.cache;

import android.graphics.Bitmap;

import java.util.Map;

public interface SizedCache {
    CacheValue lookup(CacheKey key);
    public void putWithSize(CacheKey key, Bitmap data, Map extras, int size);
    public void trimToSize(int maxSize);
}
