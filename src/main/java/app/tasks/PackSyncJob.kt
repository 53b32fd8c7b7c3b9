/*
 * Clears the profile-sent marks, resends the profile to each contact with a "u:" chat, then
 * flushes the outbox.
 */
package app.tasks

class PackSyncJob(private val store: AccountManager) {

    suspend fun run() {
        store.database.clearProfileSent()
        for (friend in store.database.getAllContacts()) {
            if (store.database.getChat("u:" + friend.username) != null) {
                store.sendProfile(friend.username)
            }
        }
        store.flushOutbox(false)
    }
}
