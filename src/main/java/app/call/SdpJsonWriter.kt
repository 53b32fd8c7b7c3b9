/*
 * Acts as a function value that copies the session description's SDP text into the "sdp" field of
 * the JSON object it receives.
 */
package app.call

import org.json.JSONObject
import org.webrtc.SessionDescription

class SdpJsonWriter(private val description: SessionDescription, private val mode: Int) : (JSONObject) -> Unit {
    override fun invoke(obj: JSONObject) {
        when (mode) {
            0 -> obj.put("sdp", description.description)
            else -> obj.put("sdp", description.description)
        }
    }
}
