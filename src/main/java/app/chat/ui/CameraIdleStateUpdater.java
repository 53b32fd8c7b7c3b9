package app.chat.ui;

import org.maplibre.android.maps.MapLibreMap;

/**
 * Bumps a counter state every time the map camera comes to rest.
 */
public final class CameraIdleStateUpdater implements MapLibreMap.OnCameraIdleListener {

    public final H0.i0_2 owner;

    public CameraIdleStateUpdater(H0.i0_2 intState) {
        this.owner = intState;
    }

    @Override
    public final void onCameraIdle() {
        H0.i0_2 mutableIntState = this.owner;
        mutableIntState.k(mutableIntState.j() + 1);
    }
}
