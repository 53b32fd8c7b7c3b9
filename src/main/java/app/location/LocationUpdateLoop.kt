/*
 * Keeps a live location share going on a 15-second cycle. Each round it expires location messages,
 * stops the service once no shares remain, and keeps the shared location current by resending or
 * refetching it.
 */
package app.location

import com.evdezo.chat.App
import com.evdezo.chat.loc.LocationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class LocationUpdateLoop(private val service: LocationService) {
    suspend fun loop(coroutineScope: CoroutineScope) {
        if (!coroutineScope.isActive) return
        // The first round runs only after an initial 15 s wait.
        delay(15_000)
        while (true) {
            val currentShares = LiveShareStore.loadShares()
            // With no stored shares, expiry runs one last time, then the service stops itself and
            // the loop ends.
            if (currentShares.isEmpty()) {
                App.instance.messenger.expireLocationMessages()
                service.stopSelf()
                return
            }
            
            App.instance.messenger.expireLocationMessages()
            
            val last = service.lastLocation
            val now = System.currentTimeMillis()
            
            if (last != null) {
                // Nothing is sent until 120 s have passed since lastUpdateMillis, and nothing at
                // all while lastLocation is null.
                if (now - service.lastUpdateMillis >= 120_000) {
                    // A fix under 5 minutes old is reused; e.g. one taken 200 s ago is resent,
                    // while one taken 400 s ago triggers a new fetch.
                    if (now - last.timestamp < 300_000) {
                        // Location is recent enough, resend it with the current timestamp
                        service.updateLocations(last.copy(timestamp = now))
                    } else {
                        // Location is too old, try to get a fresh one
                        val fresh = LocationHelper.instance.getRecentBestLocation(service, 15_000)
                        if (fresh != null) {
                            service.lastLocation = fresh
                            service.updateLocations(fresh)
                        } else {
                            // No fresh location; wait before trying again
                            service.lastUpdateMillis = now
                        }
                    }
                }
            }
            
            if (!coroutineScope.isActive) return
            delay(15_000)
        }
    }
}
