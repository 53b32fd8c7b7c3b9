package app.call

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.Ringtone
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.api.ApiService
import app.backup.AppAccessor
import app.chat.model.Message
import com.evdezo.chat.call.CallService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RtpParameters
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack
import java.util.UUID

/**
 * The group call: a mesh of up to 8 people, one peer connection per other member. Its signals are
 * E2E {"t":"gcall"} events (a = ring/offer/answer/ice/video/join/here/full/alive/leave, g = group
 * id, id = call id), handled by GroupSignalHandler. The member with the lower user id dials.
 * It shares the one-to-one CallManager's WebRTC factory and EGL context.
 */
class GroupCallManager(ctx: Context) {

    @JvmField val context: Context = ctx

    // As in CallManager: one failed job does not cancel the others, and failures are swallowed.
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> })

    @JvmField val callState = MutableStateFlow<CallState>(CallState.Idle)
    @JvmField val state: StateFlow<CallState> = callState
    @JvmField val micMuted = MutableStateFlow(false)
    @JvmField val speakerOn = MutableStateFlow(false)
    @JvmField val cameraOn = MutableStateFlow(false)
    @JvmField val screenShareOn = MutableStateFlow(false)
    // A status line for the call screen; AutoHideJob clears it.
    @JvmField val cameraError = MutableStateFlow<String?>(null)
    // Members whose camera or screen is on, by user id
    @JvmField val remoteVideoTracks = MutableStateFlow<Map<String, VideoTrack>>(emptyMap())
    @JvmField val screenSharers = MutableStateFlow<Set<String>>(emptySet())
    // Members whose connection reached CONNECTED
    @JvmField val peerReadyFlags = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    // The loudest member, published by peerStatsLoop
    @JvmField val activeSpeaker = MutableStateFlow<String?>(null)
    // Group id → (call id, members known to be in that call), for the "join" bar of each group
    @JvmField val groupCallIds = MutableStateFlow<Map<String, Pair<String, Set<String>>>>(emptyMap())

    // The group and call this device rings for or is in
    @JvmField var groupId: String? = null
    @JvmField var activeCallId: String? = null
    // Sent as "j" with each "join", so a member can tell a new join from a repeated one
    @JvmField var callSessionId = ""
    // Set when the screen went to the background with the camera on, so onStart turns it back on
    @JvmField var cameraToggling = false
    @JvmField var ringtone: Ringtone? = null
    @JvmField var ringtoneJob: Job? = null
    private var callJobs: Job? = null

    @JvmField val peerConnections = HashMap<String, PeerConnectionHolder>()
    // Candidates of members whose peer connection does not exist yet
    @JvmField val pendingIceCandidates = HashMap<String, MutableList<IceCandidate>>()
    // Call id → members that left it
    @JvmField val awaitingMembers = LinkedHashMap<String, MutableSet<String>>()
    @JvmField val recentMissedCalls = LinkedHashSet<String>()
    @JvmField val joinIds = HashMap<String, String>()
    @JvmField val retryCounts = HashMap<String, Int>()
    @JvmField val lastJoinTimes = HashMap<String, Long>()
    private var iceServers: List<PeerConnection.IceServer>? = null
    private var audioSource: AudioSource? = null
    private var audioTrack: AudioTrack? = null
    // Peer connections that a newer one for the same member replaced; the job that made each disposes it
    private val replacedPeers = ArrayList<PeerConnectionHolder>()

    val cameraTrackSource by lazy { CameraSource(context, { AppAccessor.calls.getFactory() }, AppAccessor.calls.eglBase) }

    val projection by lazy { ScreenShareController(context, { AppAccessor.calls.getFactory() }, AppAccessor.calls.eglBase) }

    init {
        scope.launch { StaleEntryCleaner(this@GroupCallManager).run() }
    }

    fun isInCall() = callState.value is InCallState

    // Entry point for a decrypted {"t":"gcall"} event from the message path.
    suspend fun onSignal(message: JSONObject, from: String, receivedAt: Long) {
        GroupSignalHandler(message, from, this, receivedAt).run()
    }

    // Leave and hangup-like signals are sent without retrying, as in CallManager.
    fun sendSignal(to: List<String>, action: String, build: (JSONObject) -> Any?) {
        if (to.isEmpty()) return
        val payload = JSONObject().put("t", "gcall").put("a", action).put("g", groupId).put("id", activeCallId)
        build(payload)
        AppAccessor.messenger.deliver(to, payload, if (action == "leave") 0L else 40000L)
    }

    fun updateGroupMembers(groupId: String, callId: String, members: Set<String>) {
        lastJoinTimes[groupId] = System.currentTimeMillis()
        groupCallIds.value = if (members.isEmpty()) groupCallIds.value - groupId else groupCallIds.value + (groupId to (callId to members))
    }

    /** Enters the call in groupId/activeCallId and announces this device to the members. */
    fun startCall() {
        val gid = groupId ?: return
        val id = activeCallId ?: return
        stopRinging()
        callState.value = InCallState(gid, id, System.currentTimeMillis())
        callSessionId = UUID.randomUUID().toString()
        updateGroupMembers(gid, id, (groupCallIds.value[gid]?.takeIf { it.first == id }?.second ?: emptySet()) + getCurrentUserId())
        CallService.start(context)
        callJobs?.cancel()
        callJobs = scope.launch {
            launch { peerStatsLoop(this@GroupCallManager) }
            launch { CallLinkRefreshJob(this@GroupCallManager, gid).run() }
        }
        sendSignal(getOtherMembers(gid), "join", StateJsonSender(this, 1))
    }

    /** Answers a ringing call, or joins one that is running in the group. */
    fun joinCall(groupId: String, callId: String) {
        if (isInCall()) return
        this.groupId = groupId
        this.activeCallId = callId
        startCall()
    }

    fun leaveCall() {
        val gid = groupId
        val id = activeCallId
        if (gid != null && id != null && isInCall()) {
            sendSignal(peerConnections.keys.toList().ifEmpty { getOtherMembers(gid) }, "leave") {}
            groupCallIds.value[gid]?.takeIf { it.first == id }?.let { updateGroupMembers(gid, id, it.second - getCurrentUserId()) }
        }
        stopRinging()
        callJobs?.cancel()
        for (peer in peerConnections.keys.toList()) removePeer(peer)
        pendingIceCandidates.clear()
        joinIds.clear()
        retryCounts.clear()
        stopVideo()
        setCameraEnabled(false)
        try { audioTrack?.dispose() } catch (_: Throwable) {}
        audioTrack = null
        try { audioSource?.dispose() } catch (_: Throwable) {}
        audioSource = null
        micMuted.value = false
        if (speakerOn.value) toggleSpeaker()
        context.getSystemService(AudioManager::class.java).mode = AudioManager.MODE_NORMAL
        activeSpeaker.value = null
        cameraError.value = null
        groupId = null
        activeCallId = null
        callState.value = if (gid != null) EndedState(gid) else CallState.Idle
        CallService.stop(context)
        scope.launch { CallLinkExpiryJob(this@GroupCallManager).run() }
    }

    // A ring that nobody answered: logged as missed, and the screen goes back to idle.
    fun handleMissedCall() {
        val ringing = callState.value as? RingingState ?: return
        stopRinging()
        recentMissedCalls.add(ringing.id)
        while (recentMissedCalls.size > 20) recentMissedCalls.remove(recentMissedCalls.first())
        saveCallMessage(ringing.gid, "Missed group call", ringing.from, false)
        groupId = null
        activeCallId = null
        callState.value = CallState.Idle
    }

    // Turns down the ringing call: it stops ringing and does not ring again.
    fun decline() {
        val ringing = callState.value as? RingingState ?: return
        stopRinging()
        recentMissedCalls.add(ringing.id)
        groupId = null
        activeCallId = null
        callState.value = CallState.Idle
    }

    private fun stopRinging() {
        ringtoneJob?.cancel()
        try { ringtone?.stop() } catch (_: Throwable) {}
        ringtone = null
        NotificationManagerCompat.from(context).cancel(2)
    }

    fun toggleMute() {
        micMuted.value = !micMuted.value
        audioTrack?.setEnabled(!micMuted.value)
    }

    fun toggleSpeaker() {
        val on = !speakerOn.value
        speakerOn.value = on
        val am = context.getSystemService(AudioManager::class.java)
        if (Build.VERSION.SDK_INT >= 31) {
            if (on) am.availableCommunicationDevices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
                ?.let { am.setCommunicationDevice(it) }
            else am.clearCommunicationDevice()
        } else am.isSpeakerphoneOn = on
    }

    // TURN servers from the server, fetched once per app run; none means direct connections.
    suspend fun fetchIceServers(): List<PeerConnection.IceServer> {
        iceServers?.let { return it }
        val list = ArrayList<PeerConnection.IceServer>()
        try {
            val body = ApiService.fetchTurnServers()
            val urls = body?.getJSONArray("urls")
            if (body != null && urls != null && urls.length() > 0) {
                list.add(
                    PeerConnection.IceServer.builder((0 until urls.length()).map { urls.getString(it) })
                        .setUsername(body.getString("username")).setPassword(body.getString("credential")).createIceServer()
                )
            }
            iceServers = list
        } catch (t: Throwable) {
            Log.i("EVDEZO", "turn: ${t.message}")
        }
        return list
    }

    /** A peer connection to one member, sending this device's audio, with candidates that came early. */
    suspend fun createPeer(peerId: String): PeerConnectionHolder {
        val servers = fetchIceServers()
        val config = PeerConnection.RTCConfiguration(servers).apply {
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            if (AppAccessor.messenger.isRelayEnabled() && servers.isNotEmpty())
                iceTransportsType = PeerConnection.IceTransportsType.RELAY
        }
        val factory = AppAccessor.calls.getFactory()
        val connection = factory.createPeerConnection(config, SessionPeerObserver(this, peerId)) ?: error("no peer connection")
        val track = audioTrack ?: factory.createAudioTrack("audio0", factory.createAudioSource(MediaConstraints()).also { audioSource = it })
            .also { it.setEnabled(!micMuted.value); audioTrack = it }
        connection.addTrack(track, listOf("evdezo"))
        context.getSystemService(AudioManager::class.java).mode = AudioManager.MODE_IN_COMMUNICATION
        val holder = PeerConnectionHolder(connection)
        pendingIceCandidates.remove(peerId)?.let { holder.pendingCandidates.addAll(it) }
        peerConnections.put(peerId, holder)?.let { replacedPeers.add(it) }
        return holder
    }

    // The camera track, or the screen track while sharing
    private fun outgoingVideo(): VideoTrack? =
        if (screenShareOn.value) projection.track.value else if (cameraOn.value) cameraTrackSource.localVideoTrack.value else null

    private fun writeSdp(payload: JSONObject, description: SessionDescription) {
        payload.put("sdp", description.description).put("v", 1)
            .put("cam", cameraOn.value || screenShareOn.value).put("screen", screenShareOn.value)
    }

    /** Dials one member: a new peer connection with a video transceiver, and an offer. */
    suspend fun sendOffer(peerId: String) {
        val id = activeCallId
        try {
            val holder = createPeer(peerId)
            holder.streams = holder.connection.addTransceiver(
                MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.SEND_RECV, listOf("evdezo"))
            )
            outgoingVideo()?.let { holder.streams?.sender?.setTrack(it, false) }
            val offer = createOfferOrAnswer(holder.connection, true)
            setLocalDescription(holder.connection, offer)
            // The call may have ended or the member may have been dropped meanwhile.
            if (activeCallId != id || peerConnections[peerId] !== holder) { dropPeer(peerId, holder); return }
            sendSignal(listOf(peerId), "offer") { writeSdp(it, offer) }
        } catch (e: Exception) {
            Log.e("EVDEZO", "group offer", e)
            if (activeCallId == id) removePeer(peerId)
        }
    }

    /** Answers a member's offer on a fresh peer connection. */
    suspend fun acceptOffer(fromId: String, sdp: String, message: JSONObject) {
        // An offer without a DTLS fingerprint is not answered.
        if (!hasDtlsFingerprint(sdp)) return
        val id = activeCallId
        removePeer(fromId)
        try {
            val holder = createPeer(fromId)
            setRemoteDescription(holder.connection, SessionDescription(SessionDescription.Type.OFFER, sdp))
            holder.onDispatched = true
            for (candidate in holder.pendingCandidates) holder.connection.addIceCandidate(candidate)
            holder.pendingCandidates.clear()
            holder.transceiver = message.optInt("v") == 1
            holder.needsCameraRestart = holder.transceiver && message.optBoolean("cam")
            holder.isStable = message.optBoolean("screen")
            holder.streams = holder.connection.transceivers.firstOrNull { it.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO }
            holder.streams?.setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_RECV)
            if (holder.transceiver) outgoingVideo()?.let { holder.streams?.sender?.setTrack(it, false) }
            val answer = createOfferOrAnswer(holder.connection, false)
            setLocalDescription(holder.connection, answer)
            if (activeCallId != id || peerConnections[fromId] !== holder) { dropPeer(fromId, holder); return }
            sendSignal(listOf(fromId), "answer") { writeSdp(it, answer) }
            updateRemoteTracks()
        } catch (e: Exception) {
            Log.e("EVDEZO", "group answer", e)
            if (activeCallId == id) retryConnection(fromId)
        }
    }

    fun hasDtlsFingerprint(sdp: String) =
        Regex("a=fingerprint:sha-256 [0-9A-Fa-f:]+").containsMatchIn(sdp) && "UDP/TLS/RTP/SAVPF" in sdp

    fun removePeer(peerId: String) {
        val holder = peerConnections.remove(peerId) ?: return
        try { holder.connection.dispose() } catch (_: Throwable) {}
        peerReadyFlags.value = peerReadyFlags.value - peerId
        updateRemoteTracks()
    }

    // Disposes a peer connection made for a call that ended or replaced by a newer one.
    private fun dropPeer(peerId: String, holder: PeerConnectionHolder) {
        if (peerConnections[peerId] === holder) removePeer(peerId)
        else if (replacedPeers.removeAll { it === holder }) try { holder.connection.dispose() } catch (_: Throwable) {}
        if (!isInCall() && peerConnections.isEmpty() && audioTrack != null) {
            try { audioTrack?.dispose() } catch (_: Throwable) {}
            audioTrack = null
            try { audioSource?.dispose() } catch (_: Throwable) {}
            audioSource = null
            context.getSystemService(AudioManager::class.java).mode = AudioManager.MODE_NORMAL
        }
    }

    /**
     * A member whose connection failed is dialled again, at most three times in a row; the lower
     * id dials, the other side asks for it with "here".
     */
    fun retryConnection(peerId: String) {
        removePeer(peerId)
        val tries = (retryCounts[peerId] ?: 0) + 1
        retryCounts[peerId] = tries
        if (tries > 3 || !isInCall()) return
        if (getCurrentUserId() < peerId) scope.launch { sendOffer(peerId) } else sendSignal(listOf(peerId), "here") {}
    }

    fun updateRemoteTracks() {
        val tracks = HashMap<String, VideoTrack>()
        val sharers = HashSet<String>()
        for ((peer, holder) in peerConnections) {
            if (holder.isStable) sharers.add(peer)
            val track = holder.streams?.receiver?.track() as? VideoTrack ?: continue
            if (holder.needsCameraRestart || holder.isStable) tracks[peer] = track
        }
        remoteVideoTracks.value = tracks
        screenSharers.value = sharers
    }

    // Tells the members in the call whether the camera or the screen is on.
    fun broadcastVideoState() {
        sendSignal(peerConnections.keys.toList(), "video", StateJsonSender(this, 0))
    }

    private fun setOutgoingVideo() {
        val track = outgoingVideo()
        for (holder in peerConnections.values) {
            if (holder.transceiver) runCatching { holder.streams?.sender?.setTrack(track, false) }
            limitBitrate(holder)
        }
    }

    fun setCameraEnabled(on: Boolean) {
        if (on == cameraOn.value) return
        if (on && cameraTrackSource.startCapture(1280, 720, 30) == null) {
            cameraError.value = "Camera isn't available"
            return
        }
        cameraOn.value = on
        if (!on) cameraTrackSource.release()
        setOutgoingVideo()
        if (isInCall()) broadcastVideoState()
    }

    fun startScreenShare(intent: Intent) {
        ScreenShareStarter(intent, this).run()
    }

    // Stops sharing the screen; the camera, if on, is sent again.
    fun stopVideo() {
        if (!screenShareOn.value) return
        screenShareOn.value = false
        projection.stop()
        setOutgoingVideo()
        unshareScreen(context)
        if (isInCall()) broadcastVideoState()
    }

    companion object {
        @JvmStatic
        fun getCurrentUserId(): String = AppAccessor.messenger.getUsername()

        // The group's members other than this account
        @JvmStatic
        fun getOtherMembers(groupId: String): List<String> =
            AppAccessor.database.getChat("g:$groupId")?.members?.filter { it != getCurrentUserId() } ?: emptyList()

        // Logs a line of the group call in the group chat.
        @JvmStatic
        fun saveCallMessage(groupId: String, text: String, from: String, isOutgoing: Boolean) {
            val chat = "g:$groupId"
            if (AppAccessor.database.getChat(chat) == null) return
            AppAccessor.database.insertMessage(
                Message(UUID.randomUUID().toString(), chat, from, System.currentTimeMillis(), "call", text, null, 3, isOutgoing, 0L)
            )
        }

        // Same caps as CallManager.applyVideoBitrate, per member.
        @JvmStatic
        fun limitBitrate(holder: PeerConnectionHolder) {
            runCatching {
                val sender = holder.streams?.sender ?: return
                val params = sender.parameters
                if (params.encodings.isEmpty()) return
                params.degradationPreference = RtpParameters.DegradationPreference.BALANCED
                params.encodings.forEach {
                    it.maxBitrateBps = if (AppAccessor.messenger.isRelayEnabled()) 1_000_000 else 1_500_000
                    it.maxFramerate = 30
                }
                sender.setParameters(params)
            }
        }
    }
}
