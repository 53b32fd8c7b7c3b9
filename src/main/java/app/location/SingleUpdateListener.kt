/*
 * Forwards each received location to CurrentLocationFetcher.finishRequest, together with the
 * shared best-fix holder, pending counter, listener list, continuation and location manager it was
 * built with. This way every listener of one fetch updates the same state.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

class SingleUpdateListener(
    private val bestRef: Ref.ObjectRef<Location?>,
    private val pendingRef: Ref.IntRef,
    private val listeners: List<LocationListener?>,
    private val continuation: CancellableContinuation<Location?>,
    scope: CoroutineScope,
    private val locationManager: LocationManager
) :
    LocationListener {
    override fun onLocationChanged(incoming: Location) {
        CurrentLocationFetcher.finishRequest(
            bestRef,
            pendingRef,
            listeners,
            continuation,
            locationManager,
            incoming
        )
    }
}
