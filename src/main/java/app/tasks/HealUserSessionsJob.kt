/*
 * Clears one user's protocol sessions while holding the service mutex, then delivers a heal notice
 * to that user alone.
 */
package app.tasks

import org.json.JSONObject

class HealUserSessionsJob(
    private val service: AccountManager,
    private val userKey: String
) {
    suspend fun run() {
        val mutex = service.mutex
        mutex.lock(null)

        try {
            service.client.protocolStore.deleteAllSessions(userKey)
        } finally {
            // The unlock sits in finally, so the mutex is still released if the session delete
            // throws.
            mutex.unlock(null)
        }

        val recipients = listOf(userKey)
        val json = JSONObject().put("t", "heal")
        service.launchDelivery(recipients, json, 0L)
    }
}
