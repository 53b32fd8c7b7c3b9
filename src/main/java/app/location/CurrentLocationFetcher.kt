/*
 * Asks every given location provider for one fix at the same time and suspends until enough
 * answers arrive. fetch builds one SingleUpdateListener per provider. All of them share a best-fix
 * holder, a pending counter, the listener list and the continuation. Each answer, or each request
 * that throws, goes through finishRequest, which keeps the most accurate fix and counts down. When
 * finished, it removes every listener and resumes the caller once. On cancellation, the listener
 * list is handed to MultiCallback.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.chat.ui.MultiCallback
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

object CurrentLocationFetcher {
    suspend fun CoroutineScope.fetch(
        providers: List<String>,
        locationManager: LocationManager
    ): Location? {
        return suspendCancellableCoroutine { continuation ->
            val bestRef = Ref.ObjectRef<Location?>()
            // Starts at the number of providers, and each answer or failed request takes one off,
            // so reaching zero means every provider has reported.
            val pendingRef = Ref.IntRef()
            pendingRef.element = providers.size
            // With no providers the call returns null at once and registers nothing.
            if (pendingRef.element == 0) {
                continuation.resume(null)
            } else {
                val listeners = ArrayList<LocationListener?>()
                for (provider in providers) {
                    val listener = SingleUpdateListener(
                        bestRef,
                        pendingRef,
                        listeners,
                        continuation,
                        this,
                        locationManager
                    )
                    // The listener joins the list before its request is made, so finishRequest can
                    // remove it even when that request throws.
                    listeners.add(listener)
                    try {
                        @Suppress("MissingPermission")
                        locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper())
                    } catch (ignored: Throwable) {
                        // A provider whose request throws counts as answered with no fix, so the
                        // counter can still reach zero.
                        finishRequest(
                            bestRef,
                            pendingRef,
                            listeners,
                            continuation,
                            locationManager,
                            null
                        )
                    }
                }
                continuation.invokeOnCancellation(MultiCallback(listeners, this, locationManager))
            }
        }
    }

    /**
     * Records one provider's answer (null on failure) and resumes with the most accurate fix
     * once every provider answered or a GPS fix under 30 m arrived.
     */
    fun finishRequest(
        bestRef: Ref.ObjectRef<Location?>,
        pendingRef: Ref.IntRef,
        listeners: List<LocationListener?>,
        continuation: CancellableContinuation<Location?>,
        locationManager: LocationManager,
        location: Location?
    ) {
        if (location != null) {
            val best = bestRef.element
            if (best == null) {
                bestRef.element = location
            } else if (location.accuracy < best.accuracy) {
                bestRef.element = location
            }
        }

        pendingRef.element--
        val best = bestRef.element
        // A GPS fix at 12 m ends the wait while other providers are still pending, but a network
        // fix at 12 m does not.
        val earlyDone = best != null && best.provider == LocationManager.GPS_PROVIDER && best.accuracy < 30.0f

        if (earlyDone || pendingRef.element <= 0) {
            for (listener in listeners) {
                try {
                    locationManager.removeUpdates(listener as LocationListener)
                } catch (ignored: Throwable) {
                }
            }
            // Only the first completion resumes; later answers or a cancelled continuation skip
            // this.
            if (continuation.isActive) {
                continuation.resume(bestRef.element)
            }
        }
    }
}
