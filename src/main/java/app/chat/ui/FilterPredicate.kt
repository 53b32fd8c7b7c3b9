/*
 * Tests a string against a Chat: mode 0 accepts non-owners, and any other mode accepts non-admins.
 */
package app.chat.ui

import app.chat.model.Chat

class FilterPredicate(val matcher: Chat, val mode: Int) : (String) -> Boolean {
    override fun invoke(it: String): Boolean = when (mode) {
        0 -> !matcher.isOwner(it)
        else -> !matcher.isAdmin(it)
    }
}
