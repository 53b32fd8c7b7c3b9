/*
 * Sends a typing notice to each user by encrypting the given JSON for that recipient and posting
 * it with a "send" op. Users without an existing session are skipped.
 */
package app.tasks

import kotlin.text.Charsets.UTF_8
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

internal class SendTypingIndicators(
    private val users: List<String>,
    private val client: AccountManager,
    private val message: JSONObject,
) {
  suspend operator fun invoke() {
    for (user in users) {
      // A failure for one recipient doesn't stop the others.
      runCatching {
        val ready =
            client.mutex.withLock {
              client.client.protocolStore.containsSession(app.crypto.SignalSessionManager.addressOf(user))
            }
        if (!ready) return@runCatching
        val body =
            client.mutex.withLock {
              client.client.encryptMessage(user, "$message".toByteArray(UTF_8))
            }
        client.api.send(
            JSONObject()
                .put("op", "send")
                .put("cid", "typing|$user|${AccountManager.newUuid().takeLast(6)}")
                .put("to", user)
                .put("body", app.backup.Base64Codec.encodeBase64(body))
        )
      }
    }
  }
}
