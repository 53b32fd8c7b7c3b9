/*
 * Validates one incoming group-call signal and applies it to the shared GroupCallManager state.
 * run first checks the group and call ids and that both the sender and the current user belong to
 * the group chat. It then works out whether the signal concerns the call now in progress and
 * branches on the "a" action. "ring" may start ringing with a ringtone, notification, call screen
 * and timeout; "offer", "answer" and "ice" drive WebRTC negotiation per peer; the remaining
 * actions maintain membership and the mesh. refreshMembers adds the sender to the member set
 * tracked per group in groupCallIds.
 */
package app.call

import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import app.backup.ClockSkew
import app.backup.AppAccessor
import app.tasks.ActionDispatcher
import app.tasks.NotificationHelper
import com.evdezo.chat.call.GroupCallActivity
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * Handles one group-call signal received from a member and updates GroupCallManager's shared state.
 */
class GroupSignalHandler(
    private val message: JSONObject,
    private val fromId: String,
    private val groupCall: GroupCallManager,
    private val timestampMs: Long
) {
    suspend fun run() {
        val groupId = message.optString("g")
        val callId = message.optString("id")
        if (groupId.isEmpty() || callId.isEmpty()) return
        // Group chats are looked up under the "g:" prefix, and a signal for an unknown group is
        // dropped.
        val chat = (AppAccessor.database.getChat("g:" + groupId)) ?: return
        // Signals from non-members, or arriving while the current user is not a member, are
        // ignored.
        if (fromId !in chat.members) return
        if (GroupCallManager.getCurrentUserId() !in chat.members) return
        // isActiveCall is true only in an InCallState for this exact group and call id; the
        // negotiation branches require it, so signals for a ringing or older call never touch
        // peers.
        val isActiveCall = groupCall.groupId == groupId && groupCall.activeCallId == callId &&
            groupCall.callState.value is InCallState
        when (message.optString("a")) {
            "ring" -> { // a member is ringing the group
                // A ring for a call already in recentMissedCalls is ignored, so it cannot ring a
                // second time.
                if (callId in groupCall.recentMissedCalls) return
                if (isActiveCall) return
                val ringing = groupCall.callState.value as? RingingState
                if (ringing?.id == callId) return // already ringing for this call
                // A member recorded as having left this call (see "leave") cannot make it ring
                // again.
                if (fromId in (groupCall.awaitingMembers[callId] ?: emptySet())) return
                // The ringer is recorded as a member even when the ring is logged as missed or
                // ignored for a muted chat.
                refreshMembers(groupId, callId)
                when {
                    // A ring older than a minute counts as missed.
                    System.currentTimeMillis() + ClockSkew.offset - timestampMs > 60_000L -> {
                        GroupCallManager.saveCallMessage(groupId, "Missed group call", fromId, isOutgoing = false)
                    }
                    groupCall.isInCall() -> {
                        GroupCallManager.saveCallMessage(groupId, "Missed group call (you were busy)", fromId, isOutgoing = false)
                    }
                    chat.muted -> return // muted group: no ringing
                    else -> {
                        // Group and call ids are set before RingingState, so later signals for
                        // this call match the ringing check and isActiveCall's id comparison.
                        groupCall.groupId = groupId
                        groupCall.activeCallId = callId
                        groupCall.callState.value = RingingState(groupId, callId, fromId)
                        // The ringtone plays unless the "notif_ring" setting is exactly "0";
                        // runCatching swallows any failure to get or play it, so the notification
                        // and call screen still follow.
                        if (AppAccessor.messenger.database.getStringKv("notif_ring") != "0") {
                            runCatching {
                                groupCall.ringtone = RingtoneManager.getRingtone(
                                    groupCall.context,
                                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                                )?.apply {
                                    // Looping is enabled only on API 28 and above, where isLooping
                                    // exists; older devices play the tone once.
                                    if (Build.VERSION.SDK_INT >= 28) isLooping = true
                                    play()
                                }
                            }
                        }
                        NotificationHelper.showCallNotification(groupCall.context, "${chat.title} · group call", true)
                        groupCall.context.startActivity(Intent(groupCall.context, GroupCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        // SessionTimeout runs in the manager's scope, and its job is kept in
                        // ringtoneJob on the manager.
                        groupCall.ringtoneJob = groupCall.scope.launch { SessionTimeout(groupCall).run() }
                    }
                }
            }
            "offer" -> {
                if (!isActiveCall) return
                // acceptOffer receives the whole message as well as the SDP.
                groupCall.acceptOffer(fromId, message.getString("sdp"), message)
            }

            "answer" -> {
                if (!isActiveCall) return
                // An answer is used only once per peer: onDispatched marks that the remote
                // description is set, so repeats are dropped.
                val peer = groupCall.peerConnections[fromId] ?: return
                if (peer.onDispatched) return
                val answerSdp = message.getString("sdp")
                // An answer whose SDP fails hasDtlsFingerprint tears the peer down instead of
                // being applied.
                if (!groupCall.hasDtlsFingerprint(answerSdp)) {
                    groupCall.removePeer(fromId)
                    return
                }
                try {
                    setRemoteDescription(
                        peer.connection,
                        SessionDescription(SessionDescription.Type.ANSWER, message.getString("sdp"))
                    )
                } catch (e: Throwable) {
                    // If applying the answer throws, retryConnection takes over and the peer stays
                    // undispatched.
                    groupCall.retryConnection(fromId)
                    return
                }
                // Set only after the remote description succeeds; from now on the "ice" branch
                // adds candidates directly instead of queueing them.
                peer.onDispatched = true
                // Candidates queued while waiting for the answer are added in arrival order, then
                // the queue is emptied.
                for (candidate in peer.pendingCandidates) {
                    peer.connection.addIceCandidate(candidate)
                }
                peer.pendingCandidates.clear()
                // needsCameraRestart needs both flags: "v" 0 with "cam" true gives transceiver
                // false and needsCameraRestart false.
                peer.transceiver = message.optInt("v") == 1
                peer.needsCameraRestart = peer.transceiver && message.optBoolean("cam")
                peer.isStable = message.optBoolean("screen")
                // A peer without transceiver gets its video sender's track cleared; failures are
                // swallowed.
                if (!peer.transceiver) { // audio-only peer: stop sending a camera track
                    runCatching { peer.streams?.sender?.setTrack(null, false) }
                }
                groupCall.updateRemoteTracks()
            }

            "ice" -> {
                if (!isActiveCall) return
                val candidate = IceCandidate(message.getString("mid"), message.getInt("idx"), message.getString("cand"))
                val peer = groupCall.peerConnections[fromId]
                // With no peer yet the candidate goes to the manager-level pendingIceCandidates
                // keyed by sender; otherwise it is added now or queued on the peer until the
                // answer arrives.
                if (peer == null) {
                    groupCall.pendingIceCandidates.getOrPut(fromId) { mutableListOf() }.add(candidate)
                } else if (peer.onDispatched) {
                    peer.connection.addIceCandidate(candidate)
                } else {
                    peer.pendingCandidates.add(candidate)
                }
            }

            "video" -> {
                // A participant turned their video on/off, or started/stopped screen-sharing.
                if (!isActiveCall) return
                groupCall.peerConnections[fromId]?.let { peer ->
                    peer.needsCameraRestart = peer.transceiver && message.optBoolean("on")
                    peer.isStable = message.optBoolean("screen")
                    groupCall.updateRemoteTracks()
                }
            }

            "join" -> { // a participant (new or rejoining) is ready
                // Membership is refreshed before the active check, so tracked members update even
                // when we are not in this call.
                refreshMembers(groupId, callId)
                if (!isActiveCall) return
                val fallbackId = message.optString("j")
                // A non-empty "j" equal to the one stored for this sender is a repeated join;
                // without "j", a sender already flagged ready in peerReadyFlags is skipped
                // instead.
                if (fallbackId.isNotEmpty() && groupCall.joinIds[fromId] == fallbackId) return // same join seen again
                if (fallbackId.isEmpty() && groupCall.peerReadyFlags.value[fromId] == true) return
                groupCall.joinIds[fromId] = fallbackId
                groupCall.retryCounts.remove(fromId)
                // retryCounts is cleared and any old peer removed, so the rejoin starts from a
                // fresh connection.
                groupCall.removePeer(fromId) // tear down any old peer connection, then (re)build
                // Counts existing peers plus ourselves: with 7 peers, 7 + 1 = 8 reaches the cap,
                // so the joiner gets "full" and no connection.
                if (groupCall.peerConnections.size + 1 >= 8) { // mesh cap is 8 people total
                    groupCall.sendSignal(listOf(fromId), "full", ActionDispatcher(15))
                    return
                }
                // The lower id dials; otherwise answer with "here".
                if (GroupCallManager.getCurrentUserId() < fromId) groupCall.sendOffer(fromId) else groupCall.sendSignal(listOf(fromId), "here", ActionDispatcher(15))
            }

            "here" -> { // someone in the call replied to our "join": learn them and dial if we are the lower id
                refreshMembers(groupId, callId)
                // Dials only when our id is lower and no connection to the sender exists, so a
                // repeated "here" does not start a second offer.
                if (isActiveCall && GroupCallManager.getCurrentUserId() < fromId && fromId !in groupCall.peerConnections) groupCall.sendOffer(fromId)
            }

            "full" -> {
                // "full" matters only while in this call and not yet connected to the sender; the
                // message surfaces through cameraError.
                if (isActiveCall && fromId !in groupCall.peerConnections) {
                    groupCall.cameraError.value = "This group call is full (8 people)"
                    if (groupCall.peerConnections.isEmpty()) groupCall.leaveCall() // nobody else here: back out
                }
            }

            "alive" -> { // re-add the member unless it is known to have left this call
                // A member recorded as having left this call is not re-added.
                if (fromId !in (groupCall.awaitingMembers[callId] ?: emptySet())) refreshMembers(groupId, callId)
            }

            "leave" -> { // `fromId` left call `callId`
                // Remember it so a later "ring" for that call from the same member is ignored.
                groupCall.awaitingMembers.getOrPut(callId) { HashSet() }.add(fromId)
                // Keeps awaitingMembers at no more than 20 calls by removing whichever key the map
                // yields first.
                while (groupCall.awaitingMembers.size > 20) {
                    groupCall.awaitingMembers.remove(groupCall.awaitingMembers.keys.first())
                }
                val tracked = groupCall.groupCallIds.value[groupId]
                // The leaver is removed from tracked members only if the group is tracking this
                // same call.
                if (tracked != null && tracked.first == callId) groupCall.updateGroupMembers(groupId, callId, tracked.second - fromId)
                if (isActiveCall) groupCall.removePeer(fromId)
                val ringing = groupCall.callState.value as? RingingState
                // While still ringing for this call, handleMissedCall runs once no tracked members
                // remain, including when none are tracked.
                if (ringing?.id == callId) { // the ringing call may have ended
                    val remainingMembers = groupCall.groupCallIds.value[groupId]?.second ?: emptySet()
                    if (remainingMembers.isEmpty()) groupCall.handleMissedCall()
                }
            }
        }
    }

    /**
     * Adds [fromId] to the tracked members of the call, starting from an empty set when the group tracks another call.
     */
    private fun refreshMembers(groupId: String, callId: String) {
        // Members carry over only if the group tracks this call id: tracked ("c1", {x}) with
        // callId "c2" yields {fromId}, not {x, fromId}.
        val cached = groupCall.groupCallIds.value[groupId]?.takeIf { it.first == callId }?.second.orEmpty()
        groupCall.updateGroupMembers(groupId, callId, cached + fromId)
    }
}
