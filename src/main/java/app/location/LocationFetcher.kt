/*
 * Gets one fix, fresh or recently cached, within 15 seconds; if it gets one, it stores the fix on
 * the service and sends it out.
 */
package app.location

import com.evdezo.chat.loc.LocationService

class LocationFetcher(private val service: LocationService) {
    suspend fun fetch() {
        val fresh = LocationHelper.instance.getRecentBestLocation(service, 15_000)
        if (fresh != null) {
            service.lastLocation = fresh
            service.updateLocations(fresh)
        }
    }
}
