/*
 * Polls the single peer connection's stats until it becomes null, reading the inbound audio report
 * on each tick and the nominated candidate pair on every third tick.
 */
package app.call

import app.webrtc.callback.CallbackContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import org.webrtc.RTCStatsReport

// Publishes the remote audio level every 700 ms and a 1..3 connection quality every third tick.
suspend fun statsMonitorLoop(session: CallManager) {
    var tick = 0
    var prevBytes = 0L
    var prevPackets = 0L
    delay(700)
    while (true) {
        // Ends the loop once the session has no peer connection.
        val pc = session.peerConnection ?: break
        val report: RTCStatsReport = suspendCancellableCoroutine { cont ->
            pc.getStats(CallbackContinuation(cont, 1))
        }
        val map = report.statsMap.values
        val remoteAudio = map.firstOrNull { it.type == "inbound-rtp" && it.members["kind"] == "audio" }
        val level = remoteAudio?.members?.get("audioLevel") as? Number
        // A missing level reads as 0, and any value is clamped to 0..1.
        val levelClamped = (level?.toFloat() ?: 0f).coerceIn(0f, 1f)
        session.audioLevel.value = levelClamped
        if (++tick % 3 == 0) {
            val pair = map.firstOrNull { it.type == "candidate-pair" && it.members["state"] == "succeeded" && it.members["nominated"] == true }
            val rtt = (pair?.members?.get("currentRoundTripTime") as? Number)?.toDouble()
            val lost = (remoteAudio?.members?.get("packetsLost") as? Number)?.toLong() ?: 0L
            val recv = (remoteAudio?.members?.get("packetsReceived") as? Number)?.toLong() ?: 0L
            // Counters are compared with the values saved on the previous third tick and never go
            // negative if a counter drops.
            val dLost = (lost - prevBytes).coerceAtLeast(0L)
            val dRecv = (recv - prevPackets).coerceAtLeast(0L)
            val total = dLost + dRecv
            val lossRatio = if (total > 0) dLost.toDouble() / total else 0.0
            val rttVal = rtt ?: 0.0
            // Example: lost going from 2 to 5 and received going from 100 to 197 give a loss of
            // 3/100 = 0.03, so with rtt 0.2 the quality is 2, not 3.
            session.reconnects.value = when {
                // A muted mic or no new packets forces the lowest quality.
                session.micMuted.value || dRecv == 0L -> 1
                rttVal < 0.3 && lossRatio < 0.03 -> 3
                rttVal < 0.7 && lossRatio < 0.10 -> 2
                else -> 1
            }
            prevBytes = lost
            prevPackets = recv
        }
        delay(700)
    }
}
