package app.tasks

/** A request from [user] to chat, which the account accepts (HandleRequestCoroutine) or blocks (UserActionCallback). */
data class ContactRequest(val user: String)
