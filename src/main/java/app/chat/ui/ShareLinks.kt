package app.chat.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.dp
import app.location.LocationPoint
import app.tasks.NoteStore
import org.maplibre.android.geometry.LatLng

/** A link that can be shared: [shareText] is what is sent (and the row's key). */
data class ShareLink(val shareText: String)

/** What a chat screen leaves behind when it closes: the last values of its two kept states. */
class ChatViewState {
    var first: Any? = null
    var second: Any? = null
}

/** Shown in the links list when there are none. */
@Composable
fun NoLinksRow() {
    Text("No links yet", modifier = Modifier.fillMaxWidth().padding(16.dp))
}

/** One link: a tap marks it in [state] and shares its text, with [extras] as the share intent's extras. */
@Composable
fun LinkRow(link: ShareLink, extras: Map<String, String>, state: MutableState<String?>, context: Context) {
    Text(
        link.shareText,
        modifier = Modifier.fillMaxWidth().clickable {
            state.value = link.shareText
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.shareText)
            for ((key, value) in extras) send.putExtra(key, value)
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.padding(16.dp),
    )
}

/** Leaving the chat: it is no longer the open one, and [viewState] keeps the two states' last values. */
class OpenChatDisposer(
    private val store: NoteStore,
    private val chatId: String,
    private val viewState: ChatViewState,
    private val first: MutableState<*>,
    private val second: MutableState<*>,
) : DisposableEffectResult {
    override fun dispose() {
        if (store.openChatId == chatId) store.openChatId = null
        viewState.first = first.value
        viewState.second = second.value
    }
}

/** A QR code read from a picked image: the scanner closes; a code is kept in [stored], and [onChange] says whether one was read. */
fun handleScannedQr(scope: kotlinx.coroutines.CoroutineScope, stored: MutableState<String?>, showScanner: MutableState<Boolean>, onChange: (Boolean) -> Unit, text: String?) {
    showScanner.value = false
    if (text != null) stored.value = text
    onChange(text != null)
}

/** An invite read from a picked image, as handleScannedInvite: kept in [scanned], the earlier content and the scan request cleared, the sheet shown. */
fun applyScannedQr(sheet: MutableState<Boolean>, scanned: MutableState<String?>, content: MutableState<String?>, requestScan: MutableState<Boolean>, text: String?) {
    scanned.value = text
    content.value = null
    requestScan.value = false
    sheet.value = true
}

/** The map's markers drawn through the map's own projection: each point at [toScreen], the scale from [fromScreen]. */
fun DrawScope.drawMarkers(
    textMeasurer: TextMeasurer,
    points: List<LocationPoint>,
    origin: LocationPoint,
    toScreen: (LatLng) -> Offset,
    fromScreen: (Offset) -> LatLng,
) {
    // metres across one pixel of the canvas
    val a = fromScreen(Offset.Zero)
    val b = fromScreen(Offset(1f, 0f))
    val distance = FloatArray(1)
    android.location.Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, distance)
    val metersPerPixel = distance[0]
    drawMarkers(
        textMeasurer,
        points.map { ItemInfo(it, "", !it.ended) },
        origin,
        { metersPerPixel },
        { lat, lon -> toScreen(LatLng(lat, lon)) },
    )
}
