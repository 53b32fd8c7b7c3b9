/*
 * Bundles three contact-screen actions chosen by variant: 0 blocks a request's user, 1 launches
 * handling of a request, and any other value adds a sticker pack and finds a sticker. Each branch
 * casts the untyped slots its own way, so callers must fill them in that order.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.backup.AppAccessor
import app.backup.StickerChatHelper
import app.tasks.AccountManager
import app.tasks.PackPreview
import app.tasks.ContactRequest
import app.tasks.SetBlockedCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action shared by the contact screens; [variant] selects which action runs.
 */
@Suppress("UNCHECKED_CAST")
class UserActionCallback(
    private val target: Any?,
    private val subject: Any?,
    private val items: Any?,
    private val extra: Any?,
    private val variant: Int,
) : () -> Unit {

    /**
     * Fixes variant 1 and reorders the arguments into the slots, with accounts as target and the
     * scope as extra.
     */
    constructor(
        scope: CoroutineScope,
        accounts: AccountManager,
        requests: SnapshotStateList<ContactRequest>,
        request: ContactRequest,
    ) : this(accounts, request, requests, scope, 1)

    override fun invoke() {
        when (variant) {
            0 -> {
                val request = subject as ContactRequest
                val user = request.user
                val accounts = target as AccountManager
                // Blocking runs in the accounts scope without being awaited; then every request
                // from the same user, not only this one, leaves the list.
                accounts.scope.launch(block = SetBlockedCoroutine(accounts, user, true))
                (items as SnapshotStateList<ContactRequest>).removeAll { it.user == request.user }
                val message = "@" + request.user + " blocked"
                val context = extra as Context
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val requests = items as SnapshotStateList<ContactRequest>
                val request = subject as ContactRequest
                val accounts = target as AccountManager
                (extra as CoroutineScope).launch(block = HandleRequestCoroutine(accounts, requests, request))
            }
            else -> {
                // Default action: adds the sticker pack if it is not added yet, then looks up the
                // tapped sticker in it.
                val accounts = AppAccessor.messenger
                val contact = target as PackPreview
                // The pack is imported only when hasStickerPack reports it absent.
                if (!StickerChatHelper.hasStickerPack(accounts, contact.id)) {
                    StickerChatHelper.importPack(AppAccessor.messenger, contact)
                }
                val db = AppAccessor.database
                // Keep only word characters and dashes for the lookup key
                val cleaned = Regex("[^\\w-]").replace(contact.id, "")
                // The key is the cleaned pack id cut to 32 characters, an underscore, then the
                // sticker string: pack "a.b-c" with sticker "7" gives "ab-c_7".
                val found = db.findSticker(cleaned.take(32) + "_" + (subject as String))
                // The result callback and then the closing callback run only when a sticker is
                // found.
                if (found != null) {
                    (items as (Any?) -> Unit).invoke(found)
                    (extra as () -> Unit).invoke()
                }
            }
        }
    }
}
