package app.tasks

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.compose.rememberNavController
import app.backup.AppAccessor
import app.chat.ui.BackgroundTask
import app.chat.ui.ChatListScreen
import app.chat.ui.ChatStartScreen
import app.chat.ui.ContactInfoPanel
import app.chat.ui.goodbyeScreen
import app.chat.ui.NewGroupScreen
import app.chat.ui.SelectionScreen
import app.chat.ui.SignUpScreen
import app.chat.ui.showLoginNag
import app.chat.ui.showMessageActions
import app.chat.ui.showOngoingCallBar
import app.chat.ui.CallLinkSheet
import app.chat.ui.showSecurityScreen
import app.chat.ui.LocalRoutes
import app.chat.ui.MessageAttachment
import app.chat.ui.PrivacySettingsScreen
import app.chat.ui.ProfileSettingsScreen
import app.chat.ui.changelogScreen
import app.chat.ui.showLanguageScreen
import app.chat.ui.notificationSettings
import app.chat.ui.UpdateBanner
import app.chat.ui.FilterableList
import app.chat.ui.ShareIntentParser
import androidx.compose.runtime.CompositionLocalProvider
import app.chat.ui.ChatThemes.drawBackground
import app.lock.lockGate
import app.lock.showUnlockOptions
import com.evdezo.chat.MainActivity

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
        // While the lock is on, only the lock gate shows.
        if (!locked) {
            // Until every screen is in the build, only the routes whose screens are registered here.
            // The Settings tab opens the settings screens by their routes.
            CompositionLocalProvider(LocalRoutes provides { route: String -> nav.navigate(route) }) {
            // A call running behind the app's screens: the bar back to it (CallBannerKt).
            Column { showOngoingCallBar("Ongoing call")
            // A call link opened in the app (MessageSender hands it back in linkError): its sheet.
            if (linkError.value != null) CallLinkSheet(linkError)
            NavHost(nav, startDestination = if (signedIn) "home" else "onboard") {
                composable("onboard") { SignUpScreen { nav.navigate("home") { popUpTo("onboard") { inclusive = true } } } }
                // The account's nags stand above the list until the list's own login_nag row comes in.
                composable("home") {
                    Column { showLoginNag(); UpdateBanner(); ChatListScreen(
                        BackStackFunction(nav, 1),
                        BackStackAction(nav, 6),
                        BackStackAction(nav, 7),
                        BackStackAction(nav, 8),
                        BackStackAction(nav, 9),
                        BackStackAction(nav, 10)
                    ) }
                }
                composable("lock") { showUnlockOptions(activity, BackStackAction(nav, 19)) }
                // "msg" is optional: a message to scroll to.
                composable("chat/{id}?msg={msg}", listOf(navArgument("msg") { nullable = true; defaultValue = null })) {
                    val id = it.arguments!!.getString("id")!!
                    showMessageActions(id, it.arguments?.getString("msg"), BackStackAction(nav, 17), BackgroundTask(nav, 18, id))
                }
                composable("security") { showSecurityScreen(BackStackAction(nav, 14), BackStackAction(nav, 15)) }
                composable(
                    "qr?user={user}&chat={chat}",
                    listOf(navArgument("user") { type = NavType.StringType; nullable = true }, navArgument("chat") { type = NavType.StringType; nullable = true }),
                ) { entry ->
                    // Blank arguments count as missing, as ComposableRouteBuilder reads them.
                    val user = entry.arguments?.getString("user")?.takeIf { !it.isBlank() }
                    val chat = entry.arguments?.getString("chat")?.takeIf { !it.isBlank() }
                    ChatStartScreen(user, chat, BackStackAction(nav, 18))
                }
                composable("newchat") { SelectionScreen(0, BackStackAction(nav, 3), BackStackCallback(nav, 1)) }
                composable("newgroup") { NewGroupScreen(0, BackStackAction(nav, 23), BackStackCallback(nav, 3)) }
                composable("info/{id}") {
                    val id = it.arguments!!.getString("id")!!
                    ContactInfoPanel(id, BackStackAction(nav, 0), BackStackAction(nav, 1))
                }
                composable("privacy") { PrivacySettingsScreen(BackStackAction(nav, 11)) }
                composable("notifications") { notificationSettings(BackStackAction(nav, 2)) }
                composable("profile") { ProfileSettingsScreen(BackStackAction(nav, 20), BackStackAction(nav, 21)) }
                composable("releases") { changelogScreen(BackStackAction(nav, 16)) }
                composable("language") { showLanguageScreen(BackStackAction(nav, 4)) }
                composable("view/{id}") { MessageAttachment(it.arguments!!.getString("id")!!, BackStackAction(nav, 13)) }
                composable("share") { FilterableList(BackStackCallback(nav, 2)) }
            }
            }
            }
        } else {
            lockGate(activity)
        }
        // A chat id from a notification opens that chat; a link from an intent opens its chat.
        LaunchedEffect(activity.chatIdState.value) { ClearLoginAction(activity, nav, null).invoke(this, null) }
        LaunchedEffect(activity.dataState.value) { MessageSender(activity, linkError, busy, nav).send() }
        // Something shared from another app opens route share, not over the lock (ShareActionCoroutine's flag).
        val lockFlag = remember { mutableStateOf(locked) }.apply { value = locked }
        LaunchedEffect(ShareIntentParser.pendingShare.value, locked, signedIn) { ShareActionCoroutine(nav, lockFlag, null).invoke(this, null) }
    }
}
