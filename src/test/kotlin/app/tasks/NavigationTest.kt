package app.tasks

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.backup.AppAccessor
import com.evdezo.chat.App
import com.evdezo.chat.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Peers
import tools.Ui
import tools.navControllerOf

/** The app's routes (ActionHandler kind 12) opened through the app's own links, and the links it is handed (intents). */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private var screen: ActivityController<MainActivity>? = null
    private lateinit var ui: Ui

    @After fun stop() {
        accounts.stop(screen)
        server.stop()
    }

    private fun show(started: ActivityController<MainActivity>) {
        screen = started
        ui = Ui { started.get().window.decorView }
    }

    private fun route() = navControllerOf(screen!!.get()).currentDestination?.route

    /** Taps [label] and checks that [route] opened; back then returns to [from]. */
    private fun opens(label: String, route: String, from: String? = route()) {
        ui.tap(label)
        repeat(100) { if (route() == route) return@repeat; ui.pump(100) }
        assertEquals(route, route())
        ui.pump(1000)
        screen!!.get().onBackPressedDispatcher.onBackPressed()
        ui.pump(1000)
        assertEquals(from, route())
    }

    @Test fun everyRouteOpensFromWhereTheAppLinksToIt() {
        val (bob) = accounts.peers(server.url, "bob")
        accounts += AppAccessor.messenger
        show(Robolectric.buildActivity(MainActivity::class.java).setup())
        assertEquals("onboard", route())
        ui.type("Username", "alice")
        ui.tap("Sign up")
        ui.waitFor("Chats")
        assertEquals("home", route())
        opens("New chat", "newchat")
        opens("New group", "newgroup")
        opens("My link", "qr?user={user}&chat={chat}")
        for ((label, route) in listOf("Privacy" to "privacy", "Notifications" to "notifications", "Security" to "security",
                "Language" to "language", "Release notes" to "releases")) { ui.tap("Settings"); opens(label, route) }
        ui.tap("Settings")
        ui.tap("Profile")
        opens("App lock", "lock", "profile")
        screen!!.get().onBackPressedDispatcher.onBackPressed()
        ui.pump(1000)
        ui.tap("Chats")
        // A chat opened from the new-chat screen; its title opens its info, and a file in it opens the viewer.
        ui.tap("New chat")
        ui.type("Username", "bob")
        ui.tap("Open")
        ui.waitFor("Send")
        assertEquals("chat/{id}?msg={msg}", route())
        opens("bob", "info/{id}")
        val file = File(App.instance.cacheDir, "list.txt").apply { writeText("milk") }
        bob.sendMedia(runBlocking { bob.startChatWith("alice") }, FileProvider.getUriForFile(App.instance, "com.evdezo.chat.files", file), false, "")
        ui.waitFor("list.txt")
        opens("list.txt", "view/{id}")
        // Something shared from another app.
        screen!!.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look"))
        ui.waitFor("Share to")
        assertEquals("share", route())
        // Left unsent, the share would wait for the next start (it is the process's).
        app.chat.ui.ShareIntentParser.pendingShare.value = null
    }

    private fun chatId() = navControllerOf(screen!!.get()).currentBackStackEntry?.arguments?.getString("id")

    @Test fun aNotificationOpensItsChatAndAnInviteLinkOpensTheChatWithItsOwner() {
        val (bob) = accounts.peers(server.url, "bob")
        // The link is the one of whoever signed up last: bob's, before alice signs up.
        val link = runBlocking { app.api.ApiService.fetchLinkToken() }
        show(accounts.startAsAlice(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.invalid/add/$link"))))
        ui.until { chatId() }
        assertEquals("u:bob" to "chat/{id}?msg={msg}", chatId() to route())

        // A second tap on a notification (the chat extra) while the app runs: that chat opens.
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Hi Alice")
        ui.waitFor("Hi Alice")
        screen!!.get().onBackPressedDispatcher.onBackPressed()
        ui.pump(1000)
        assertEquals("home", route())
        screen!!.newIntent(Intent(App.instance, MainActivity::class.java).putExtra("chat", "u:bob"))
        repeat(100) { if (route() == "home") ui.pump(100) }
        assertEquals("u:bob" to "chat/{id}?msg={msg}", chatId() to route())
    }

    @Test fun aBadLinkShowsTheCodesMessageAndOpensNothing() {
        accounts.peers(server.url, "bob")
        show(accounts.startAsAlice(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.invalid/add/abc"))))
        ui.until { ShadowToast.getTextOfLatestToast() }
        assertEquals("That doesn't look like an RA1 link", ShadowToast.getTextOfLatestToast())
        assertEquals("home", route())
    }
}
