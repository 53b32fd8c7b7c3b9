// Stand-in for MapLibre's org.maplibre.android.camera.CameraUpdateFactory (Android map SDK, whose
// native renderer cannot run here): the camera changes the app asks for.
package org.maplibre.android.camera;

import org.maplibre.android.geometry.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return current -> new CameraPosition(latLng, current.zoom);
    }

    public static CameraUpdate zoomIn() {
        return current -> new CameraPosition(current.target, current.zoom + 1);
    }

    public static CameraUpdate zoomOut() {
        return current -> new CameraPosition(current.target, current.zoom - 1);
    }
}
