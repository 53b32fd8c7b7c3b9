package app.tasks

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.animation.EnterTransition
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.backup.AppAccessor
import app.chat.ui.goodbyeScreen
import app.chat.ui.showOngoingCallBar
import app.chat.ui.CallLinkSheet
import app.chat.ui.ActionHandler
import app.chat.ui.LocalRoutes
import app.chat.ui.openRoute
import app.chat.ui.ShareIntentParser
import androidx.compose.runtime.CompositionLocalProvider
import app.chat.ui.ChatThemes.drawBackground
import app.lock.lockGate
import com.evdezo.chat.MainActivity
import kotlinx.coroutines.launch

/**
 * The app's root: the theme, the navigation between its screens, the lock gate that PinLock's
 * lock state drives, and the chat id and link that MainActivity receives.
 */
@Composable
fun MainContent(activity: MainActivity) {
    drawBackground {
        // After the panic PIN the goodbye screen (the panic look) stands in front of everything, and then the app ends.
        val goodbye by AppAccessor.messenger.statusFlow.collectAsState()
        if (goodbye) { goodbyeScreen { FinishAppAction(activity, 0).invoke() }; return@drawBackground }
        val nav = rememberNavController()
        val locked by AppAccessor.lock.lockStateView.collectAsState()
        val linkError = remember { mutableStateOf<String?>(null) }
        val busy = remember { mutableStateOf(false) }
        val signedIn = AppAccessor.messenger.hasUsername()
        // Fixed at the first frame: a new start (after the sign-up) would make a new graph, which drops the back stack.
        val start = remember { if (signedIn) "home" else "onboard" }
        // While the lock is on, the lock gate covers the screens (a window over them): they stay composed and keep
        // their state (the tab, typed text) for the unlock.
        if (locked) Dialog({}, DialogProperties(usePlatformDefaultWidth = false)) { lockGate(activity) }
        // The Settings tab opens the settings screens by their routes.
        CompositionLocalProvider(LocalRoutes provides { route: String -> nav.navigate(route) }) {
        DisposableEffect(nav) { openRoute = { route: String -> nav.navigate(route) }; onDispose { openRoute = null } }
        // A call running behind the app's screens: the bar back to it (CallBannerKt).
        Column { showOngoingCallBar("Ongoing call")
        // A call link opened in the app (MessageSender hands it back in linkError): its sheet.
        if (linkError.value != null) CallLinkSheet(linkError)
        // The routes are ActionHandler kind 12's (ComposableRouteBuilder's screens); the moves between them slide and fade (NavHostRoutes).
        NavHost(
            nav, startDestination = start,
            enterTransition = { NavHostRoutes(tween(), tween(), 0).invoke(this) as EnterTransition },
            exitTransition = { NavHostRoutes(tween(), tween(), 1).invoke(this) as ExitTransition },
            popEnterTransition = { NavHostRoutes(tween(), tween(), 2).invoke(this) as EnterTransition },
            popExitTransition = { NavHostRoutes(tween(), tween(), 3).invoke(this) as ExitTransition },
        ) { ActionHandler(nav, 12, activity).invoke(this) }
        }
        }
        // A chat id from a notification opens that chat; a link from an intent opens its chat.
        LaunchedEffect(activity.chatIdState.value) { ClearLoginAction(activity, nav, null).invoke(this, null) }
        // The link is taken (dataState cleared) before it is resolved: the lookup runs on in the content's scope when the effect restarts.
        val linkScope = rememberCoroutineScope()
        LaunchedEffect(activity.dataState.value) { linkScope.launch { MessageSender(activity, linkError, busy, nav).send() } }
        // Something shared from another app opens route share, not over the lock (ShareActionCoroutine's flag).
        val lockFlag = remember { mutableStateOf(locked) }.apply { value = locked }
        LaunchedEffect(ShareIntentParser.pendingShare.value, locked, signedIn) { ShareActionCoroutine(nav, lockFlag, null).invoke(this, null) }
    }
}
