package app.location

import android.location.Location
import android.location.LocationListener

/**
 * Continuous location listener: drops a fix only if it is more than twice as inaccurate
 * as the current one and at most 20 s newer.
 */
class LocationUpdateListener : LocationListener {
    override fun onLocationChanged(loc: Location) {
        val fix = LocationHelper.fromAndroidLocation(loc)
        val known = LocationHelper.locationState.value
        // Example: known accuracy 10, new fix 25 five seconds later is dropped. The same fix more
        // than 20_000 newer is kept.
        if (known == null || fix.accuracy <= known.accuracy * 2 || fix.timestamp - known.timestamp > 20_000) {
            LocationHelper.locationState.value = fix
        }
    }
}
