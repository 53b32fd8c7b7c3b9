/*
 * Reloads the database, sends the profile to each contact that already has a "u:" chat, then
 * flushes the outbox with false.
 */
package app.tasks

internal class PendingItemsSync(private val host: AccountManager) {
  internal suspend fun run() {
    host.database.load()
    val profiled = host.database.getAllContacts().listIterator(0)
    while (profiled.hasNext()) {
      val contact = profiled.next()
      if (host.database.getChat("u:${contact.username}") != null) host.sendProfile(contact.username)
    }
    host.flushOutbox(false)
  }
}
