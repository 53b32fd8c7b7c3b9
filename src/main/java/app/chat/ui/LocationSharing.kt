package app.chat.ui

import android.Manifest
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import app.backup.AppAccessor
import app.chat.model.Message
import app.location.AppStateHolder
import app.location.LiveShare
import app.location.LiveShareStore
import app.location.LocationHelper
import app.location.LocationPoint
import app.tasks.AccountManager
import app.tasks.SendLocationMessage
import com.evdezo.chat.loc.LocationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The location parts of the chat (LocationSharingKt): the sheet that sends the current location or shares it
// live, a location message's row, and the map view's body.

/** The radar's scales in metres: a distance is told against the smallest that holds it. */
@JvmField val distanceScales: List<Int> = listOf(50, 100, 250, 500, 1000, 2500, 5000, 10_000, 25_000, 100_000, 1_000_000)

/** Whether a flag state (the location permission's) is on; a state not yet set reads as off. */
fun readFlag(state: MutableState<*>): Boolean = state.value == true

/** The location sheet: [content] over the chat, closed by a tap outside or back ([onDismiss]). */
@Composable
fun ShareLocationSheet(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp), content = content)
        }
    }
}

/**
 * The location sheet's body: LiveShareContent's location sheet (kind 3), the map or the radar by the "loc_map" setting,
 * the map's availability and its coverage, the status, Allow location, Approximate, Send and the live durations. The
 * fix is asked for when the sheet opens (RefreshCheckCoroutine) while location is held (MapCacheActions); the
 * permission is asked for once (RequestLocationPermissionCoroutine); the radar turns with the compass's heading. Send
 * and the live durations go through LaunchCoroutineAction2 to [onSend] (point, duration, approximate).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ColumnScope.LocationSheetContent(onSend: (LocationPoint, Long, Boolean) -> Unit) {
    val ctx = LocalContext.current
    val permission = remember { mutableStateOf(LocationHelper.hasLocationPermission(ctx)) }
    val finding = remember { mutableStateOf(false) }
    val fix = remember { mutableStateOf<LocationPoint?>(null) }
    val approximate = remember { mutableStateOf(false) }
    val heading = remember { mutableStateOf<Any?>(LocationHelper.statusState.value) }
    val scope = rememberCoroutineScope()
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        permission.value = LocationHelper.hasLocationPermission(ctx)
        MapCacheActions(ctx, 1)(null)
    }
    LaunchedEffect(Unit) { (RequestLocationPermissionCoroutine(launcher, permission, null) as suspend CoroutineScope.() -> Unit)(this) }
    DisposableEffect(Unit) { MapCacheActions(ctx, 0)(null) as androidx.compose.runtime.DisposableEffectResult }
    LaunchedEffect(permission.value) { RefreshCheckCoroutine(ctx, permission, finding, fix)(this) }
    LaunchedEffect(Unit) { LocationHelper.statusState.collect { heading.value = it } }
    val send: (Any?, Any?, Any?) -> Unit = remember(onSend) { { p, d, a -> onSend(p as LocationPoint, d as Long, a as Boolean) } }
    LiveShareContent(fix.value, launcher, send, heading, permission as MutableState<Any?>, finding as MutableState<Any?>,
        approximate as MutableState<Any?>, scope).invoke(null, currentComposer, 0)
}

/**
 * Sends [point] to [chatId] (the steps of LocationShareLambda's send kind, whose file waits for other parts):
 * sealed under a new message id; with a [durationMs] the chat's earlier live share stops, the new one is stored
 * until its end and LocationService starts.
 */
fun sendLocation(messenger: AccountManager, chatId: String, context: Context, point: LocationPoint, durationMs: Long, approximate: Boolean) {
    val sender = messenger.getUsername()
    val now = System.currentTimeMillis()
    val sealed = LocationHelper.seal(point.copy(until = if (durationMs > 0L) now + durationMs else 0L, approximate = approximate))
    messenger.scope.launch(block = SendLocationMessage(messenger, sender, chatId, now, sealed.toJson().toString()))
    if (durationMs > 0L && chatId != "s:me") {
        LiveShareStore.loadShares().filter { it.chat == chatId }.forEach { messenger.stopLocationSharing(it.id) }
        LiveShareStore.saveShares(ArrayList(LiveShareStore.loadShares().filter { it.chat != chatId } + LiveShare(sealed.id, chatId, now + durationMs, approximate)))
        LocationService.start(context.applicationContext)
    }
    if (durationMs > 0L) Toast.makeText(context, LanguageManager.translate("Sharing live location"), Toast.LENGTH_SHORT).show()
}

