package app.chat.ui

/** The password rule of the sign-up and login forms (MultiLambda kind 0). */
object TgComposable {
    /** The form's error text for [password] and its repetition [confirm], or null when both pass. */
    fun validatePassword(password: String, confirm: String): String? = when {
        password.length < 8 -> "The password needs at least 8 characters"
        password != confirm -> "The passwords do not match"
        else -> null
    }
}
