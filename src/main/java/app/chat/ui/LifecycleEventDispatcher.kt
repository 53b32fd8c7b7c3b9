package app.chat.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import org.maplibre.android.maps.MapView

/**
 * Forwards lifecycle events to a target chosen by [kind]:
 *   0 — MapView start/resume/pause/stop
 *   1 — a video's ExoPlayer, paused on ON_STOP and playing again on ON_START
 * (kinds 2 and else, navigation's back stack entry and a started-flag tracker, are library code: they stand in
 * LifecycleEventDispatcher.library.kt)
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
                val player = target as ExoPlayer
                // Resume and pause leave the player's active flag unchanged.
                if (event == Lifecycle.Event.ON_STOP) player.playWhenReady = false
                if (event == Lifecycle.Event.ON_START) player.playWhenReady = true
            }
        }
    }
}
