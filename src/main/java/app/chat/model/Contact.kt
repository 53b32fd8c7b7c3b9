/*
 * Immutable profile and display flags for one contact.
 */
package app.chat.model

data class Contact(
    val username: String,
    val name: String,
    val about: String,
    val avatar: String?,
    val blocked: Boolean,
    val premium: Boolean,
    val nameColor: Long,
    val sparkle: Boolean,
    val title: String,
    val shine: Boolean,
    val hideFwdName: Boolean,

    ) {
    /**
     * A blank or whitespace-only name falls back to the username, so a name of "  " shows the
     * username.
     */
    val displayName: String get() = if (!name.isBlank()) name else username
}
