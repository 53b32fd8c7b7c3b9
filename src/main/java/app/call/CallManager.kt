/*
 * Runs one voice or video call at a time over WebRTC and publishes its progress through state
 * flows that the call screen and service observe. startCall and answer set the call's id and peer,
 * then hand off to launched jobs that call createConnection. Incoming call events arrive through
 * onSignal, and outgoing ones leave through sendSignal over the messenger. hangUp logs the call,
 * tears everything down in releaseCall and moves to Ended. isActiveCall compares the shared callId
 * with the recent set so that slow async steps stop once their call is over. Audio routing,
 * camera, screen sharing and the key fingerprint hang off the same fields.
 */
package app.call

import app.api.ApiService
import app.backup.AppAccessor
import app.chat.model.Message
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.Ringtone
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.evdezo.chat.App
import com.evdezo.chat.call.CallService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import org.json.JSONObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpParameters
import org.webrtc.RtpTransceiver
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * Holds every piece of the current call as fields, so teardown must reset each one by hand, as
 * releaseCall and resetCall do.
 */
class CallManager(ctx: Context) {

    @JvmField val context: Context = ctx

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and the empty handler
     * swallows uncaught exceptions, so a launched job can fail silently; launched blocks start on
     * the main thread.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> })

    @JvmField val callState = MutableStateFlow<CallState>(CallState.Idle)
    /**
     * A read-only view of callState for observers; all writes go through callState.
     */
    @JvmField val state: StateFlow<CallState> = callState
    @JvmField val micMuted = MutableStateFlow(false)
    @JvmField val sending = MutableStateFlow(false)
    @JvmField val audioRoute = MutableStateFlow(AudioRoute.PHONE)
    /**
     * releaseCall sets this back to 0 and audioLevel back to 0f at teardown.
     */
    @JvmField val reconnects = MutableStateFlow(0)
    @JvmField val audioLevel = MutableStateFlow(0f)
    /**
     * Four upper-case hex byte pairs separated by spaces, set by computeSharedFingerprint; null
     * until both keys are known and again after releaseCall.
     */
    @JvmField val fingerprint = MutableStateFlow<String?>(null)
    @JvmField val speakerOn = MutableStateFlow(false)
    @JvmField val videoCall = MutableStateFlow(false)
    @JvmField val videoOn = MutableStateFlow(false)
    @JvmField val remoteVideo = MutableStateFlow(false)
    @JvmField val cameraReady = MutableStateFlow(true)
    /**
     * The peer's incoming video track; releaseCall clears it to null.
     */
    @JvmField val remoteMessage = MutableStateFlow<VideoTrack?>(null)
    @JvmField val recording = MutableStateFlow(false)
    @JvmField val videoStatus = MutableStateFlow<String?>(null)
    // The fingerprint as four emoji, which both phones show for comparison.
    val verificationEmoji: StateFlow<String?> = fingerprint.map { fp -> fp?.split(" ")?.joinToString(" ") { emojis[it.toInt(16) % emojis.size] } }
        .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * A single EGL context shared by the encoder and decoder factories, the camera and screen
     * sharing, created the first time any of them needs it.
     */
    val eglBase: EglBase by lazy { EglBase.create() }

    val videoHolder by lazy {
        // Takes getFactory as a function reference, so the peer connection factory is built only
        // when the camera first needs it.
        CameraSource(context, ::getFactory, eglBase)

    }

    val projection by lazy { ScreenShareController(context, ::getFactory, eglBase) }

    @JvmField val cameraActive = MutableStateFlow(false)
    @JvmField val reconnecting = MutableStateFlow(false)

    /**
     * Set by startCall; isActiveCall compares ids against it. releaseCall keeps it, and only
     * resetCall clears it.
     */
    var callId: String? = null
        internal set
    var remoteUser: String? = null
        internal set
    /**
     * Only resetCall clears this; releaseCall leaves it alone.
     */
    var lastUser: String? = null
        internal set
    private var factory: PeerConnectionFactory? = null
    @JvmField var peerConnection: PeerConnection? = null
    private var audioTrack: AudioTrack? = null
    private var audioSource: AudioSource? = null
    @JvmField var videoTransceiver: RtpTransceiver? = null
    @JvmField var audioReady = false
    /**
     * Cancelled in releaseCall and replaced in answer with a ConnectTimeout job.
     */
    @JvmField var timeoutJob: Job? = null
    @JvmField var ringtone: Ringtone? = null
    @JvmField var outgoing = false
    /**
     * hangUp reads this for the duration text, and only when the call was Active.
     */
    @JvmField var callStartMillis = 0L
    @JvmField var statsJob: Job? = null
    @JvmField var routeJob: Job? = null
    @JvmField var wakeLock: PowerManager.WakeLock? = null

    /**
     * Both key and peerKey must be set before computeSharedFingerprint produces anything;
     * releaseCall clears them.
     */
    @JvmField var key: String? = null
    @JvmField var peerKey: String? = null
    /**
     * Candidates held back until flushCandidates adds them to the connection; releaseCall drops
     * them without adding them.
     */
    @JvmField val pendingIce = arrayListOf<IceCandidate>()
    @JvmField val pendingCandidates = mutableMapOf<String, MutableList<IceCandidate>>()
    /**
     * Stored by startCall for the outgoing call and cleared by resetCall.
     */
    @JvmField var pendingIdentity: Pair<String, String>? = null
    /**
     * Set by toggleSpeaker and setAudioRoute so that selectAudioRoute returns early and keeps the
     * user's choice; releaseCall clears it.
     */
    var speakerOverride = false
    private var pendingVideo = false
    /**
     * Ids of finished calls; isActiveCall rejects any id found here.
     */
    @JvmField val recent = mutableSetOf<String>()

    init {
        // Starts CallLinkSyncJob on the manager's scope as soon as the manager is built.
        scope.launch { CallLinkSyncJob(this@CallManager).run() }
    }

    // Keeps at most the last 20 finished call ids
    fun rememberCallId(id: String?) {
        // Null and empty ids are ignored.
        if (id.isNullOrEmpty()) return
        recent.add(id)
        // mutableSetOf keeps insertion order, so first() is the oldest id: adding a 21st id
        // removes the earliest one. Adding an id that is already present changes neither size nor
        // order.
        while (recent.size > 20) recent.remove(recent.first())
    }

    /**
     * Writes one "call" message into the peer's chat, creating the chat if needed. The sender is
     * our own username for outgoing calls and the peer otherwise.
     */
    fun logCallHistory(peer: String, text: String) {
        val db = AppAccessor.database
        val chat = db.ensureContactChat(peer)
        val id = UUID.randomUUID().toString()
        val from = if (outgoing) AppAccessor.messenger.getUsername() else peer
        db.insertMessage(
            Message(id, chat.id, from, System.currentTimeMillis(), "call", text, null, 3, outgoing, 0L)
        )
    }

    @Suppress("OPT_IN_USAGE")
    fun hangUp(reason: String, notify: Boolean) {
        // Peer and activeness are read before releaseCall, which resets audio, video and
        // connection state.
        val peer = remoteUser
        val wasActive = callState.value is Active
        // Remembering the id first makes isActiveCall false for this call, so pending jobs stop
        // acting on it.
        rememberCallId(callId)
        // The hangup goes out before teardown and only when the caller asks for it and both peer
        // and call id are known.
        if (notify && peer != null && callId != null) {
            sendSignal(peer, "hangup") {}
        }
        if (peer != null) {
            // Example: 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, so " · 2:05".
            val dur = if (wasActive) { val s = (System.currentTimeMillis() - callStartMillis) / 1000; " · %d:%02d".format(s / 60, s % 60) } else ""
            val what = (if (videoCall.value) "video call" else "call")
            val prefix = if (outgoing) "Outgoing $what" else "Incoming $what"
            // An answered outgoing video call logs "Outgoing video call · 2:05". An unanswered
            // video call ending with "Missed call" logs "Missed video call". Anything else logs
            // the reason as given.
            val text = when {
                wasActive -> prefix + dur
                videoCall.value && reason == "Missed call" -> "Missed video call"
                else -> reason
            }
            logCallHistory(peer, text)
        }
        releaseCall()
        // Ended keeps the peer and reason for the screen; callId and remoteUser stay set until
        // resetCall.
        callState.value = if (peer != null) Ended(peer, reason) else CallState.Idle
        scope.launch { StateResetDelay(this@CallManager) }
    }

    // Hangups are sent without retrying
    fun sendSignal(peer: String, action: String, build: (JSONObject) -> Any?) {
        // Every signal carries the type "call", the action and the current callId. build then adds
        // its own fields and may overwrite these; its return value is ignored.
        val payload = JSONObject().put("t", "call").put("a", action).put("id", callId)
        build(payload)
        AppAccessor.messenger.deliver(listOf(peer), payload, if (action == "hangup") 0L else 40000L)
    }

    @Suppress("OPT_IN_USAGE")
    fun releaseCall() {
        // Frees media, audio routing, jobs and notifications but keeps callId, remoteUser,
        // videoCall, recording and pendingIdentity, which resetCall clears. Each dispose is
        // wrapped so that one failure does not skip the rest.
        key = null
        peerKey = null
        fingerprint.value = null
        timeoutJob?.cancel()
        try { ringtone?.stop() } catch (_: Throwable) {}
        ringtone = null
        NotificationManagerCompat.from(context).cancel(2)
        cameraActive.value = false
        // Accessing projection creates the lazy ScreenShareController if it did not exist yet.
        projection.stop()
        reconnecting.value = false
        // This runs while videoTransceiver is still set, because detachVideoTrack clears the
        // sender's track through it.
        detachVideoTrack()
        videoOn.value = false
        remoteVideo.value = false
        remoteMessage.value = null
        videoTransceiver = null
        cameraReady.value = true
        pendingVideo = false
        speakerOverride = false
        statsJob?.cancel()
        sending.value = false
        // The peer connection is disposed before the audio track and source it used.
        try { peerConnection?.dispose() } catch (_: Throwable) {}
        peerConnection = null
        try { audioTrack?.dispose() } catch (_: Throwable) {}
        audioTrack = null
        try { audioSource?.dispose() } catch (_: Throwable) {}
        audioSource = null
        audioReady = false
        pendingIce.clear()
        routeJob?.cancel()
        reconnects.value = 0
        audioLevel.value = 0f
        // Undoes the MODE_IN_COMMUNICATION that createConnection sets.
        getAudioManager().mode = AudioManager.MODE_NORMAL
        val am2 = context.getSystemService(AudioManager::class.java)

        // From API 31 the communication-device API routes call audio; older versions use the
        // speakerphone and Bluetooth SCO flags.
        if (Build.VERSION.SDK_INT >= 31) am2.clearCommunicationDevice() else {
            am2.isSpeakerphoneOn = false
            if (am2.isBluetoothScoOn) {
                try { am2.isBluetoothScoOn = false
                    am2.stopBluetoothSco()
                } catch (_: Throwable) {}
            }
        }
        audioRoute.value = AudioRoute.PHONE
        speakerOn.value = false
        micMuted.value = false
        // Stops the service that startCall and answer start.
        CallService.stop(context)
    }

    /**
     * Full reset used before a new outgoing call: teardown plus the call's identity fields.
     */
    fun resetCall() {
        releaseCall()
        callId = null
        remoteUser = null
        lastUser = null
        videoCall.value = false
        recording.value = false
        pendingIdentity = null
    }

    /**
     * Builds the factory on the first call and caches it in factory; later calls return the cached
     * one, so initialize runs only once. Hardware echo cancelling and noise suppression are
     * requested on the audio module.
     */
    fun getFactory(): PeerConnectionFactory = factory ?: run {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions()
        )
        val module = JavaAudioDeviceModule.builder(context).setUseHardwareAcousticEchoCanceler(true)
            .setUseHardwareNoiseSuppressor(true).createAudioDeviceModule()
        PeerConnectionFactory.builder().setAudioDeviceModule(module)
            .setVideoEncoderFactory(DefaultVideoEncoderFactory(eglBase.eglBaseContext, true, true))
            .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglBase.eglBaseContext))
            .createPeerConnectionFactory().also { factory = it }
    }

    // First four bytes of the SHA-256 of both keys in sorted order
    fun computeSharedFingerprint() {
        // If either key is missing, it returns and leaves fingerprint unchanged.
        val me = key ?: return
        val other = peerKey ?: return
        // Sorting puts both keys in the same order on both phones, so each side hashes the same
        // "a|b" string and gets the same digest.
        val bytes = MessageDigest.getInstance("SHA-256").digest(listOf(me, other).sorted().joinToString("|").toByteArray())
        // Each byte is formatted as two unsigned hex digits, for example 0x0A, 0xFF, 0x3C, 0x01
        // gives "0A FF 3C 01".
        fingerprint.value = (0 until 4).joinToString(" ") { "%02X".format(bytes[it]) }
    }

    fun flushCandidates() {
        // With no peerConnection nothing is added but the list is still cleared, so the queued
        // candidates are lost.
        for (candidate in pendingIce) peerConnection?.addIceCandidate(candidate)
        pendingIce.clear()
    }

    fun toggleMute() {
        // The track stays enabled exactly while the mic is not muted; createConnection applies the
        // same flag, so muting before connecting carries over.
        micMuted.value = !micMuted.value
        audioTrack?.setEnabled(!micMuted.value)
    }

    // Flips between the front and back camera; CameraSwitchHandler sets the preview's mirroring.
    fun switchCamera() {
        // Does nothing when no capturer exists yet.
        videoHolder.capturer?.switchCamera(CameraSwitchHandler(videoHolder))
    }

    fun toggleSpeaker() {
        // A manual toggle stops selectAudioRoute from switching the speaker automatically for the
        // rest of the call.
        speakerOverride = true
        setSpeakerphone(!speakerOn.value)
    }

    fun getAudioManager() = context.getSystemService(AudioManager::class.java)

    /**
     * The log text depends on the state: a ringing incoming call was declined, an unanswered
     * outgoing one was cancelled, and anything else ended.
     */
    fun endCall() {
        val state = callState.value
        val text = when (state) {
            is Incoming -> "Declined"
            is Outgoing -> "Cancelled"
            else -> "Call ended"
        }
        hangUp(text, true)
    }

    // Turns down a ringing call, from the call screen or the notification.
    fun decline() {
        // Ignored in every state except Incoming.
        if (callState.value is Incoming) hangUp("Declined", true)
    }

    /**
     * Answers only a ringing call with a known peer. It stops the ringing, moves to Connecting,
     * arms ConnectTimeout, starts the service and hands off to AcceptCall.
     */
    fun answer(video: Boolean) {
        val peer = remoteUser ?: return
        if (callState.value !is Incoming) return
        timeoutJob?.cancel()
        try { ringtone?.stop() } catch (_: Throwable) {}
        ringtone = null
        NotificationManagerCompat.from(context).cancel(2)
        // Captured before launching so AcceptCall gets this call's id; the Incoming state requires
        // it to be non-null.
        val id = callId
        callState.value = Connecting(peer)
        timeoutJob?.cancel()
        timeoutJob = scope.launch { ConnectTimeout(this@CallManager).run() }
        CallService.start(context)
        scope.launch { AcceptCall(this@CallManager, peer, id!!, video).accept() }
    }

    /**
     * Starts only from Idle or Ended and is ignored while another call is in progress. resetCall
     * clears what the previous call left behind before the new id is made.
     */
    fun startCall(user: String, video: Boolean, identity: Pair<String, String>?) {
        val state = callState.value
        if (state !is CallState.Idle && state !is Ended) return
        resetCall()
        pendingIdentity = identity
        val id = UUID.randomUUID().toString()
        remoteUser = user
        callId = id
        outgoing = true
        videoCall.value = video
        callState.value = Outgoing(user, false)
        CallService.start(context)
        scope.launch { startCallJob(this@CallManager, user, id, video) }
    }

    /**
     * Asks the server for TURN credentials and builds the connection with one audio track. If the
     * TURN request fails, the error is logged and the connection is built with no ICE servers.
     */
    suspend fun createConnection(peer: String, id: String): PeerConnection {
        val servers = mutableListOf<PeerConnection.IceServer>()
        try {
            val body = ApiService.turnRequest()

            if (body != null) {
                val urls = body.getJSONArray("urls")
                if (urls.length() > 0) {
                    // The server is added only when urls is non-empty. A missing username or
                    // credential throws, the catch logs it, and no servers are used.
                    val list = (0 until urls.length()).map { urls.getString(it) }
                    servers.add(
                        PeerConnection.IceServer.builder(list).setUsername(body.getString("username"))
                            .setPassword(body.getString("credential")).createIceServer()
                    )
                }
            }
        } catch (t: Throwable) {
            Log.i("ACME", "turn: ${t.message}")
        }
        // The call may have ended during the network wait. Throwing a CancellationException ends
        // the calling coroutine as cancelled rather than failed.
        if (!isActiveCall(id)) throw CancellationException("call $id is over")
        // Relay-only transport is used only when relay is enabled and a TURN server was actually
        // obtained; otherwise all candidate types are allowed.
        val strict = AppAccessor.messenger.isRelayEnabled() && servers.isNotEmpty()
        val config = PeerConnection.RTCConfiguration(servers).apply {
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            if (strict)
                iceTransportsType = PeerConnection.IceTransportsType.RELAY
        }
        val factory2 = getFactory()
        val connection = factory2.createPeerConnection(config, CallPeerObserver(this@CallManager,peer,id)) ?: error("no peer connection")
        audioSource = factory2.createAudioSource(MediaConstraints())
        val track = factory2.createAudioTrack("audio0", audioSource)
        // Applies any mute chosen before the track existed.
        track.setEnabled(!micMuted.value)
        connection.addTrack(track, listOf("acme"))
        audioTrack = track
        getAudioManager().mode = AudioManager.MODE_IN_COMMUNICATION
        peerConnection = connection
        return connection
    }

    /**
     * Clears pendingVideo and does nothing if the state already matches or no call exists. Turning
     * video on needs cameraReady and a video transceiver, and otherwise shows a status message.
     * The peer is told only after the camera starts successfully.
     */
    fun setVideoEnabled(on: Boolean) {
        pendingVideo = false
        if (on == videoOn.value || callId == null) return
        if (on && (!cameraReady.value || videoTransceiver == null)) {
            videoStatus.value = "${remoteUser?.let { AppAccessor.messenger.displayName(it) } ?: "They"} has an older ACME without video"
            return
        }
        if (on) {
            if (!startCamera()) {
                videoStatus.value = "Camera isn't available"
                return
            }
            // Video moves audio to the speaker unless a headset is connected or the user chose a
            // route.
            selectAudioRoute()
        } else {
            detachVideoTrack()
        }
        videoOn.value = on
        sendVideoState()
    }

    fun sendVideoState() {
        val peer = remoteUser ?: return
        val state = callState.value
        // Sends only while Connecting or Active.
        if (state is Active || state is Connecting) sendSignal(peer, "video", { it.put("on", videoOn.value) })
    }

    /**
     * Returns when no screen is being shared. Otherwise it puts the camera's current track back on
     * the sender; that track may be null if the camera is off.
     */
    fun stopScreenShare() {
        if (!cameraActive.value) return
        cameraActive.value = false
        try { videoTransceiver?.sender?.setTrack(videoHolder.localVideoTrack.value, false) } catch (_: Throwable) {}
        projection.stop()
        unshareScreen(context)
        sendVideoState()
    }

    @JvmName("applyVideoBitrate")
    fun applyVideoBitrate(): Result<Unit> = runCatching {
        val sender = videoTransceiver?.sender ?: return@runCatching
        val params = sender.parameters
        if (params.encodings.isEmpty()) return@runCatching
        params.degradationPreference = RtpParameters.DegradationPreference.BALANCED
        params.encodings.forEach {
            it.maxBitrateBps = if (AppAccessor.messenger.isRelayEnabled()) {
                1_000_000
            } else 1_500_000

            it.maxFramerate = 30
        }
        sender.setParameters(params)
    }

    fun parseFingerprint(sdp: String): String {
        // Takes only the first sha-256 fingerprint line; for example "a=fingerprint:sha-256 ab:cd"
        // yields "AB:CD".
        val fingerprint = Regex("a=fingerprint:sha-256 ([0-9A-Fa-f:]+)").find(sdp)?.groupValues?.get(1)
        // An SDP without that line or without the UDP/TLS/RTP/SAVPF profile is rejected with a
        // SecurityException.
        if (fingerprint == null || "UDP/TLS/RTP/SAVPF" !in sdp) throw SecurityException("call without DTLS-SRTP")
        return fingerprint.uppercase()
    }

    /**
     * Restarts ICE and sets a new local description. It sends that description as "reoffer" only
     * if the call is still active; any error is only logged.
     */
    suspend fun restartIce(peer: String, id: String) {
        val pc = peerConnection ?: return
        try {
            pc.restartIce()
            val offer = createOfferOrAnswer(pc, true)
            setLocalDescription(pc, offer)

            if (isActiveCall(id)) sendSignal(peer, "reoffer") { it.put("sdp", offer.description) }
        } catch (t: Throwable) {
            Log.i("ACME", "ice restart: ${t.message}")
        }
    }

    /**
     * On API 31+, turning on uses the built-in speaker if one is listed. If none is listed,
     * routing stays the same but speakerOn still reads true. audioRoute is then read back from the
     * system.
     */
    fun setSpeakerphone(on: Boolean) {
        speakerOn.value = on
        if (Build.VERSION.SDK_INT >= 31) {
            if (on) {

                val speaker = getAudioManager().availableCommunicationDevices
                .firstOrNull { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
                if (speaker != null) getAudioManager().setCommunicationDevice(speaker)
            } else getAudioManager().clearCommunicationDevice()
        } else getAudioManager().isSpeakerphoneOn = on
        audioRoute.value = getAudioRoute(context)
    }

    // Sends call audio to the chosen output; selectAudioRoute then leaves the choice alone.
    fun setAudioRoute(route: AudioRoute) {
        speakerOverride = true
        val am = getAudioManager()
        if (Build.VERSION.SDK_INT >= 31) {
            // Uses the first device whose type maps to the route; with none, it clears the choice
            // and leaves routing to the system.
            val device = am.availableCommunicationDevices.firstOrNull { audioRouteForDeviceType(it.type) == route }
            if (device != null) runCatching { am.setCommunicationDevice(device) } else am.clearCommunicationDevice()
        } else if (route == AudioRoute.BLUETOOTH) {
            am.isSpeakerphoneOn = false
            runCatching { am.startBluetoothSco(); am.isBluetoothScoOn = true }
        } else {
            if (am.isBluetoothScoOn) runCatching { am.isBluetoothScoOn = false; am.stopBluetoothSco() }
            am.isSpeakerphoneOn = route == AudioRoute.SPEAKER
        }
        // speakerOn follows the requested route, not the device actually chosen.
        speakerOn.value = route == AudioRoute.SPEAKER
        audioRoute.value = route
    }

    // Switches to the speaker unless a headset or Bluetooth output is connected
    fun selectAudioRoute() {
        // Leaves the route alone after a manual choice or when the speaker is already on.
        if (speakerOverride || speakerOn.value) return
        val deviceList = context.getSystemService(AudioManager::class.java).getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        // Returns without switching if any output is a wired or USB headset, a Bluetooth SCO
        // device or a Bluetooth A2DP device; other mapped types do not stop the switch.
        for (device in deviceList) if (when (device.type) {
            
                    AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET -> AudioRoute.HEADSET
                    AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLE_HEADSET -> AudioRoute.BLUETOOTH
                    AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> AudioRoute.PHONE
                    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> AudioRoute.SPEAKER
                    else -> null
                    
                    } == AudioRoute.HEADSET || device.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || device.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) return
        setSpeakerphone(true)
    }

    /**
     * Example: after hangUp the id is in recent, so this returns false even though callId still
     * holds it.
     */
    fun isActiveCall(id: String?) = id != null && callId == id && id !in recent && callState.value !is CallState.Idle && callState.value !is Ended

    fun startCamera(): Boolean {
        // Returns false when capture cannot start.
        val track = videoHolder.startCapture(1280, 720, 30) ?: return false
        // While the screen is shared, the screen track stays on the sender; stopScreenShare puts
        // the camera track back later.
        if (!cameraActive.value) videoTransceiver?.sender?.setTrack(track, false)
        applyVideoBitrate()
        return true
    }

    /**
     * Leaves the sender alone while the screen is shared, but always releases the camera.
     */
    fun detachVideoTrack() { if (!cameraActive.value) try { videoTransceiver?.sender?.setTrack(null, false) } catch (_: Throwable) {}
        videoHolder.release() }

    // Set when the peer's chat was opened from the call screen.
    @JvmField var chatOpenRequested = false

    // Set when the call screen went to the background with the camera on, so it can resume it.
    @JvmField var cameraPausedInBackground = false

    // The peer takes video and the call has a video transceiver to send it on.
    fun canUseCamera() = cameraReady.value && videoTransceiver != null

    /**
     * Brings the camera in line with videoOn after the screen set it, and tells the peer. A camera
     * that fails to start turns video off again.
     */
    fun applyCamera() {
        // A camera that fails to start flips videoOn back, so the next line detaches and the peer
        // is told video is off.
        if (videoOn.value && !startCamera()) videoOn.value = false
        if (!videoOn.value) detachVideoTrack()
        sendVideoState()
    }

    // Sends the screen in place of the camera; ScreenShareCoroutine holds the steps.
    fun startScreenShare(intent: Intent) {
        // Launches and returns at once; the sharing steps run in the coroutine.
        scope.launch(block = ScreenShareCoroutine(this, intent, null) as suspend CoroutineScope.() -> Unit)
    }

    // Entry point for a decrypted {"t":"call"} event from the message path.
    suspend fun onSignal(message: JSONObject, from: String, receivedAt: Long) {
        IncomingSignalHandler(this, message, from, receivedAt).handle()
    }

    /** Opens the call screen calling [user] (a voice call), as a call link's owner once the server has named them. */
    fun joinCall(user: String) {
        // The flag is required to start an activity from a context that is not an Activity.
        context.startActivity(Intent(context, com.evdezo.chat.call.CallActivity::class.java).putExtra("call_user", user)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
