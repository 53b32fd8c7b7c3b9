/*
 * Handles MapLibre's failed-load callback by setting AppStateHolder's shared state flow to false
 * and storing the current wall-clock milliseconds in lastFailTime. The message argument is not
 * read.
 */
package app.chat.ui;

import app.location.AppStateHolder;
import org.maplibre.android.maps.MapView;

/** Marks the map as not loaded and records when loading failed. */
public final class MapLoadFailListener implements MapView.OnDidFailLoadingMapListener {
    @Override
    public final void onDidFailLoadingMap(String str) {
        AppStateHolder appStateHolder = AppStateHolder.INSTANCE;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = AppStateHolder.stateFlow;
        Boolean bool = Boolean.FALSE;
        mutableStateFlow.setValue(bool);
        AppStateHolder.lastFailTime = System.currentTimeMillis();
    }
}
