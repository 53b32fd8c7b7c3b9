/*
 * Handles one settings action per instance, chosen by mode. Most modes mirror the new value into
 * toggleState so the switch redraws, then write "1" or "0" under a key in the database key-value
 * store. Modes 8 and 10 launch a job on the store's scope only after that write, so the job starts
 * with the new value already stored.
 */
package app.chat.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import app.tasks.AccountManager
import app.account.SelectEmojiJob
import app.tasks.SetLastSeen
import app.account.SyncForwardNameJob
import app.backup.EmojiUtils
import kotlinx.coroutines.launch

/**
 * Settings callbacks selected by [mode]: 0 imports an emoji from a picked image, 1 selects an
 * emoji, the other modes store a toggle setting ("1" or "0") and update [toggleState].
 */
internal class SettingToggleHandler(
    private val settingsStore: AccountManager,
    private val toggleState: MutableState<Any?>,
    private val mode: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                // Any null or non-Uri argument does nothing. In this mode toggleState holds a
                // String that is passed on to the import.
                val uri = p1 as? Uri ?: return kotlin.Unit
                EmojiUtils.importEmojiFromUri(settingsStore, uri, toggleState.value as String)
                return kotlin.Unit
            }
            1 -> {
                val it = p1 as String
                settingsStore.scope.launch(block = SelectEmojiJob(settingsStore, it))
                // The state is reset to false right after the job is launched, without waiting for
                // the job to finish.
                toggleState.value = false
                return kotlin.Unit
            }
            in 2..7 -> {
                val enabled = p1 as Boolean
                // Modes 2–7 share one path and differ only in the key; the else branch cannot be
                // reached inside 2..7.
                val key = when (mode) {
                    2 -> "notif_groups"
                    3 -> "notif_preview"
                    4 -> "priv_relay"
                    5 -> "priv_receipts"
                    6 -> "priv_ime"
                    7 -> "priv_typing"
                    else -> return kotlin.Unit
                }
                // The cast lets a Boolean be stored through the Any? state. The UI updates before
                // the database write.
                @Suppress("UNCHECKED_CAST")
                (toggleState as MutableState<Boolean>).value = enabled
                settingsStore.database.putStringKv(key, if (enabled) "1" else "0")
                return kotlin.Unit
            }
            8 -> {
                // The switch shows the inverse of the stored setting
                val isOn = !(p1 as Boolean)
                toggleState.value = isOn
                // Passing true stores "0" and passing false stores "1".
                settingsStore.database.putStringKv("priv_fwdname", if (isOn) "1" else "0")
                settingsStore.scope.launch(block = SyncForwardNameJob(settingsStore))
                return kotlin.Unit
            }
            9 -> {
                val enabled = p1 as Boolean
                toggleState.value = enabled
                settingsStore.database.putStringKv("sec_screens", if (enabled) "1" else "0")
                return kotlin.Unit
            }
            10 -> {
                val newVal = p1 as Boolean
                toggleState.value = newVal
                settingsStore.database.putStringKv("priv_lastseen", if (newVal) "1" else "0")
                // SetLastSeen gets the new value directly instead of reading it back from the
                // database.
                settingsStore.scope.launch(block = SetLastSeen(newVal))
                return kotlin.Unit
            }
            else -> {
                // Every mode above 10, and any negative mode, falls through to here and writes
                // notif_ring.
                val enabled = p1 as Boolean
                toggleState.value = enabled
                settingsStore.database.putStringKv("notif_ring", if (enabled) "1" else "0")
                return kotlin.Unit
            }
        }
    }
}
