package app.chat.ui

import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

// Enregistre le groupe du chat avec le brouillon, sans espaces de bord, comme titre.
internal class SubmitTextCoroutine(
    private val `$repository`: AccountManager,
    private val `$chat`: Chat,
    private val `$draft`: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // members is cast to ArrayList, so any other list type throws ClassCastException. A draft
        // of only spaces becomes an empty title.
        StickerChatHelper.createGroup(
            `$repository`,
            `$chat`.id,
            `$draft`.value.trim(),
            `$chat`.members as ArrayList<String>,
        )
    }

}
