/*
 * Turns WebRTC's callback-based stats and session-description APIs into a resumption of one
 * suspended coroutine. Kind 1 resumes from stats with the raw report, and other kinds resume from
 * stats with the loudest inbound audio level. Kind 2 resumes from create callbacks, every other
 * kind from set callbacks, and failures carry the error text in an IllegalStateException.
 */
package app.webrtc.callback

import kotlinx.coroutines.CancellableContinuation
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class CallbackContinuation(
    continuation: CancellableContinuation<*>,
    // Selects which of the callbacks resume the continuation
    @JvmField val mKind: Int
) : RTCStatsCollectorCallback, SdpObserver {

    /**
     * This cast lets one instance resume with a report, a Double, a description or Unit.
     */
    @JvmField
    val continuation = continuation as CancellableContinuation<Any?>

    override fun onStatsDelivered(report: RTCStatsReport) {
        if (mKind == 1) {
            // Only the stats path checks isActive before resuming.
            if (continuation.isActive)
                continuation.resumeWith(Result.success(report))
        } else {
            // A missing or non-numeric audioLevel counts as 0.0, so levels 0.2 and 0.5 give 0.5.
            val speakerIds = report.statsMap.values
                .filter { it.type == "inbound-rtp" && it.members["kind"] == "audio" }
                .map {
                    (it.members["audioLevel"] as? Number)?.toDouble() ?: 0.0
                }
            // With no inbound audio entries the result is 0.0.
            val maxVal = speakerIds.maxOrNull() ?: 0.0
            if (continuation.isActive)
                continuation.resumeWith(Result.success(maxVal))
        }
    }

    override fun onCreateSuccess(description: SessionDescription) {
        if (mKind == 2)
            continuation.resumeWith(Result.success(description))
    }

    override fun onSetSuccess() {
        if (mKind != 2)
            continuation.resumeWith(Result.success(Unit))
    }

    override fun onCreateFailure(error: String?) {
        if (mKind == 2)
            continuation.resumeWith(Result.failure(IllegalStateException(error)))
    }

    override fun onSetFailure(error: String?) {
        if (mKind != 2)
            continuation.resumeWith(Result.failure(IllegalStateException(error)))
    }

    private fun reportFailure(error: String?) {
    }

    private fun reportError(error: String?) {
    }

    private fun reportDone() {
    }
}
