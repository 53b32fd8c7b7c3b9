package app.call

import app.webrtc.callback.CallbackContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

// Pool of 64 emoji.
val emojis: List<String> = listOf(
    "🐶", "🐱", "🦊", "🐼", "🐨", "🐯", "🦁", "🐸",   // animals
    "🐵", "🐔", "🐧", "🐦", "🦉", "🐺", "🐴", "🦄",   // animals cont.
    "🐝", "🦋", "🐢", "🐙", "🐬", "🐳", "🦀",           // sea & insects
    "🌵", "🌲", "🌻", "🍄",                               // nature
    "🌙", "⭐", "🔥", "🌈",                               // sky & fire
    "❄️", "🍎", "🍌", "🍇", "🍓", "🍒", "🍍", "🥥",
    "🌽", "🍕", "🍔", "🍩", "🎂",                        // food
    "⚽", "🏀", "🎸", "🎧",                               // activities
    "🚀", "✈️", "🚗", "⛵", "🏠",                        // vehicles & places
    "⏰", "💡", "🔑", "🔒",                               // objects
    "💎", "🎁", "📷", "📚", "✏️", "🧭", "⚓"
)

/**
 * Create an offer or answer and suspend until the SDP is available.
 * The SDP is NOT set as local description; that is done separately
 * via [setLocalDescription].
 */
suspend fun createOfferOrAnswer(
    pc: PeerConnection,
    isOffer: Boolean
): SessionDescription = suspendCancellableCoroutine { cont ->
    // Mode 2: observer for SDP creation.
    val observer = CallbackContinuation(cont, 2)
    // A fresh constraint set is built per call, and the same audio-receive flag is applied to
    // offers and answers alike.
    val constraints = MediaConstraints()
    constraints.mandatory.add(
        MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")
    )
    if (isOffer) {
        // Only the observer holds cont, so the coroutine resumes solely through its callbacks.
        // Cancelling the caller does not stop the pending offer or answer, since no cancellation
        // handler is registered.
        pc.createOffer(observer, constraints)
    } else {
        pc.createAnswer(observer, constraints)
    }
}

/** Set the SDP as local description. */
suspend fun setLocalDescription(pc: PeerConnection, sdp: SessionDescription) =
    setDescription(pc, isLocal = true, sdp)

/** Set a received remote SDP on the peer connection. */
suspend fun setRemoteDescription(pc: PeerConnection, sdp: SessionDescription) =
    setDescription(pc, isLocal = false, sdp)

/**
 * Both wrappers share this. isLocal picks the target side, and the caller resumes only through the
 * observer.
 */
suspend fun setDescription(
    pc: PeerConnection,
    isLocal: Boolean,
    sdp: SessionDescription
) = suspendCancellableCoroutine<Unit> { cont ->
    // Mode 3: observer for setting a description.
    val observer = CallbackContinuation(cont, 3)
    if (isLocal) {
        pc.setLocalDescription(observer, sdp)
    } else {
        pc.setRemoteDescription(observer, sdp)
    }
}
