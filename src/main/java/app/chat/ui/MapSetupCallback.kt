package app.chat.ui

import android.content.Context
import geo.GeoPoint
import geo.MapStyle
import geo.fitCamera
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.OnMapReadyCallback
import org.maplibre.android.maps.Style

class MapSetupCallback(
    val context: Context,
    val samples: ArrayList<MapPin>,
    val filter: GeoPoint?,
    val cameraState: H0.i0_2,
    val mapState: H0.d0_2<Any?>,
) : OnMapReadyCallback {

    /**
     * Rotation and tilt are disabled, so the camera only pans and zooms.
     */
    override fun onMapReady(map: MapLibreMap) {
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.isTiltGesturesEnabled = false
        map.setMaxZoomPreference(18.0)
        map.setStyle(Style.Builder().fromJson(MapStyle.styleJson(context)))
        // The filter point is framed together with the pins.
        val visible = samples.map { it.location } + (if (filter != null) listOf(filter) else emptyList())
        val metrics = context.resources.displayMetrics
        // With nothing to show, the camera stays at its default position.
        if (!visible.isEmpty()) {
            // The viewport is in dp (pixels / density), using 70% of the screen height with 60
            // padding. Example: 1080 px at density 2.75 is about 392.7 wide.
            val bounds = fitCamera(visible, metrics.widthPixels / metrics.density.toDouble(), metrics.heightPixels / metrics.density.toDouble() * 0.7, 60.0)
            map.cameraPosition =
                CameraPosition.Builder()
                    .target(LatLng(bounds.latitude, bounds.longitude))
                    .zoom(bounds.zoom)
                    .build()
        }
        map.addOnCameraMoveListener(CameraMoveListener(cameraState))
        map.addOnCameraIdleListener(CameraIdleListener(cameraState))
        mapState.value = map
        // The counter is bumped after the map is published, so observers see the ready map.
        cameraState.k(cameraState.j() + 1)
    }
}
