// Stand-in for MapLibre's org.maplibre.android.maps.MapLibreMap (Android map SDK, whose native
// renderer cannot run here): keeps the camera and tells the camera listeners when it moves; it
// draws nothing.
package org.maplibre.android.maps;

import java.util.ArrayList;
import java.util.List;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;

public final class MapLibreMap {
    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<OnCameraMoveListener> moveListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();
    private double maxZoom = 25.5;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    /** Nothing is drawn, so the style is not read. */
    public void setStyle(Style.Builder builder) {
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition position) {
        // The camera moves at once; listeners hear a move, then the rest.
        cameraPosition = new CameraPosition.Builder().target(position.target).zoom(Math.min(position.zoom, maxZoom)).build();
        for (OnCameraMoveListener listener : new ArrayList<>(moveListeners)) listener.onCameraMove();
        for (OnCameraIdleListener listener : new ArrayList<>(idleListeners)) listener.onCameraIdle();
    }

    public void animateCamera(CameraUpdate update) {
        setCameraPosition(update.apply(cameraPosition));
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public Projection getProjection() {
        return new Projection(cameraPosition);
    }
}
