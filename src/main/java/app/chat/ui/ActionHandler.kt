/*
 * Bundles many small UI callbacks into one class: the integer kind fixed at construction picks the
 * behavior, and each branch casts the captured target and extra, plus the call's argument, to the
 * types it needs. The one-argument invoke draws a spotlight overlay, updates state lists and maps,
 * seeks audio, runs sticker, backup and call actions, builds the navigation graph and checks chat
 * membership. The no-argument invoke handles two tap actions. Most branches return Unit, but kind
 * 13 returns a Boolean and kind 15 returns a cleanup object. The private helpers wrap a block as a
 * composable lambda typed for route or list-item content.
 */
package app.chat.ui

import android.net.Uri

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import app.backup.AppAccessor
import app.backup.BackupUtils
import app.call.GroupCallManager
import app.chat.model.Chat
import app.chat.model.Folder
import app.chat.model.Message
import app.lock.AlternativesConfirmTask
import app.lock.PinLock
import app.tasks.AccountManager
import app.tasks.ComposableRouteBuilder
import app.tasks.SftpConfig
import app.tasks.SimpleRoute

import com.jcraft.jsch.ChannelSftp

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack

/** Callback that runs one of several actions, chosen by [kind], on [target] and [extra]. */
@Suppress("UNCHECKED_CAST")
internal class ActionHandler(private val target: Any?, private val kind: Int, private val extra: Any?) : (Any?) -> Any?, () -> Any? {
    /**
     * Every cast is unchecked, so a handler built with a kind that doesn't match its call site
     * fails with a ClassCastException when it is called, not when it is constructed.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // dims the whole area except a rounded cut-out around the target bounds
            val scope = arg as DrawScope
            val grow = with(scope) { 4.dp.toPx() }
            val hole = Path()
            val bounds = target as Rect
            val radius = with(scope) { 18.dp.toPx() }
            // Worked numbers at density 2: bounds (100, 200, 300, 260) grow by 8px to a hole of
            // (92, 192, 308, 268) with 36px corners, and Difference against the full-size rect
            // keeps everything but that hole.
            hole.addRoundRect(RoundRect(bounds.left - grow, bounds.top - grow, bounds.right + grow, bounds.bottom + grow, CornerRadius(radius, radius)))
            val outer = Path()
            outer.addRect(Rect(Offset.Zero, scope.size))
            val shape = Path.combine(PathOperation.Difference, outer, hole)
            // The float from extra is clamped to 0..1 and then scaled, so 0.5 gives alpha 0.3 and
            // any value above 1 stops at 0.6.
            scope.drawPath(shape, Color.Black.copy(alpha = (extra as State<Float>).value.coerceIn(0f, 1f) * 0.6f))
            Unit
        }
        1 -> {
            (target as AccountManager).markFailed(extra as Message, arg as String)
            Unit
        }
        2 -> {
            // dismiss runs before the callback gets the text.
            val text = arg as String
            (target as ChatClient).dismiss()
            (extra as (String) -> Unit).invoke(text)
            Unit
        }
        // Stores the Boolean under the folder's id, and a later call for the same folder
        // overwrites it.
        3 -> {
            (target as SnapshotStateMap<Long, Boolean>).put((extra as Folder).folderId, arg as Boolean)
            Unit
        }
        4 -> {
            val position = arg as Float
            (target as MutableFloatState).floatValue = position
            val player = AudioTools.player
            // Seeks only when a player exists and its playing key equals extra, so moving another
            // item's slider changes only that slider's state. The seek target is position times
            // duration: 0.25 of 200000 gives 50000.
            if ((player != null && AudioTools.playingKey == extra as String)) {
                player.seekTo(((position * player.getDuration())).toInt())
            }
            Unit
        }
        5 -> {
            // true adds extra even if it is already present, and false removes only its first
            // occurrence, doing nothing when it is absent.
            if (arg as Boolean) {
                (target as SnapshotStateList<String>).add(extra as String)
            } else {
                (target as SnapshotStateList<String>).remove(extra as String)
            }
            Unit
        }
        6 -> {
            val list = target as SnapshotStateList<*>
            (arg as LazyListScope).items(list.size, MappedListLambdas(13, ValueLambdas(8), list), ListLambdas(17, list), itemContent(-632812321, ChatItemContent(list, extra as SnapshotStateList<*>, 1), true))
            Unit
        }
        7 -> {
            renameStickerPack(arg as String, target as String, extra as MutableState<String?>)
            Unit
        }
        8 -> {
            addStickersToPack(arg as List<Uri>, target as List<*>, extra as MutableState<*>)
            Unit
        }
        11 -> {
            BackupUtils.upload(arg as ChannelSftp, target as SftpConfig, extra as File)
            Unit
        }
        12 -> {
            // Registers sixteen routes. Fifteen build their screen through ComposableRouteBuilder,
            // each with a distinct index from 0 to 14, while lock gets a SimpleRoute holding the
            // FragmentActivity from extra.
            val nav = arg as NavGraphBuilder
            val ctl = target as NavHostController
            nav.composable("onboard", content = routeContent(1319269865, ComposableRouteBuilder(ctl, 0), true))
            nav.composable("home", content = routeContent(-2079512494, ComposableRouteBuilder(ctl, 8), true))
            // Only query parameters get navArgument entries, so the path segment {id} takes the
            // navigation library's default string argument.
            nav.composable("chat/{id}?msg={msg}", listOf(navArgument("msg", org.signal.libsignal.internal.m_2(26))), content = routeContent(1909820273, ComposableRouteBuilder(ctl, 9), true))
            nav.composable("info/{id}", content = routeContent(1604185744, ComposableRouteBuilder(ctl, 10), true))
            nav.composable("newchat", content = routeContent(1298551215, ComposableRouteBuilder(ctl, 11), true))
            nav.composable("newgroup", content = routeContent(992916686, ComposableRouteBuilder(ctl, 12), true))
            nav.composable("profile", content = routeContent(687282157, ComposableRouteBuilder(ctl, 13), true))
            nav.composable("lock", content = routeContent(381647628, SimpleRoute(extra as androidx.fragment.app.FragmentActivity, ctl), true))
            nav.composable("share", content = routeContent(76013099, ComposableRouteBuilder(ctl, 14), true))
            nav.composable("qr?user={user}&chat={chat}", listOf(navArgument("user", org.signal.libsignal.internal.m_2(24)), navArgument("chat", org.signal.libsignal.internal.m_2(25))), content = routeContent(-229621430, ComposableRouteBuilder(ctl, 1), true))
            nav.composable("view/{id}", content = routeContent(-381295906, ComposableRouteBuilder(ctl, 2), true))
            nav.composable("privacy", content = routeContent(-686930435, ComposableRouteBuilder(ctl, 3), true))
            nav.composable("language", content = routeContent(-992564964, ComposableRouteBuilder(ctl, 4), true))
            nav.composable("releases", content = routeContent(-1298199493, ComposableRouteBuilder(ctl, 5), true))
            nav.composable("notifications", content = routeContent(-1603834022, ComposableRouteBuilder(ctl, 6), true))
            nav.composable("security", content = routeContent(-1909468551, ComposableRouteBuilder(ctl, 7), true))
            Unit
        }
        // True only when arg is one of the chat's members and is not the username that
        // AccountManager reports, so the account's own name never matches.
        13 -> ((target as Chat).members.contains(arg as String) && arg != (extra as AccountManager).getUsername())
        14 -> {
            AppAccessor.calls.startCall(target as String, arg as Boolean, extra as Pair<String, String>?)
            Unit
        }
        15 -> {
            val scope = arg as DisposableEffectScope
            val r = target as SurfaceViewRenderer?
            val t = extra as VideoTrack?
            if ((r != null && t != null)) {
                try {
                    t.addSink(r)
                } catch (_: Throwable) {
                }
            }
            DisposableCleanup3(r, scope, t)
        }
        // Fills the given JSON in place: sdp, version 1, cam true when either the camera or screen
        // share is on, and screen for screen share alone. Example: camera off and sharing on gives
        // cam true and screen true.
        16 -> {
            (arg as JSONObject).put("sdp", (target as SessionDescription).description)
            arg.put("v", 1)
            val m = extra as GroupCallManager
            arg.put("cam", ((m.cameraOn.value as Boolean) || (m.screenShareOn.value as Boolean)))
            arg.put("screen", (m.screenShareOn.value as Boolean))
            Unit
        }
        else -> {
            // Kinds 9 and 10, and any other kind not matched above, land here. The confirm task
            // launches only for a non-empty list.
            if ((arg as List<String>).isNotEmpty()) {
                (target as CoroutineScope).launch(block = AlternativesConfirmTask(extra as PinLock, arg))
            }
            Unit
        }
    }

    /** The taps of SheetLambda's rows: kind 4 the archived row (a key tap, then the archive that [extra] holds opens), kind 6 a contact's row (its id [extra] in or out of the picked list [target]). */
    override fun invoke(): Any? {
        when (kind) {
            4 -> { (target as HapticFeedbackHelper).performKeyTap(); (extra as MutableState<Any?>).value = true }
            // remove reports whether an element left the list, so one call decides the toggle. If
            // extra appears twice, a tap removes one copy.
            6 -> { val picked = target as SnapshotStateList<Any?>; if (!picked.remove(extra)) picked.add(extra) }
        }
        return Unit
    }
}

/** A route's content: ComposableLambdaImpl(key, tracked, block), the shrinker's argument order. */
private fun routeContent(key: Int, block: Any, tracked: Boolean): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    composableLambdaInstance(key, tracked, block).unchecked()

/** A lazy list item's content: ComposableLambdaImpl(key, tracked, block), the shrinker's argument order. */
private fun itemContent(key: Int, block: Any, tracked: Boolean): @Composable LazyItemScope.(Int) -> Unit =
    composableLambdaInstance(key, tracked, block).unchecked()

// A plain cast: Kotlin's cast to a function type checks the arity that it finds first, and a
// composable lambda is a Function2 before it is a Function4.
@Suppress("UNCHECKED_CAST")
private fun <T> Any.unchecked(): T = this as T
