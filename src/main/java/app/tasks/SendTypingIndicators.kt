package app.tasks

import kotlin.text.Charsets.UTF_8
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

private class SendTypingIndicators(
    private val users: List<String>,
    private val client: AccountManager,
    private val message: JSONObject,
) {
  suspend operator fun invoke() {
    for (user in users) {
      // A failure for one recipient doesn't stop the others.
      runCatching {
        // Recipients without an existing session are skipped; the lock is released before the
        // network send.
        val ready =
            client.mutex.withLock {
              client.client.protocolStore.containsSession(client.client.address(user))
            }
        if (!ready) return@runCatching
        val body =
            client.mutex.withLock {
              client.client.encryptMessage(user, "$message".toByteArray(UTF_8))
            }
        client.api.send(
            JSONObject()
                .put("op", "send")
                .put("cid", "typing|$user|${client.newUuid().takeLast(6)}")
                .put("to", user)
                .put("body", body.encodeBase64())
        )
      }
    }
  }
}
