/*
 * Writes an ICE candidate's mid, m-line index and SDP string into a signalling JSON payload.
 */
package app.call

import org.json.JSONObject
import org.webrtc.IceCandidate

class CandidateSignal(private val candidate: IceCandidate) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        data.put("mid", candidate.sdpMid)
        data.put("idx", candidate.sdpMLineIndex)
        data.put("cand", candidate.sdp)
    }
}
