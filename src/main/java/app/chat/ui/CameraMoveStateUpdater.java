/*
 * Counts camera movements by adding one to a shared Compose int state on each move callback.
 */
package app.chat.ui;

import org.maplibre.android.maps.MapLibreMap;

/**
 * Bumps a counter state every time the map camera moves.
 */
public final class CameraMoveStateUpdater implements MapLibreMap.OnCameraMoveListener {

    public final androidx.compose.runtime.MutableIntState owner;

    public CameraMoveStateUpdater(androidx.compose.runtime.MutableIntState intState) {
        this.owner = intState;
    }

    @Override
    public final void onCameraMove() {
        androidx.compose.runtime.MutableIntState mutableIntState = this.owner;
        // The state is read and then written back, so each callback adds exactly one: three moves
        // from 0 leave 3.
        mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
    }
}
