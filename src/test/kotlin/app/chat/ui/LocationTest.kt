package app.chat.ui

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.backup.AppAccessor
import app.location.AppStateHolder
import app.location.LiveShareStore
import app.location.LocationHelper
import app.location.LocationPoint
import app.tasks.AccountManager
import com.evdezo.chat.MainActivity
import com.evdezo.chat.loc.LocationService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Peers
import tools.composeView
import tools.topWindow
import tools.Ui
import tools.until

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
        accounts.stop(controller)
        server.stop()
    }

    /** Alice (the app) in the chat that bob opened with a first message. */
    private fun chatWithBob(): Pair<AccountManager, String> {
        val bob = accounts.peers(server.url, "bob").single()
        controller = accounts.startAsAlice()
        activity = controller!!.get()
        ui = Ui { activity.window.decorView.also { composeView(it)?.requestLayout() } }
        ui.waitFor("Chats")
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Hi Alice")
        ui.waitFor("Hi Alice")
        ui.tap("Hi Alice")
        ui.waitFor("Attach")
        return bob to chat
    }


    private val dialog get() = Ui { topWindow(activity) }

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
        ui.tap("Attach"); ui.tap("Location")
        dialog.waitFor("Accurate to about")
        dialog.tap("Send current location")
        val got = until { locations(bob, chat).singleOrNull() }
        assertEquals(12.9716, got.latitude, 1e-6)
        assertEquals(77.5946, got.longitude, 1e-6)
        assertEquals(false, got.hasUntil)
        ui.waitFor("📍 Location")
        // Bob's app sends his place back; alice sees how far it is and opens it on the map view.
        sendLocation(bob, chat, app, LocationPoint(12.9834, 77.5946, 10f, System.currentTimeMillis()), 0L, false)
        ui.waitFor("1.3 km away")
        ui.tap("1.3 km away")
        dialog.waitFor("1.3 km from you")
        dialog.waitFor("12.98340, 77.59460")
        assertEquals(true, dialog.has("Bob"))
        dialog.tap("×")
    }

    /** Alice shares her location live with bob for 15 minutes; LocationService, started for it, is run here as Android would. */
    private fun liveShare(bob: AccountManager, chat: String): android.content.Intent {
        deviceAt(12.9716, 77.5946)
        ui.tap("Attach"); ui.tap("Location")
        dialog.waitFor("Accurate to about")
        dialog.tap("15 min")
        val first = until { locations(bob, chat).singleOrNull() }
        assertEquals(true, first.hasUntil)
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == LocationService::class.java.name }
        ui.waitFor("Stop sharing")
        return started
    }

    @Test fun aLiveShareMovesOnTheOtherSideAndStopsFromTheNotification() {
        val (bob, chat) = chatWithBob()
        val started = liveShare(bob, chat)
        // The device moves; the service's first fix goes to bob, whose copy moves with it.
        deviceAt(12.9900, 77.6000)
        val service = Robolectric.buildService(LocationService::class.java, started).create().startCommand(0, 1)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16))
        until { locations(bob, chat).singleOrNull()?.takeIf { it.latitude == 12.99 && it.longitude == 77.6 } }
        // Stop, from the service's notification: the share ends on both sides and the service stops.
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals("Sharing live location", notification.extras.getString(android.app.Notification.EXTRA_TITLE))
        val stop = notification.actions.single { it.title == "Stop" }.actionIntent
        service.withIntent(shadowOf(stop).savedIntent).startCommand(0, 2)
        until { locations(bob, chat).singleOrNull()?.takeIf { it.ended } }
        ui.waitFor("📍 Live location ended")
        assertEquals(true, shadowOf(service.get()).isStoppedBySelf)
        assertEquals(emptyList<Any>(), LiveShareStore.loadShares())
    }

    @Test fun aLiveShareEndsByItselfWhenItsTimeIsUp() {
        val (bob, chat) = chatWithBob()
        val service = Robolectric.buildService(LocationService::class.java, liveShare(bob, chat)).create().startCommand(0, 1)
        // Fifteen minutes on: the share's end has passed (as the clock would read it).
        val share = LiveShareStore.loadShares().single()
        val ended = System.currentTimeMillis() - 1000
        LiveShareStore.saveShares(arrayListOf(share.copy(until = ended)))
        val db = AppAccessor.database
        db.setMessageExtra(share.id, LocationHelper.fromRecord(db.getMessage(share.id)!!)!!.copy(until = ended).toJson().toString())
        // The service's loop looks every 15 seconds; it ends the share for bob too and stops.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16))
        until { locations(bob, chat).singleOrNull()?.takeIf { it.ended } }
        assertEquals(true, shadowOf(service.get()).isStoppedBySelf)
    }

    @Test fun anApproximatePlaceGoesRoundedAndANewLiveShareReplacesTheChatsLastOne() {
        val (bob, chat) = chatWithBob()
        deviceAt(12.9716, 77.5946)
        ui.tap("Attach"); ui.tap("Location")
        dialog.waitFor("Accurate to about")
        // The Approximate switch (the sheet's only one).
        dialog.nodes().single { it.config.contains(androidx.compose.ui.semantics.SemanticsProperties.ToggleableState) }
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!()
        dialog.tap("15 min")
        val first = until { locations(bob, chat).singleOrNull() }
        assertEquals(listOf(12.97, 77.59, 1000.0, 1.0), listOf(first.latitude, first.longitude, first.accuracy.toDouble(), if (first.approximate) 1.0 else 0.0))
        // A second live share in the same chat ends the first, for bob too; one share runs.
        ui.waitFor("Stop sharing")
        ui.tap("Attach"); ui.tap("Location")
        dialog.waitFor("Accurate to about")
        dialog.tap("1 hour")
        until { locations(bob, chat).takeIf { it.size == 2 && it.count { p -> p.ended } == 1 } }
        val share = LiveShareStore.loadShares().single()
        assertEquals(false, LocationHelper.fromRecord(AppAccessor.database.getMessage(share.id)!!)!!.ended)
        // Its row's Stop ends it for both.
        ui.waitFor("📍 Live location ended")
        ui.waitFor("Stop sharing")
        ui.tap("Stop sharing")
        until { locations(bob, chat).takeIf { it.all { p -> p.ended } } }
        assertEquals(emptyList<Any>(), LiveShareStore.loadShares())
    }

    @Test fun theMapViewShowsTheServersOfflineMapUnlessRadarIsChosenAndItsCacheClears() {
        AppStateHolder.stateFlow.value = null
        val (bob, chat) = chatWithBob()
        sendLocation(bob, chat, app, LocationPoint(12.9834, 77.5946, 10f, System.currentTimeMillis()), 0L, false)
        ui.waitFor("📍 Location")
        // The map view checks the server's map (PmTilesCheck, a PMTiles archive) and shows it.
        ui.tap("📍 Location")
        dialog.waitFor("© OpenStreetMap")
        assertEquals(true, AppStateHolder.stateFlow.value)
        dialog.tap("×")
        // In the privacy settings: radar only, and the map cache cleared.
        ui.tap("Back")
        ui.tap("Settings")
        ui.tap("Privacy")
        ui.tap("Radar only")
        assertEquals("radar", AppAccessor.database.getStringKv("loc_map"))
        ui.waitFor("No map loads at all. Distance and direction only.")
        ui.tap("Clear map cache")
        assertEquals("Map cache cleared", ShadowToast.getTextOfLatestToast())
        ui.tap("Back")
        ui.tap("Chats")
        ui.tap("Bob")
        ui.tap("📍 Location")
        dialog.waitFor("Radar:")
        assertEquals(true, dialog.has("Outer ring"))
        assertEquals(false, dialog.has("© OpenStreetMap"))
    }

    @Test fun theSheetTellsWhyNoLocationCanBeSentAndTheMapFallsBackToTheRadar() {
        AppStateHolder.stateFlow.value = null
        val (bob, chat) = chatWithBob()
        // Without the permission the sheet asks for it; Send stays off.
        ui.tap("Attach"); ui.tap("Location")
        dialog.waitFor("Location permission is off")
        assertEquals(true, dialog.has("Allow location"))
        // Allowed, but with location turned off, no fix comes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        dialog.tap("Allow location")
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        dialog.waitFor("Couldn't get a location. Turn on location and try again.")
        dialog.tap("Send current location")
        assertEquals(emptyList<LocationPoint>(), locations(AppAccessor.messenger, "u:bob"))
        dialog.tap("15 min")
        assertEquals(emptyList<Any>(), LiveShareStore.loadShares())
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        // A map view while the server's map can't be reached shows the radar.
        sendLocation(bob, chat, app, LocationPoint(12.9834, 77.5946, 10f, System.currentTimeMillis()), 0L, false)
        ui.waitFor("📍 Location")
        AppAccessor.database.putStringKv("loc_map", "map")
        AppAccessor.database.putStringKv("server_url", "http://127.0.0.1:9")
        // The sheet asked while the server was reachable; the map view asks anew.
        AppStateHolder.stateFlow.value = null
        ui.tap("📍 Location")
        dialog.waitFor("Radar:")
        assertEquals(false, AppStateHolder.stateFlow.value)
    }

    @Test fun withRadarOnlyTheSheetShowsTheRadarWhereTheMapWas() {
        AppStateHolder.stateFlow.value = null
        chatWithBob()
        deviceAt(12.9716, 77.5946)
        ui.tap("Attach"); ui.tap("Location")
        dialog.waitFor("Accurate to about")
        // The sheet asks for the server's map, which answers; the place lies within it, so the map shows.
        assertEquals(true, until { AppStateHolder.stateFlow.value })
        dialog.pump()
        assertEquals(false, dialog.has("Outer ring"))
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
        ui.tap("Back")
        ui.tap("Settings")
        ui.tap("Privacy")
        ui.tap("Radar only")
        ui.tap("Back")
        ui.tap("Chats")
        ui.tap("Bob")
        ui.tap("Attach"); ui.tap("Location")
        dialog.waitFor("Accurate to about")
        assertEquals(true, dialog.has("Outer ring"))
    }
}
