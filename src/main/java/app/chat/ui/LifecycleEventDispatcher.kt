package app.chat.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.navigation.BackStackEntry
import app.player.VideoPlayer
import app.tracking.StartStopTracker
import org.maplibre.android.maps.MapView

/**
 * Forwards lifecycle events to a target chosen by [kind]:
 *   0 — MapView start/resume/pause/stop
 *   1 — VideoPlayer, deactivated on ON_STOP and activated on ON_START
 *   2 — BackStackEntry, mirrors the event's target state into its entries
 *   else — StartStopTracker, started flag set on ON_START and cleared on ON_STOP
 */
class LifecycleEventDispatcher(
    val target: Any,
    val kind: Int,
) : LifecycleEventObserver {
    /**
     * kind decides how target is cast, so a target of the wrong type throws ClassCastException on
     * the first event.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                // MapView lifecycle dispatch.
                val mapView = target as MapView
                // ON_CREATE, ON_DESTROY and ON_ANY are ignored here.
                when (event) {
                    Lifecycle.Event.ON_START -> mapView.onStart()
                    Lifecycle.Event.ON_RESUME -> mapView.onResume()
                    Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                    Lifecycle.Event.ON_STOP -> mapView.onStop()
                    else -> {}
                }
            }
            1 -> {
                // VideoPlayer lifecycle dispatch.
                val player = target as VideoPlayer
                // Resume and pause leave the player's active flag unchanged.
                if (event == Lifecycle.Event.ON_STOP) player.setActive(false)
                if (event == Lifecycle.Event.ON_START) player.setActive(true)
            }
            2 -> {
                // Forwards the event's target state to every back stack entry.
                val entry = target as BackStackEntry
                entry.lifecycleState = event.targetState
                // lifecycleState is always updated; entries get the state only when root is set.
                if (entry.root != null) {
                    // Iterates a copy, so updateState can change entries without a
                    // ConcurrentModificationException.
                    for (item in entry.entries.toMutableList()) {
                        item.hostState = event.targetState
                        item.updateState()
                    }
                }
            }
            else -> {
                // Started flag: set on ON_START, cleared on ON_STOP.
                val tracker = target as StartStopTracker
                // Any other event leaves the flag unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    tracker.isStarted = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.isStarted = false
                }
            }
        }
    }
}
