/*
 * Draws a map snapshot that frames every location plus the selected point, then overlays markers
 * and an attribution on it. BoundsCalculator.fit turns the points and the box size into a target
 * viewport. A remembered pair holds the last rendered viewport and bitmap, which MapSnapshotEffect
 * fills in.
 */
package app.chat.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextMeasurer
import app.location.BoundsCalculator
import app.location.LocationPoint
import app.location.ShapeBounds
import kotlin.math.abs

@Composable
fun BoxWithConstraintsContent(locations: List<ItemInfo>, selected: LocationPoint?, context: Context, density: Float, textMeasurer: TextMeasurer) {
    BoxWithConstraints {
        val w = maxWidth.value.toDouble()
        val h = maxHeight.value.toDouble()
        val points = (locations.map { it.source } + listOfNotNull(selected))
        // With no points nothing is drawn, not even the attribution.
        if (points.isEmpty()) return@BoxWithConstraints
        val fitted = BoundsCalculator.fit(points, w, h, 28.0)
        // Because the pair is remembered, the previous bitmap stays on screen during recomposition
        // until a new snapshot replaces it.
        val tiles = remember { mutableStateOf<Pair<ShapeBounds, Bitmap>?>(null) }
        // Keep the last rendered viewport while it is still close to the fitted one.
        val view = tiles.value?.first?.takeIf {
            // For example, a rendered zoom of 12.0 against a fitted 12.2 with the same centre
            // keeps the old view and triggers no new render. A fitted zoom of 12.4 switches to the
            // fitted view and restarts the effect.
            abs(it.zoom - fitted.zoom) < 0.3 && abs(it.latitude - fitted.latitude) < 0.0001 && abs(it.longitude - fitted.longitude) < 0.0001
        } ?: fitted
        // Keyed on every geometry value, so the snapshot follows the viewport and the box size.
        DisposableEffect(view.latitude, view.longitude, view.zoom, w, h, effect = MapSnapshotEffect(view, context, w, h, density, tiles))
        tiles.value?.let { (_, bitmap) -> Image(bitmap.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
        val current = tiles.value?.first
        if (current != null) {
            // The overlay uses the rendered viewport rather than the fitted one, so markers line
            // up with the bitmap actually shown.
            Canvas(Modifier.fillMaxSize(), ChartCanvas(w, textMeasurer, locations, selected, current, h))
        }
        OsmAttribution(Modifier.align(Alignment.BottomEnd))
    }
}
