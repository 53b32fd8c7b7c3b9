package app.tasks

/**
 * A null key removes the stored entry rather than writing an empty value.
 */
internal suspend fun AccountManager.cleanReferences(key: String?) {
    if (key == null) {
        database.deleteKv("my_es")
    } else {
        database.putStringKv("my_es", key)
    }
    database.bumpVersion()
    database.deleteKv("es_me_ref")
    database.clearProfileSent()
    database.bumpVersion()
    // Only contacts that already have a chat get the profile again
    for (contact in database.getAllContacts()) {
        if (database.getChat("u:" + contact.username) != null) {
            sendProfile(contact.username)
        }
    }
    // Runs after all profiles are queued.
    flushOutbox(false)
}
