// Stand-in for MapLibre's org.maplibre.android.maps.MapView (Android map SDK, whose native
// renderer cannot run here): an empty view that follows the lifecycle calls and draws nothing; its map
// (one MapLibreMap) is handed to the ready callbacks on the main thread, and no load ever fails.
package org.maplibre.android.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public interface OnDidFailLoadingMapListener {
        void onDidFailLoadingMap(String errorMessage);
    }

    private final MapLibreMap map = new MapLibreMap();
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    public MapView(Context context) {
        super(context);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> callback.onMapReady(map));
    }

    public void addOnDidFailLoadingMapListener(OnDidFailLoadingMapListener listener) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