/**
 * A location message in its bubble (ChatMessageKt's LocationBubble): what it holds (a place, a live location until its end, or an ended one), how far it
 * is from here, and for one's own running share its Stop ([liveLocations] are the shares running from here). A tap opens it on the
 * map view (LocationMapView), or selects while messages are being selected ([onTapSelecting]).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LocationContent(message: Message, liveLocations: List<*>, mine: Boolean, selecting: Boolean, onTapSelecting: () -> Unit, onLongClick: () -> Unit) {
    val point = LocationHelper.fromRecord(message)
    val here by LocationHelper.locationState.collectAsState()
    val live = point != null && point.hasUntil && !point.isOver
    val onMap = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().combinedClickable(onLongClick = onLongClick, onClick = { if (selecting) onTapSelecting() else onMap.value = true })
        .padding(horizontal = 12.dp, vertical = 4.dp), horizontalAlignment = if (mine) Alignment.End else Alignment.Start) {
        val what = when {
            point == null -> "📍 Location unavailable"
            point.ended -> "📍 Live location ended"
            live -> "📍 Live location until " + android.text.format.DateFormat.format("HH:mm", point.until)
            point.approximate -> "📍 Approximate location"
            else -> "📍 Location"
        }
        ShowTextLine(what, color = if (mine) ChatThemes.getOutgoingColor() else androidx.compose.ui.graphics.Color.Unspecified)
        val from = here
        if (point != null && !point.ended && from != null && !mine) {
            ShowTextLine(LocationHelper.formatDistance(LocationHelper.distanceMeters(from, point)) + " away", color = MutedText, fontSize = 12.sp)
        }
        if (mine && live && liveLocations.any { (it as LiveShare).id == message.id }) {
            TextButton(onClick = NotifyAction(message, 0) as () -> Unit) { ShowTextLine("Stop sharing") }
        }
    }
    if (onMap.value && point != null) LocationMapView(AppAccessor.messenger, message, point, LocalContext.current) { onMap.value = false }
}

/**
 * The map view's body (MapDialog's): the map of the server's offline map while it answers (AppStateHolder, checked
 * when first needed), shared locations are shown on the map (setting "loc_map") and the place lies within it;
 * else the radar's distance and direction. Each item can be picked; [hint] and [sub] tell of it.
 */
