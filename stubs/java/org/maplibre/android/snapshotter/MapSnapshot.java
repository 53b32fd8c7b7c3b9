// Stand-in for MapLibre's org.maplibre.android.snapshotter.MapSnapshot (Android map SDK, whose
// native renderer cannot run here): the image of a finished snapshot.
package org.maplibre.android.snapshotter;

import android.graphics.Bitmap;

public final class MapSnapshot {
    private final Bitmap bitmap;

    MapSnapshot(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
