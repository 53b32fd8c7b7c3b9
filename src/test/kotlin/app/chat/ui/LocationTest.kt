package app.chat.ui

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.backup.AppAccessor
import app.location.LocationHelper
import app.location.LocationPoint
import app.tasks.AccountManager
import com.evdezo.chat.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import tools.Peers
import tools.Ui

/** The location part: a place sent from the chat, a live share, the map view and its offline map. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null
    private lateinit var activity: MainActivity
    private lateinit var ui: Ui
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() {
        controller?.pause()?.stop()?.destroy()
        android.os.Looper.getMainLooper().let { shadowOf(it).idle() }
        accounts.stop()
        server.stop()
    }

    /** Alice (the app) in the chat that bob opened with a first message. */
    private fun chatWithBob(): Pair<AccountManager, String> {
        AppAccessor.database.putStringKv("server_url", server.url)
        val bob = accounts.peer("bob")
        accounts += AppAccessor.messenger
        runBlocking { AppAccessor.messenger.registerAccount("alice", "Alice") }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller!!.get()
        ui = Ui { activity.window.decorView.also { composeView(it)?.requestLayout() } }
        ui.waitFor("Chats")
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Hi Alice")
        ui.waitFor("Hi Alice", 100)
        ui.tap("Hi Alice")
        ui.waitFor("Location", 100)
        return bob to chat
    }

    private fun composeView(v: View): View? = v.takeIf { it is androidx.compose.ui.node.RootForTest } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }

    private val dialog get() = Ui { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView }

    private fun <T> until(get: () -> T?): T {
        repeat(200) { get()?.let { return it }; Thread.sleep(100) }
        throw AssertionError("timed out")
    }

    /** The device is at [lat], [lon] (the GPS's fix), with location allowed. */
    private fun deviceAt(lat: Double, lon: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 12f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
    }

    private fun locations(of: AccountManager, chat: String) =
        of.database.recentMessages(20, chat).filter { it.kind == "location" }.mapNotNull { LocationHelper.fromRecord(it) }

    @Test fun theCurrentLocationGoesToTheOtherSideAndTheirsShowsOnTheMapView() {
        val (bob, chat) = chatWithBob()
        deviceAt(12.9716, 77.5946)
        ui.tap("Location")
        dialog.waitFor("Accurate to about", 100)
        dialog.tap("Send current location")
        val got = until { locations(bob, chat).singleOrNull() }
        assertEquals(12.9716, got.latitude, 1e-6)
        assertEquals(77.5946, got.longitude, 1e-6)
        assertEquals(false, got.hasUntil)
        ui.waitFor("📍 Location", 100)
        // Bob's app sends his place back; alice sees how far it is and opens it on the map view.
        sendLocation(bob, chat, app, LocationPoint(12.9834, 77.5946, 10f, System.currentTimeMillis()), 0L, false)
        ui.waitFor("1.3 km away", 100)
        ui.tap("1.3 km away")
        dialog.waitFor("1.3 km from you", 100)
        dialog.waitFor("12.98340, 77.59460")
        assertEquals(true, dialog.has("Bob"))
        dialog.tap("×")
    }
}
