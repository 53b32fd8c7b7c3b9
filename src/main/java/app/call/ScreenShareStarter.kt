/*
 * Starts screen capture for a group call and routes it to peers. On failure it reports an error
 * through cameraError and stops CallService. On success it flags sharing, caps each peer's bitrate
 * and broadcasts the video state.
 */
package app.call

import android.content.Intent
import com.evdezo.chat.call.CallService

class ScreenShareStarter(private val intent: Intent, private val groupCall: GroupCallManager) {

    public fun run() {
        val videoTrack = groupCall.projection.start(intent, groupCall::stopVideo)
        if (videoTrack == null) {
            groupCall.cameraError.value = "Screen sharing didn't start"
            CallService.stop(groupCall.context)
            return
        }

        groupCall.screenShareOn.value = true
        for (peerHolder in groupCall.peerConnections.values) {
            // Only peers with transceiver set get the screen track, but limitBitrate runs for
            // every peer.
            if (peerHolder.transceiver) peerHolder.streams?.sender?.setTrack(videoTrack, false)
            GroupCallManager.limitBitrate(peerHolder)
        }
        groupCall.broadcastVideoState()
    }
}
