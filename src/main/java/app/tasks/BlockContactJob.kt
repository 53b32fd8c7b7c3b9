/*
 * Sets or clears the blocked flag on one contact, bumps the database version and launches a note
 * to that user without waiting for it. Blocking re-registers the sealed access key only when
 * "sealed_ak" is stored; unblocking resets profile_sent, resends the profile and flushes the
 * outbox.
 */
package app.tasks

import kotlinx.coroutines.launch
import android.util.Log

class BlockContactJob(
    private val client: AccountManager,
    private val username: String,
    private val blocked: Boolean,
) {
    suspend fun run() {
        val database = client.database
        database.insertContact(username)
        // An UPDATE changes only rows that already exist; blocked is stored as 1 or 0.
        database.writableDatabase.execSQL(
            "UPDATE contacts SET blocked=? WHERE username=?",
            arrayOf(if (blocked) 1 else 0, username),
        )
        database.bumpVersion()
        client.scope.launch(block = { SendNoteCoroutine(username, blocked).run() })
        database.deleteKv("ak_$username")
        // Failures here are logged and not rethrown, so the flag change above still stands.
        runCatching {
            if (blocked) {
                if (database.getStringKv("sealed_ak") != null) {
                    SealedSenderManager.registerAccessKey(client)
                }
            } else {
                database.writableDatabase.execSQL(
                    "UPDATE contacts SET profile_sent=? WHERE username=?",
                    arrayOf(0, username),
                )
                client.sendProfile(username)
                client.flushOutbox(false)
            }
        }.onFailure { err ->
            Log.w("EVDEZO", "block: " + err.message)
        }
    }
}
