// Stand-in for MapLibre's org.maplibre.android.MapLibre (Android map SDK, whose native renderer cannot
// run here): the one instance that the map, snapshot and offline calls need, made once for the context.
package org.maplibre.android;

import android.content.Context;

public final class MapLibre {
    private static MapLibre instance;
    private final Context context;

    private MapLibre(Context context) {
        this.context = context;
    }

    public static synchronized MapLibre getInstance(Context context) {
        if (instance == null) instance = new MapLibre(context.getApplicationContext());
        return instance;
    }
}
