// Stand-in for MapLibre's org.maplibre.android.maps.OnMapReadyCallback (Android map SDK, whose
// native renderer cannot run here): told when the map can be used.
package org.maplibre.android.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapLibreMap map);
}
