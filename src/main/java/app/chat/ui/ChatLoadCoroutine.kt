package app.chat.ui

import app.backup.loadChat

// Lance le traitement avec un gestionnaire construit sur les trois états.
internal class ChatLoadCoroutine(
    private val `$messages`: H0.h0_2,
    private val `$input`: H0.h0_2,
    private val `$query`: H0.h0_2,
) : suspend (m1.C_2) -> Unit {
    /**
     * Each call builds a new handler over the same three states and passes it to loadChat.
     */
    override suspend operator fun invoke(scope: m1.C_2) {
        loadChat(scope, l0.f1_2(false, ChatLoadHandler(`$messages`, `$input`, `$query`), null))
    }

}
