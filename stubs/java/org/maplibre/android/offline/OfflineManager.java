// Stand-in for MapLibre's org.maplibre.android.offline.OfflineManager (Android map SDK, whose
// native renderer cannot run here): the stand-in map downloads no tiles, so its ambient cache
// is always empty and clearing it succeeds at once.
package org.maplibre.android.offline;

import android.content.Context;

public final class OfflineManager {
    public interface FileSourceCallback {
        void onSuccess();

        void onError(String message);
    }

    private static OfflineManager instance;

    private OfflineManager() {
    }

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) instance = new OfflineManager();
        return instance;
    }

    public void clearAmbientCache(FileSourceCallback callback) {
        callback.onSuccess();
    }
}
