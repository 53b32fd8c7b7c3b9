package app.tasks

import android.util.Log
import org.json.JSONObject

class SendControlJob(
    private val timeoutMs: Long,
    private val client: AccountManager,
    private val payloads: List<String>,
    private val payload: JSONObject,
) {
    suspend fun run() {
        // With a timeout the id carries the expiry time after the uuid, where flushOutbox reads it: now 1000 plus
        // 500 gives "ctl:x<uuid>:1500".
        val msgId = if (timeoutMs > 0) "ctl:x${AccountManager.newUuid()}:${System.currentTimeMillis() + timeoutMs}"
        else "ctl:${AccountManager.newUuid()}"
        runCatching {
            client.sendToUsers(msgId, payloads, payload)
        }.onFailure { err ->
            Log.w("EVDEZO", "control: " + err.message)
        }
        // Runs even when sending failed, since that error is only logged.
        client.flushOutbox(false)
    }
}
