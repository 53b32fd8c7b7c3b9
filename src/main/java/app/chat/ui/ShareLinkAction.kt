/*
 * Runs one of three click actions chosen by kind: stopping recovery, copying an add link to the
 * clipboard, or opening a share chooser with that link. The three-argument constructor always
 * selects kind 0. For every other kind, state holds the contact code, and a null code makes the
 * action do nothing.
 */
package app.chat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import app.tasks.AccountManager

// kind 0: stop recovery, kind 1: copy the add link, otherwise: share the add link.
class ShareLinkAction(private val state: MutableState<*>, private val context: Context,
                      private val messenger: AccountManager, private val kind: Int) : () -> Unit {
    constructor(messenger: AccountManager, context: Context, state: MutableState<*>) : this(state, context, messenger, 0)

    override fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (state as MutableState<Boolean>).value = false
                messenger.recoveryProgress.value = 0L
                Toast.makeText(context, LanguageManager.translate("Recovery stopped"), Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val code = state.value as String?
                if (code != null) {
                    context.getSystemService(ClipboardManager::class.java)
                        .setPrimaryClip(ClipData.newPlainText("RA1 link", "ra1://add/$code"))
                    Toast.makeText(context, LanguageManager.translate("Link copied"), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val code = state.value as String?
                if (code != null) {
                    // The lock is marked unlocked before the chooser activity is started.
                    AppAccessor.lock.unlocked = true
                    val intent = Intent("android.intent.action.SEND").setType("text/plain")
                    // The same code appears twice in the shared text, once inside the link and
                    // once on its own.
                    context.startActivity(Intent.createChooser(intent.putExtra("android.intent.extra.TEXT",
                        "Message me on RA1: ra1://add/$code  (or paste the code $code in New chat)"), "Share my link"))
                }
            }
        }
    }
}