@Composable
fun MapDialogContent(
    lifecycle: Lifecycle, context: Context, items: ArrayList<ItemInfo>, own: LocationPoint?, textMeasurer: TextMeasurer,
    selectedIndex: MutableIntState, selectedItem: MutableState<ItemInfo?>, onClose: () -> Unit, title: String,
    focus: LocationPoint?, hint: String?, sub: String, onOpenApp: () -> Unit,
) {
    val available by AppStateHolder.stateFlow.collectAsState()
    LaunchedEffect(Unit) { if (AppStateHolder.stateFlow.value == null) DelayedResumeLambda()() }
    val picked = selectedItem.value ?: items.getOrNull(selectedIndex.intValue)
    // Map or radar: the "loc_map" setting first, then the dialog's switch (ModeSwitch; Map dimmed where none can show).
    val mapMode = remember { mutableStateOf((AppAccessor.database.getStringKv("loc_map") ?: "map") == "map") }
    Surface(shape = RoundedCornerShape(16.dp), color = MapBackgroundColor) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            val inMap = focus != null && focus.latitude in 6.5..35.7 && focus.longitude in 68.1..97.5
            Row(verticalAlignment = Alignment.CenterVertically) {
                ShowTextLine(title, Modifier.weight(1f), color = androidx.compose.ui.graphics.Color.White, fontSize = 16.sp)
                ModeSwitch(mapMode.value, available == true && inMap) { mapMode.value = it }
                CircleTextButton("×", onClose)
            }
            if (available == true && mapMode.value && inMap) {
                MapViewBox(lifecycle, context, items, own, textMeasurer, picked)
            } else {
                val target = picked?.source
                val radar = if (target == null || own == null) "Radar: your own location is not known yet" else {
                    val meters = LocationHelper.distanceMeters(own, target)
                    val scale = distanceScales.firstOrNull { it >= meters }
                    "Radar: " + LocationHelper.formatDistance(meters) + ", " + compass(LocationHelper.bearingDegrees(own, target)) +
                        (if (scale == null) "" else " (within " + LocationHelper.formatDistance(scale.toDouble()) + ")")
                }
                RadarBlips(items, own, LocationHelper.statusState.value, own?.timestamp, Modifier.fillMaxWidth(0.8f).align(Alignment.CenterHorizontally))
                ShowTextLine(radar, color = ChatThemes.getTextSecondary())
            }
            if (items.size > 1) Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                items.forEachIndexed { i, item ->
                    TextButton(onClick = { selectedIndex.intValue = i; selectedItem.value = item }) {
                        ShowTextLine(if (item === picked) "● ${item.title}" else item.title)
                    }
                }
            }
            hint?.let { ShowTextLine(it, color = androidx.compose.ui.graphics.Color.White) }
            ShowTextLine(sub, color = ChatThemes.getTextSecondary(), fontSize = 12.sp)
            TextButton(onClick = onOpenApp) { ChatScreenSlots(25)(this, androidx.compose.runtime.currentComposer, 0) }
        }
    }
}

/**
 * The map itself: a MapView that follows [lifecycle] (LifecycleSwitchMap), set up by MapSetupCallback around the
 * items and [own] place, with their markers drawn over it where its projection puts them (redrawn as the camera
 * moves); a picked item brings the camera to it (CameraAnimateAction).
 */
@Composable
private fun MapViewBox(lifecycle: Lifecycle, context: Context, items: ArrayList<ItemInfo>, own: LocationPoint?, textMeasurer: TextMeasurer, picked: ItemInfo?) {
    val map = remember { mutableStateOf<Any?>(null) }
    val camera = remember { androidx.compose.runtime.mutableIntStateOf(0) }
    val view = remember {
        org.maplibre.android.maps.MapView(context).also {
            it.addOnDidFailLoadingMapListener(MapLoadFailListener())
            it.getMapAsync(MapSetupCallback(context, items, own, camera, map))
        }
    }
    val owner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    DisposableEffect(view) { onDispose { view.onDestroy() } }
    DisposableEffect(lifecycle) {
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            when (LifecycleSwitchMap.`$SwitchMap$androidx$lifecycle$Lifecycle$Event`[event.ordinal]) {
                1 -> view.onStart(); 2 -> view.onResume(); 3 -> view.onPause(); 4 -> view.onStop()
            }
        }
        lifecycle.addObserver(observer)
        DisposableCleanup3(owner, 15, observer)
    }
    LaunchedEffect(picked) { picked?.let { CameraAnimateAction(it.source, map, 0)() } }
    Box(Modifier.fillMaxWidth().aspectRatio(1f)) {
        androidx.compose.ui.viewinterop.AndroidView({ view }, Modifier.matchParentSize())
        val ready = map.value as org.maplibre.android.maps.MapLibreMap?
        if (ready != null) androidx.compose.foundation.Canvas(Modifier.matchParentSize()) {
            camera.intValue
            val projection = ready.projection
            drawMarkers(textMeasurer, items, own, { lat -> (projection.getMetersPerPixelAtLatitude(lat) / density).toFloat() }) { lat, lon ->
                projection.toScreenLocation(org.maplibre.android.geometry.LatLng(lat, lon)).let { androidx.compose.ui.geometry.Offset(it.x, it.y) }
            }
        }
        OsmAttribution(Modifier.align(Alignment.BottomEnd))
    }
}

/**
 * The radar: [own] place in the middle, each item a blip at its distance and bearing (turned by the compass
 * [heading] when known, so up is where the phone points), on rings of the smallest of distanceScales that holds the
 * farthest; under it the ring's size and how old [own] place is ([updatedAt]).
 */
