// Stand-in for MapLibre's org.maplibre.android.maps.MapView (Android map SDK, whose native
// renderer cannot run here): an empty view that follows the lifecycle calls and draws nothing.
package org.maplibre.android.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public interface OnDidFailLoadingMapListener {
        void onDidFailLoadingMap(String errorMessage);
    }

    public MapView(Context context) {
        super(context);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }
}
