package app.chat.ui

/**
 * Each run of the returned block wraps the same action in ActionInvoker.
 */
fun syncConversation(action: R6.a_2): suspend m1.C_2.() -> Unit = {
    l0.e1_2.d(this, null, ActionInvoker(action, 1), 7)
}
