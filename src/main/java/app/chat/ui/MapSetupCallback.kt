/*
 * Sets up a map once it is ready: it locks rotation and tilt, applies the app style, frames all
 * points, attaches camera listeners and publishes the map into shared state.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.location.AppStateHolder
import app.location.BoundsCalculator
import app.location.LocationPoint
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback
import org.maplibre.android.maps.Style

class MapSetupCallback(
    val context: Context,
    val samples: ArrayList<ItemInfo>,
    val filter: LocationPoint?,
    val cameraState: MutableIntState,
    val mapState: MutableState<Any?>,
) : OnMapReadyCallback {

    override fun onMapReady(map: MapLibreMap) {
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.isTiltGesturesEnabled = false
        map.setMaxZoomPreference(18.0)
        map.setStyle(Style.Builder().fromJson(AppStateHolder.styleJson(context)))
        val visible = samples.map { it.source } + (if (filter != null) listOf(filter) else emptyList())
        val metrics = context.resources.displayMetrics
        if (!visible.isEmpty()) {
            // Points are fitted to the screen in dp, using 70% of the height and a padding of 60;
            // for example, 1080×2340 px at density 2.625 gives about 411×624 dp.
            val bounds = BoundsCalculator.fit(visible, metrics.widthPixels / metrics.density.toDouble(), metrics.heightPixels / metrics.density.toDouble() * 0.7, 60.0)
            map.cameraPosition =
                CameraPosition.Builder()
                    .target(LatLng(bounds.latitude, bounds.longitude))
                    .zoom(bounds.zoom)
                    .build()
        }
        map.addOnCameraMoveListener(CameraMoveStateUpdater(cameraState))
        map.addOnCameraIdleListener(CameraIdleStateUpdater(cameraState))
        mapState.value = map
        // Incrementing the counter after publishing the map notifies readers of cameraState even
        // if the camera has not moved.
        cameraState.intValue = cameraState.intValue + 1
    }
}
