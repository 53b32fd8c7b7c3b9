/*
 * Groups four overloads under one name. One fills a lazy list with share links, and one marks a
 * chat as open and returns its disposer. One draws location markers through the map's screen
 * projection. Two build image-picker callbacks that decode a QR code from the chosen image. The
 * two picker callbacks decode the same way and differ only in which handler receives the decoded
 * text.
 */
package app.chat.ui

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.location.LocationPoint
import app.scan.decodeQrCode
import app.tasks.NoteStore
import kotlinx.coroutines.CoroutineScope
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

/**
 * Adds a header, then a placeholder row only when there are no links, then one row per link keyed
 * by its share text, so two links with equal share text would break the unique-key rule of lazy
 * lists.
 */
fun LazyListScope.MultiActionLambda(
    header: @Composable () -> Unit,
    links: List<ShareLink>,
    extras: Map<String, String>,
    state: MutableState<String?>,
    context: Context,
) {
    item(key = "links") { header() }
    if (links.isEmpty()) item(key = "none") { NoLinksRow() }
    items(links, key = { link -> link.shareText }) { link ->
        LinkRow(link, extras, state, context)
    }
}

/**
 * Sets the store's open chat id before returning the disposer, which gets the same store, chat id
 * and states.
 */
fun DisposableEffectScope.MultiActionLambda(
    store: NoteStore,
    chatId: String,
    viewState: ChatViewState,
    first: MutableState<*>,
    second: MutableState<*>,
): DisposableEffectResult {
    store.openChatId = chatId
    return OpenChatDisposer(store, chatId, viewState, first, second)
}

fun DrawScope.MultiActionLambda(
    textMeasurer: androidx.compose.ui.text.TextMeasurer,
    points: ArrayList<LocationPoint>,
    origin: LocationPoint,
    redrawTick: MutableIntState,
    effectiveMap: MutableState<MapLibreMap?>,
) {
    // Read so the canvas is redrawn whenever the counter changes.
    redrawTick.intValue
    // Nothing is drawn until a map exists; the projection is read once so both converters use the
    // same camera position.
    val mapLibre = effectiveMap.value
    if (mapLibre != null) {
        val projection = mapLibre.projection
        val toScreen = { latLng: LatLng ->
            val point = projection.toScreenLocation(latLng)
            Offset(point.x, point.y)
        }
        val fromScreen = { offset: Offset ->
            projection.fromScreenLocation(PointF(offset.x, offset.y))
        }
        // Markers get conversions in both directions instead of the map itself.
        drawMarkers(textMeasurer, points, origin, toScreen, fromScreen)
    }
}

/**
 * Returns a picker callback; a null uri does nothing at all.
 */
fun MultiActionLambda(
    context: Context,
    qrResult: CoroutineScope,
    storeRef: MutableState<String?>,
    showScanner: MutableState<Boolean>,
    onChange: (Boolean) -> Unit,
): (Uri?) -> Unit = { uri ->
    if (uri != null) {
        // Any decoding or QR failure is caught and becomes null text, which is still handed to the
        // handler.
        val text = runCatching {
            // On API 28 and above, ImageDecoder uses a software allocator so the bitmap's pixels
            // can be read; older versions fall back to MediaStore.
            val bitmap = if (Build.VERSION.SDK_INT >= 28) {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, uri)) { decoder, _, _ ->
                    decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                }
            } else {
                @Suppress("DEPRECATION") MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            }
            decodeQrCode(bitmap)
        }.getOrNull()
        handleScannedQr(qrResult, storeRef, showScanner, onChange, text)
    }
}

fun MultiActionLambda(
    context: Context,
    sheetState: MutableState<Boolean>,
    scanned: MutableState<String?>,
    contentState: MutableState<String?>,
    requestScan: MutableState<Boolean>,
): (Uri?) -> Unit = { uri ->
    if (uri != null) {
        val text = runCatching {
            val bitmap = if (Build.VERSION.SDK_INT >= 28) {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, uri)) { decoder, _, _ ->
                    decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                }
            } else {
                @Suppress("DEPRECATION") MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            }
            decodeQrCode(bitmap)
        }.getOrNull()
        // Same decoding as the previous overload, but the text goes to applyScannedQr with the
        // sheet and scan states.
        applyScannedQr(sheetState, scanned, contentState, requestScan, text)
    }
}
