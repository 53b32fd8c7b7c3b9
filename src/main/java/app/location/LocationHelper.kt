/*
 * Shares device location and heading across the app. acquire and release reference-count a single
 * set of platform location and rotation-sensor listeners, and the companion's state flows hold the
 * latest point and a status value for observers. Each acquire must be paired with a release: only
 * the first acquire registers listeners and only the last release removes them.
 * getRecentBestLocation and requestLocation give one-shot fixes, preferring a fresh one and
 * falling back to a recent cached one. The remaining helpers convert between platform locations,
 * message JSON and LocationPoint, and compute distance, bearing and display text.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.chat.model.Message
import app.tasks.AccountManager
import app.sensor.RotationSensorListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

class LocationHelper {
    companion object {
        @JvmField val instance = LocationHelper()
        private var locationListener: LocationUpdateListener? = null
        private var sensorListener: RotationSensorListener? = null
        /**
         * Counts outstanding acquire calls across the process; listeners are registered only when
         * the count goes from 0 to 1 and torn down only when release brings it back to 0.
         */
        private var refCount = 0
        /**
         * Latest known device point for observers; acquire seeds it from the newest last-known fix
         * and requestLocation overwrites it.
         */
        val locationState: MutableStateFlow<LocationPoint?> = MutableStateFlow(null)
        val statusState: MutableStateFlow<Float?> = MutableStateFlow(null)

        fun acquire(ctx: Context) {
            // Post-increment compares the old count, so only the first caller continues; the count
            // still rises when permission is missing, which keeps it balanced with release.
            if (refCount++ > 0) return
            val application = ctx.applicationContext
            if (hasLocationPermission(application)) {
                val locationManager = application.getSystemService(LocationManager::class.java)
                val listener = LocationUpdateListener()
                locationListener = listener
                // Each enabled provider, GPS then network, gets the same listener with a 5 s and 5
                // m minimum, delivered on the main thread; a provider that throws is skipped and
                // the others still register.
                for (provider in enabledProviders(locationManager)) {
                    runCatching {
                        locationManager.requestLocationUpdates(
                            provider,
                            5000L,
                            5f,
                            listener,
                            Looper.getMainLooper()
                        )
                    }
                }
                
                // Seed the state with the newest last known fix
                var lastKnown: Location? = null
                for (provider in enabledProviders(locationManager)) {
                    val loc = runCatching { locationManager.getLastKnownLocation(provider) }.getOrNull()
                    if (loc != null) {
                        // Keeps the fix with the latest time, e.g. a network fix at t=2000 beats a
                        // GPS fix at t=1000 even if it is less accurate.
                        if (lastKnown == null || loc.time > lastKnown.time) {
                            lastKnown = loc
                        }
                    }
                }

                // compareAndSet writes only while the state is still null, so a point stored in
                // the meantime is not replaced by this older fix.
                if (lastKnown != null && locationState.value == null) {
                    locationState.compareAndSet(null, fromAndroidLocation(lastKnown))
                }
            }
            
            // Heading setup runs even without location permission; on a device with no
            // rotation-vector sensor nothing is registered and sensorListener stays null.
            val sensorManager = application.getSystemService(SensorManager::class.java)
            if (sensorManager != null) {
                val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
                if (sensor != null) {
                    val rotationListener = RotationSensorListener(FloatArray(9), FloatArray(3))
                    sensorListener = rotationListener
                    sensorManager.registerListener(rotationListener, sensor, SensorManager.SENSOR_DELAY_UI)
                }
            }
        }

        @JvmStatic fun release(ctx: Context) {
            // Returns while other holders remain; resetting to 0 stops an extra release from
            // pushing the count negative, so the next acquire registers again.
            if (--refCount > 0) return
            refCount = 0
            val application = ctx.applicationContext
            val locationListener = locationListener
            if (locationListener != null) {
                runCatching { application.getSystemService(LocationManager::class.java).removeUpdates(locationListener) }
            }
            val sensorListener = sensorListener
            if (sensorListener != null) {
                runCatching { application.getSystemService(SensorManager::class.java).unregisterListener(sensorListener) }
            }
            this.locationListener = null
            this.sensorListener = null
            // Only the status is cleared; locationState keeps its last point after the final
            // release.
            statusState.value = null
        }

        fun formatTimeAgo(timestamp: Long): String {
            // Clamped at 0 so a timestamp slightly in the future reads "just now"; e.g. 125 s old
            // gives "2 min ago" and 7300 s gives "2 h ago".
            val seconds = ((System.currentTimeMillis() - timestamp) / 1000).coerceAtLeast(0L)
            return when {
                seconds < 10 -> "just now"
                seconds < 60 -> "$seconds s ago"
                seconds < 3600 -> "${seconds / 60} min ago"
                else -> "${seconds / 3600} h ago"
            }
        }

        fun fromAndroidLocation(location: Location): LocationPoint {
            // Accuracy defaults to 50 m when the platform reports none, and the timestamp is the
            // conversion time rather than the fix's own time.
            return LocationPoint(
                latitude = location.latitude,
                longitude = location.longitude,
                accuracy = if (location.hasAccuracy()) location.accuracy else 50f,
                timestamp = System.currentTimeMillis()
            )
        }

        fun parseLocation(obj: JSONObject?): LocationPoint? {
            if (obj == null) return null
            // An end marker gives a point with zero coordinates and accuracy, flagged ended,
            // carrying only its at and until times (0 when absent).
            if (obj.optBoolean("end")) {
                return LocationPoint(0.0, 0.0, 0f, obj.optLong("at"), obj.optLong("until"), ended = true)
            }
            val lat = obj.optDouble("lat", Double.NaN)
            val lon = obj.optDouble("lon", Double.NaN)
            // Missing fields read as NaN, so a record without lat or lon, or with degrees outside
            // the valid ranges, gives null instead of a point.
            if (lat.isNaN() || lon.isNaN() || lat !in -90.0..90.0 || lon !in -180.0..180.0) {
                return null
            }
            return LocationPoint(
                latitude = lat,
                longitude = lon,
                accuracy = obj.optDouble("acc", 0.0).toFloat().coerceIn(0f, 100000f),
                timestamp = obj.optLong("at"),
                until = obj.optLong("until").coerceAtLeast(0L),
                approximate = obj.optBoolean("approx")
            )
        }

        fun fromRecord(record: Message): LocationPoint? {
            if (record.kind != "location") return null
            // A null extra parses as an empty object, which has no lat and so gives null;
            // malformed JSON is caught and also gives null.
            return runCatching { parseLocation(JSONObject(record.extra ?: "{}")) }.getOrNull()
        }

        @JvmStatic fun endMarkerJson(): JSONObject {
            // parseLocation recognises this by its end flag and reads the missing at and until as
            // 0.
            return JSONObject().put("loc", true).put("end", true)
        }

        fun hasLocationPermission(ctx: Context): Boolean {
            // Either fine or coarse permission is enough.
            return ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ctx.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }

        // Haversine distance in meters
        fun distanceMeters(a: LocationPoint, b: LocationPoint): Double {
            val lat1 = a.latitude
            val lat2 = b.latitude
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(b.longitude - a.longitude)
            val lat1Rad = Math.toRadians(lat1)
            val lat2Rad = Math.toRadians(lat2)
            val h = sin(dLat / 2) * sin(dLat / 2) +
                    cos(lat1Rad) * cos(lat2Rad) *
                    sin(dLon / 2) * sin(dLon / 2)
            // h is the haversine of the central angle, scaled by Earth's mean radius of 6,371,000
            // m; two points 0.01° of latitude apart give h ≈ 7.6e-9 and about 1112 m.
            return 2 * 6_371_000.0 * atan2(sqrt(h), sqrt(1 - h))
        }

        fun formatDistance(meters: Double): String {
            // Below 1000 m the value rounds to the nearest 10, e.g. 347 → "350 m"; below 10 km it
            // shows one decimal, 4321 → "4.3 km", with the separator set by the default locale;
            // beyond that it shows whole km, 12600 → "13 km".
            if (meters < 20) return "here"
            if (meters < 1000) return "${(meters / 10).roundToLong() * 10} m"
            if (meters < 10_000) return String.format("%.1f km", meters / 1000)
            return "${(meters / 1000).roundToLong()} km"
        }

        // Initial bearing from a to b, in degrees 0..360
        fun bearingDegrees(a: LocationPoint, b: LocationPoint): Double {
            val lat1 = Math.toRadians(a.latitude)
            val lat2 = Math.toRadians(b.latitude)
            val dLon = Math.toRadians(b.longitude - a.longitude)
            val y = sin(dLon) * cos(lat2)
            val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
            // atan2 returns -180..180; adding 360 and taking the remainder maps this into 0 up to
            // but not including 360, so due west, -90, becomes 270.
            return (Math.toDegrees(atan2(y, x)) + 360) % 360
        }

        fun roundLocation(location: LocationPoint): LocationPoint {
            // Precise points pass through unchanged; approximate ones are snapped to two decimal
            // places, e.g. 12.34567 → 12.35, and their accuracy is raised to at least 1000 m.
            if (!location.approximate) return location
            val lat = (location.latitude * 100.0).roundToLong() / 100.0
            val lon = (location.longitude * 100.0).roundToLong() / 100.0
            return location.copy(
                latitude = lat,
                longitude = lon,
                accuracy = maxOf(location.accuracy, 1000f)
            )
        }

        /** A fresh fix (the location sheet's and its refresh), else the best recent one, within [timeoutMillis]; it becomes the current location too. */
        suspend fun requestLocation(ctx: Context, timeoutMillis: Long): LocationPoint? =
            instance.getRecentBestLocation(ctx, timeoutMillis)?.also { locationState.value = it }

        /** Makes [point] ready to go out: rounded to its area when approximate, under the id that its message and its live share take. */
        fun seal(point: LocationPoint) = SealedLocation(AccountManager.newUuid(), roundLocation(point))

        /**
         * GPS is checked before network, so loops over the result try GPS first; a provider whose
         * query throws counts as disabled.
         */
        fun enabledProviders(manager: LocationManager): List<String> {
            return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter {
                runCatching { manager.isProviderEnabled(it) }.getOrDefault(false)
            }
        }
    }

    /**
     * Returns null without permission or a LocationManager; otherwise it prefers a fresh fix and
     * falls back to the most accurate cached one.
     */
    @SuppressLint("MissingPermission")
    suspend fun getRecentBestLocation(context: Context, timeoutMillis: Long): LocationPoint? {
        if (!hasLocationPermission(context)) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        val providers = enabledProviders(manager)
        val cached = providers.mapNotNull {
            runCatching { manager.getLastKnownLocation(it) }.getOrNull()
        }.filter {
            // Only last-known fixes under two minutes old (120,000 ms) count as cached candidates.
            System.currentTimeMillis() - it.time < 2 * 60 * 1000
        }
        
        // The smallest accuracy value wins because it is the tighter radius; e.g. a 12 m fix beats
        // a 40 m one.
        val best = cached.minByOrNull { it.accuracy }
        // If no provider answers in time, or none is enabled, the timeout ends the wait with null
        // and the cached best is used.
        val fresh = withTimeoutOrNull(timeoutMillis) {
            // Each enabled provider is asked for a current fix; the first non-null result resumes
            // the coroutine, and the isActive check makes later callbacks do nothing, since a
            // second resume would throw.
            suspendCancellableCoroutine<Location?> { cont ->
                for (provider in providers) {
                    manager.getCurrentLocation(provider, null, Dispatchers.Main.asExecutor()) { loc ->
                        if (loc != null && cont.isActive) cont.resume(loc)
                    }
                }
            }
        }
        
        // Both paths go through fromAndroidLocation, so the returned point carries the current
        // time; the result is null when neither source has a fix.
        return (fresh ?: best)?.let { fromAndroidLocation(it) }
    }
}

/** A location ready to send: its message's id and the point as the message carries it. */
class SealedLocation(val id: String, val point: LocationPoint) {
    /**
     * Adds the id to the point's own JSON.
     */
    fun toJson(): JSONObject = point.toJson().put("id", id)
}
