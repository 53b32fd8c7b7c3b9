package app.chat.ui;

import org.maplibre.android.maps.MapLibreMap;

/**
 * Bumps a counter state every time the map camera comes to rest.
 */
public final class CameraIdleStateUpdater implements MapLibreMap.OnCameraIdleListener {

    public final androidx.compose.runtime.MutableIntState owner;

    public CameraIdleStateUpdater(androidx.compose.runtime.MutableIntState intState) {
        this.owner = intState;
    }

    @Override
    public final void onCameraIdle() {
        androidx.compose.runtime.MutableIntState mutableIntState = this.owner;
        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
    }
}
