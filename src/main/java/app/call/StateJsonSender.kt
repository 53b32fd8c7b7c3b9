/*
 * Fills the given JSON object. Mode 0 writes "on", which is true when the camera or screen share
 * is active, plus the "screen" flag. Any other mode writes the call session id under "j".
 */
package app.call

import org.json.JSONObject

internal class StateJsonSender(
    private val viewModel: GroupCallManager,
    private val mode: Int) : Function1<JSONObject, Unit> {

        override fun invoke(nc: JSONObject) {
            if (mode == 0) {
                val on = viewModel.cameraOn.value || viewModel.screenShareOn.value
                nc.put("on", on)
                nc.put("screen", viewModel.screenShareOn.value)
            } else {
                nc.put("j", viewModel.callSessionId)
            }
        }

}
