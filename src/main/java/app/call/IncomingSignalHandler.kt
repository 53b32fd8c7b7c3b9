/*
 * Handles one decoded call signal from a peer, with its receive time, and applies it to the shared
 * CallManager state. An offer is first checked against duplicates, age, call-link proof, privacy
 * settings and busy state, and is then either refused with a reply signal or turned into an
 * Incoming call that rings or auto-answers. Any other action must match the current call id and
 * peer, or it is treated as stale; stale ICE candidates may be buffered for an offer that has not
 * arrived yet. Matching actions then advance the state (answer, renegotiation, ICE, video flags,
 * hangup variants), and every new remote SDP's fingerprint is checked against the stored peer key.
 */
package app.call

import android.Manifest
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import app.backup.ClockSkew
import app.backup.AppAccessor
import app.tasks.NotificationHelper
import com.evdezo.chat.App
import com.evdezo.chat.call.CallActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import java.security.MessageDigest

/**
 * receivedAt is compared with System.currentTimeMillis() plus ClockSkew.offset, so the offer-age
 * and ICE-age limits below are measured on the adjusted clock.
 */
internal class IncomingSignalHandler(private val m: CallManager, private val message: JSONObject, private val fromPeer: String, private val receivedAt: Long) {
    suspend fun handle() {
        // optString yields an empty string when "id" is absent, so id-based checks below also run
        // for signals without an id.
        val baseId = message.optString("id")
        if (message.optString("a") == "offer") {
            // Busy unless no call of ours is running and no other call is in progress
            val busy = if (m.callState.value is CallState.Idle || m.callState.value is Ended) {
                AppAccessor.groupCalls.isInCall()
            } else {
                true
            }
            val missedText = if (message.optInt("v") == 1 && message.optBoolean("cam")) {
                "Missed video call"
            } else {
                "Missed call"
            }
            // A repeated offer, or a second copy of the offer for the call already set up, is
            // dropped without any reply or history entry.
            if (baseId in m.recent || (baseId == m.callId && fromPeer == m.remoteUser)) return
            // Offers older than 45 s are not rung; the id is remembered so later signals for it
            // count as stale, and only a missed-call entry is logged.
            if (System.currentTimeMillis() + ClockSkew.offset - receivedAt > 45_000L) {
                m.rememberCallId(baseId)
                m.logCallHistory(fromPeer, missedText)
                return
            }
            val viaLinkId = message.optString("cl").ifEmpty { null }
            val link = viaLinkId?.let { lid ->
                val proof = message.optString("cs")
                // MessageDigest.isEqual compares the stored secret with the sent proof in time
                // that does not depend on where they first differ.
                CallLinks.loadCallLinks().firstOrNull { it.linkId == lid && MessageDigest.isEqual(it.secret.toByteArray(), proof.toByteArray()) }
            }
            // A call-link offer is refused when no stored link matches both id and secret, or when
            // the caller is a blocked contact; the "why" field lets the caller show the
            // link-specific message.
            if (viaLinkId != null && (link == null || (AppAccessor.database.getContact(fromPeer)?.blocked == true))) {
                AppAccessor.messenger.deliver(
                        listOf(fromPeer),
                        JSONObject().put("t", "call").put("a", "denied").put("id", baseId).put("why", "link"), 0L)
                m.logCallHistory(fromPeer, "Missed call · call link expired or revoked")
                return
            }
            // Only offers without a valid link are subject to the "priv_calls" setting; a valid
            // link skips it.
            if (link == null) {
                val av = AppAccessor.messenger
                val mode = av.database.getStringKv("priv_calls") ?: "everyone"
                // With "contacts", the caller needs an existing "u:" chat and must not be blocked;
                // any other value except "nobody" only excludes blocked contacts.
                val allowed = mode != "nobody" && when (mode) {
                    "contacts" -> av.database.getChat("u:$fromPeer") != null &&
                        av.database.getContact(fromPeer)?.blocked != true
                    else -> av.database.getContact(fromPeer)?.blocked != true
                }
                if (!allowed) {
                    av.deliver(
                        listOf(fromPeer),
                        JSONObject().put("t", "call").put("a", "denied").put("id", baseId), 0L)
                    m.outgoing = false
                    m.logCallHistory(fromPeer, "$missedText · blocked by your call privacy")
                    return
                }
            }
            // Busy is reported only after privacy checks pass, so a refused caller never learns
            // whether a call was in progress.
            if (busy) {
                AppAccessor.messenger.deliver(
                        listOf(fromPeer),
                        JSONObject().put("t", "call").put("a", "busy").put("id", baseId), 0L)
                m.logCallHistory(fromPeer, "$missedText (you were busy)")
                return
            }
            // State of any previous call is cleared before the new call's fields are written.
            m.resetCall()
            m.remoteUser = fromPeer
            m.callId = baseId
            m.lastUser = message.getString("sdp")
            m.outgoing = false
            // ICE candidates buffered before this offer arrived are moved into pendingIce, and
            // candidates buffered for any other call are dropped.
            m.pendingCandidates.remove(fromPeer + "/" + baseId)?.let { m.pendingIce.addAll(it) }
            m.pendingCandidates.clear()
            // cameraReady depends on the offer's "v" being 1, and remote video also needs "cam";
            // videoCall follows remote video.
            m.cameraReady.value = message.optInt("v") == 1
            m.remoteVideo.value = m.cameraReady.value && message.optBoolean("cam")
            m.videoCall.value = m.remoteVideo.value
            m.recording.value = link != null
            m.callState.value = Incoming(fromPeer)
            AppAccessor.messenger.deliver(listOf(fromPeer),
                JSONObject().put("t", "call").put("a", "ringing").put("id", m.callId), 40_000L)
            // A link that does not require approval answers at once, but only if microphone
            // permission is granted (0 is PERMISSION_GRANTED); video is used only when the link
            // allows it, the peer supports it and camera permission is granted.
            if (link?.approve == false && ContextCompat.checkSelfPermission(m.context, Manifest.permission.RECORD_AUDIO) == 0) {
                m.context.startActivity(Intent(m.context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                m.answer(link.video && m.cameraReady.value &&
                        ContextCompat.checkSelfPermission(m.context, Manifest.permission.CAMERA) == 0)
                return
            }
            // Ringing is skipped only when "notif_ring" is exactly "0"; ringtone failures are
            // ignored so the notification and screen still appear.
            if (AppAccessor.messenger.database.getStringKv("notif_ring") != "0") try {
                m.ringtone = RingtoneManager.getRingtone(m.context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))?.apply {
                    // Looping is set only on API 28 and above, where Ringtone supports it.
                    if (Build.VERSION.SDK_INT >= 28) isLooping = true
                    play()
                }
            } catch (ignored: Throwable) {}
            NotificationHelper.showCallNotification(
                m.context,
                AppAccessor.messenger.displayName(fromPeer) +
                    (if (link != null) " · call link" else ""),
                false, m.videoCall.value)
            m.context.startActivity(Intent(m.context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            // Ring for what is left of the offer's lifetime, at least 10 s
            val ringLeft = (45_000L - (System.currentTimeMillis() + ClockSkew.offset - receivedAt))
                .coerceIn(10_000L, 45_000L)
            // MissedCallTimer receives the remaining ring time; the job is stored so later state
            // changes can cancel it.
            m.timeoutJob = m.scope.launch { MissedCallTimer(ringLeft, m).run() }
            return
        }
        // Signals that don't belong to the current call
        val stale = baseId != m.callId || fromPeer != m.remoteUser || baseId in m.recent
        if (stale) {
            when (message.optString("a")) {
                "hangup" -> m.rememberCallId(baseId)
                "answer", "ringing" -> if (baseId.isNotEmpty()) AppAccessor.messenger.deliver(listOf(fromPeer),
                    JSONObject().put("t", "call").put("a", "hangup").put("id", baseId), 0L)
            }
            // Keep early candidates of a call whose offer hasn't arrived yet
            if (message.optString("a") == "ice" && baseId.isNotEmpty() && baseId !in m.recent &&
                    System.currentTimeMillis() + ClockSkew.offset - receivedAt < 60_000L) {
                val key = fromPeer + "/" + baseId
                val list = m.pendingCandidates.getOrPut(key) { ArrayList() }
                // Each buffered call keeps at most 40 candidates; further ones are dropped.
                if (list.size < 40) {
                    list.add(IceCandidate(message.getString("mid"), message.getInt("idx"), message.getString("cand")))
                }
                // At most four calls are buffered; entries are removed in the order returned by
                // keys.first() until the limit holds.
                while (m.pendingCandidates.size > 4) {
                    m.pendingCandidates.remove(m.pendingCandidates.keys.first())
                }
            }
            return
        }
        when (message.optString("a")) {
            "ringing" -> (m.callState.value as? Outgoing)
                ?.let { m.callState.value = Outgoing(it.peer, true) }
            "answer" -> {
                // An answer is accepted only while placing a call, so a duplicate answer after
                // connecting is ignored.
                if (m.callState.value !is Outgoing) return
                m.callState.value = Connecting(fromPeer)
                m.timeoutJob?.cancel()
                m.timeoutJob = m.scope.launch {
                    // The call is ended if it is still Connecting 45 s after the answer.
                    delay(45_000)
                    if (m.callState.value is Connecting) m.hangUp(
                            "Couldn't connect", notify = true)
                }
                val rawAnswer = message.getString("sdp")
                // The answer's fingerprint becomes the peer key that later reoffer and reanswer
                // SDPs must match; a SecurityException ends the call before the remote description
                // is set.
                try { m.peerKey = m.parseFingerprint(rawAnswer) }
                catch (e: SecurityException) {
                    m.hangUp("Call isn't encrypted — refused", notify = true); return }
                m.computeSharedFingerprint()
                m.peerConnection?.let {
                    setRemoteDescription(it, SessionDescription(SessionDescription.Type.ANSWER, rawAnswer))
                }
                applyConnectedState()
            }
            "reoffer" -> {
                val pc = m.peerConnection ?: return
                if (m.callState.value !is Active && m.callState.value !is Connecting) return
                val rawOffer = message.getString("sdp")
                // runCatching turns a parse failure into null, which is then compared with the
                // stored peer key.
                val reFpOk = runCatching { m.parseFingerprint(rawOffer) }.getOrNull() == m.peerKey
                if (!reFpOk) {
                     m.hangUp("Call isn't encrypted — refused", notify = true); return }
                try {
                    setRemoteDescription(pc, SessionDescription(SessionDescription.Type.OFFER, rawOffer))
                    val answer = createOfferOrAnswer(pc, false)
                    setLocalDescription(pc, answer)
                    // The reanswer is sent only if this call is still the active one after the
                    // asynchronous negotiation steps.
                    if (m.isActiveCall(baseId)) m.sendSignal(fromPeer, "reanswer") {
                        it.put("sdp", answer.description)
                    }
                } catch (t: Throwable) { Log.w("EVDEZO", "reoffer: ${t.message}") }
            }
            "reanswer" -> {
                val reSdp = message.getString("sdp")
                val reFpOk = runCatching { m.parseFingerprint(reSdp) }.getOrNull() == m.peerKey
                if (!reFpOk) {
                     m.hangUp("Call isn't encrypted — refused", notify = true); return }
                try {
                    m.peerConnection?.let {
                        setRemoteDescription(it, SessionDescription(SessionDescription.Type.ANSWER, reSdp))
                    }
                } catch (t: Throwable) { Log.w("EVDEZO", "reanswer: ${t.message}") }
            }
            "video" -> {
                m.remoteVideo.value = message.optBoolean("on")
                // reconnecting is taken directly from the "screen" flag of the video signal.
                m.reconnecting.value = message.optBoolean("screen")
            }
            "ice" -> {
                val ice = IceCandidate(
                    message.getString("mid"), message.getInt("idx"), message.getString("cand"))
                // Until audioReady is set by applyConnectedState, candidates are queued and later
                // applied by flushCandidates.
                if (m.audioReady) m.peerConnection?.addIceCandidate(ice) else m.pendingIce.add(ice)
            }
            "hangup" -> m.hangUp(when (val s = m.callState.value) { is Incoming -> "Missed call"
                is Outgoing -> if (s.ringing) "No answer" else "Call ended"
                else -> "Call ended" }, notify = false)
            "denied" -> m.hangUp(if (message.optString("why") == "link")
                "This call link was revoked or has expired" else "This user isn't accepting calls", notify = false)
            "busy" -> m.hangUp("User is busy", notify = false)
        }
    }

    /**
     * Marks audio as ready, flushes queued candidates, and recomputes the video flags from the
     * answer; when the peer lacks video support ("v" not 1) but local video is on, the local track
     * is detached and the call continues as voice.
     */
    private fun applyConnectedState() {
        m.audioReady = true
        m.flushCandidates()
        m.cameraReady.value = message.optInt("v") == 1
        m.remoteVideo.value = m.cameraReady.value && message.optBoolean("cam")
        if (!m.cameraReady.value && m.videoOn.value) {
            m.detachVideoTrack()
            m.videoOn.value = false
            m.videoStatus.value = "${AppAccessor.messenger.displayName(fromPeer)} has an older RA1, so this is a voice call"
        }
    }
}
