package app.backup

import app.tasks.AccountManager

/** Who a "contacts" audience (notes) reaches. */
object ContactLister {
    /** Usernames of the stored contacts, leaving out blocked ones and the user's own. */
    fun contacts(account: AccountManager): List<String> = account.database.getAllContacts()
        .filter { !it.blocked && it.username != account.getUsername() }.map { it.username }
}
