/*
 * Pairs an audio route kind with a display label and an optional device.
 */
package app.call

import android.media.AudioDeviceInfo

data class AudioRoute2(
    val kind: AudioRoute,
    val label: String,
    val device: AudioDeviceInfo?
) {
    override fun toString(): String {
        return "Route(kind=$kind, label=$label, dev=$device)"
    }
}
