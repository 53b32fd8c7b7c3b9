package app.chat.ui

/** The chat screen's handler for actions picked on a message; the screen sets it while shown. */
object MessageCallbacks {
    /** Called with the action and the message id. */
    var handler: (String, String) -> Unit = { _, _ -> }

    fun onMessageAction(action: String, messageId: String) = handler(action, messageId)
}
