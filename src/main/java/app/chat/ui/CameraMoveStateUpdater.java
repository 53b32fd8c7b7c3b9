package app.chat.ui;

import org.maplibre.android.maps.MapLibreMap;

/**
 * Bumps a counter state every time the map camera moves.
 */
public final class CameraMoveStateUpdater implements MapLibreMap.OnCameraMoveListener {

    public final H0.i0_2 owner;

    public CameraMoveStateUpdater(H0.i0_2 intState) {
        this.owner = intState;
    }

    @Override
    public final void onCameraMove() {
        H0.i0_2 mutableIntState = this.owner;
        // The stored value is always one more than the last j() result. Int arithmetic wraps from
        // Integer.MAX_VALUE to Integer.MIN_VALUE.
        mutableIntState.k(mutableIntState.j() + 1);
    }
}