@Composable
fun RadarBlips(items: List<*>, own: LocationPoint?, heading: Float?, updatedAt: Long?, modifier: Modifier = Modifier) {
    val accent = ChatThemes.getPrimaryColor()
    val blips = if (own == null) emptyList() else items.map { it as ItemInfo }.map { item ->
        Triple(LocationHelper.distanceMeters(own, item.source), LocationHelper.bearingDegrees(own, item.source) - (heading ?: 0f), item.visible)
    }
    val scale = distanceScales.firstOrNull { s -> blips.all { it.first <= s } } ?: distanceScales.last()
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        androidx.compose.foundation.Canvas(Modifier.fillMaxWidth().aspectRatio(1f)) {
            val radius = size.minDimension / 2
            for (ring in 1..3) drawCircle(accent.copy(alpha = 0.25f), radius * ring / 3, center, style = androidx.compose.ui.graphics.drawscope.Stroke(1.dp.toPx()))
            drawCircle(androidx.compose.ui.graphics.Color(0xFF4AA3FF), 5.dp.toPx(), center)
            for ((meters, bearing, live) in blips) {
                val r = (meters / scale).toFloat() * radius
                val angle = Math.toRadians(bearing)
                val at = androidx.compose.ui.geometry.Offset(center.x + r * kotlin.math.sin(angle).toFloat(), center.y - r * kotlin.math.cos(angle).toFloat())
                drawCircle(if (live) accent else androidx.compose.ui.graphics.Color.White.copy(alpha = 0.7f), (if (live) 7 else 5).dp.toPx(), at)
            }
        }
        ShowTextLine("Outer ring " + LocationHelper.formatDistance(scale.toDouble()) +
            (updatedAt?.let { " · you " + LocationHelper.formatTimeAgo(it) } ?: ""), color = ChatThemes.getTextSecondary(), fontSize = 11.sp)
    }
}

private fun compass(degrees: Double) = listOf("north", "north-east", "east", "south-east", "south", "south-west", "west", "north-west")[((degrees + 22.5) / 45).toInt() % 8]

/**
 * A location message on the map view (MapDialog): its sender's place beside one's own (followed while it is open),
 * how far and how fresh it is;
 * "Open in maps app" hands it to another app as a geo: link.
 */
@Composable
fun LocationMapView(messenger: AccountManager, message: Message, point: LocationPoint, context: Context, onClose: () -> Unit) {
    val here by LocationHelper.locationState.collectAsState()
    // One's own place is followed while the map is open.
    DisposableEffect(Unit) { MapCacheActions(context, 0)(null) as androidx.compose.runtime.DisposableEffectResult }
    val name = if (message.outgoing) "You" else messenger.displayName(message.sender)
    val live = point.hasUntil && !point.isOver
    val from = here
    val hint = if (from == null || message.outgoing) null else LocationHelper.formatDistance(LocationHelper.distanceMeters(from, point)) + " from you"
    val sub = (if (point.ended) "Live location ended" else "Updated " + LocationHelper.formatTimeAgo(point.timestamp)) +
        String.format(java.util.Locale.ROOT, " · %.5f, %.5f", point.latitude, point.longitude)
    MapDialog(name, arrayListOf(ItemInfo(point, name, live)), from, hint, sub, {
        runCatching {
            context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("geo:${point.latitude},${point.longitude}?q=${point.latitude},${point.longitude}(" + android.net.Uri.encode(name) + ")")))
        }.onFailure { Toast.makeText(context, "No app can show a map", Toast.LENGTH_SHORT).show() }
    }, onClose)
}

/** While one's own live location runs in chat [chatId]: a bar that says so and until when. */
@Composable
fun ShareActiveBanner(chatId: String) {
    val shares by LiveShareStore.shares.collectAsState()
    val until = shares.filter { it.chat == chatId && it.until > System.currentTimeMillis() }.maxOfOrNull { it.until } ?: return
    androidx.compose.material3.Text("Sharing your live location until " + java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(java.util.Date(until)),
        Modifier.fillMaxWidth().background(AppColors.accent().copy(alpha = 0.2f)).padding(horizontal = 16.dp, vertical = 6.dp))
}
