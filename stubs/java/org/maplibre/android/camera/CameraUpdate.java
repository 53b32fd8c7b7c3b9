// Stand-in for MapLibre's org.maplibre.android.camera.CameraUpdate (Android map SDK, whose native
// renderer cannot run here): a change of the camera, applied to the current position.
package org.maplibre.android.camera;

public interface CameraUpdate {
    CameraPosition apply(CameraPosition current);
}
