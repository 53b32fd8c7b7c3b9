/*
 * Turns platform location callbacks into points on the service, dropping fixes that are much less
 * accurate and limiting how often points are sent.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import com.evdezo.chat.loc.LocationService

class ServiceLocationListener(private val service: LocationService) : LocationListener {

    override fun onLocationChanged(location: Location) {
        val accuracy = if (location.hasAccuracy()) location.accuracy else 50f
        val timestamp = System.currentTimeMillis()
        val newLoc = LocationPoint(
            latitude = location.latitude,
            longitude = location.longitude,
            accuracy = accuracy,
            timestamp = timestamp
        )
        
        val last = service.lastLocation
        // Ignore updates with poor accuracy if we already have a much better one recently
        if (last != null && accuracy > last.accuracy * 3) {
            // E.g. with a 10 m fix stored 30 s ago, a new 40 m fix (over 30 m) is dropped; once
            // the stored fix is 60 s old, the same fix would be accepted.
            if (timestamp - last.timestamp < 60_000) return
        }

        service.lastLocation = newLoc
        
        // Each accepted point is stored, but it is sent only when 25 s have passed since
        // lastUpdateMillis.
        if (timestamp - service.lastUpdateMillis >= 25_000) {
            service.updateLocations(newLoc)
        }
    }
}
