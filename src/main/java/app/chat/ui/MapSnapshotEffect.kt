/*
 * Renders a static map image for one location and stores it, paired with that location, in shared
 * Compose state. It is meant as a DisposableEffect body. invoke either returns a no-op disposer
 * when the held snapshot already belongs to this exact bounds object, or starts an asynchronous
 * MapSnapshotter and returns a disposer that cancels it.
 */
package app.chat.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.location.AppStateHolder
import app.location.ShapeBounds
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.Style
import org.maplibre.android.snapshotter.MapSnapshotter

class MapSnapshotEffect(
    val position: ShapeBounds,
    val context: Context,
    val width: Double,
    val height: Double,
    val pixelRatio: Float,
    val snapshotHolder: MutableState<Pair<ShapeBounds, Bitmap>?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The check below uses identity (===), so an equal but distinct ShapeBounds object still
        // renders again.
        val previous = snapshotHolder.value
        // A snapshot for this exact position is already held, nothing to render
        if (previous?.first === position) {
            return object : DisposableEffectResult {
                override fun dispose() {
                }
            }
        }
        AppStateHolder.init(context)
        // toInt truncates width and height to whole pixels, so 240.9 becomes 240. The camera
        // centres on the bounds' latitude and longitude at its zoom, and the logo is turned off.
        val snapshotter = MapSnapshotter(context, MapSnapshotter.Options(width.toInt(), height.toInt()).withPixelRatio(pixelRatio).withLogo(false).withStyleBuilder(Style.Builder().fromJson(AppStateHolder.styleJson(context))).withCameraPosition(CameraPosition.Builder().target(LatLng(position.latitude, position.longitude)).zoom(position.zoom).build()))
        // Success stores the bitmap with this position, so a later invoke with the same object
        // takes the early return. The error callback is empty, so a failed render leaves the
        // holder unchanged.
        snapshotter.start({ snapshot ->
            snapshotHolder.value = Pair(position, snapshot.bitmap)
        }, {
        })
        return object : DisposableEffectResult {
            override fun dispose() {
                // Cancelling when the effect is disposed stops a render that is still pending.
                snapshotter.cancel()
            }
        }
    }
}
