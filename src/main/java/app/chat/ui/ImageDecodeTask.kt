/*
 * Runs one action picked by kind on a payload cast to the type that kind expects, so a payload of
 * another type throws ClassCastException. Kinds 0, 2, 3 and 15 act only for their side effects and
 * return Unit, kind 1 returns a list index, kind 16 returns a Boolean, and every other kind,
 * including 4 through 14, parses the payload's bytes as a JSON object.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import app.backup.AppAccessor
import app.backup.StickerChatHelper
import app.crypto.SessionPayload
import app.tasks.AccountManager
import app.tasks.AccountMovedCoroutine
import app.tasks.PackPreview
import com.evdezo.chat.call.CallActivity
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImageDecodeTask(val payload: Any?, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val code = (payload as LanguageManager.Language).code
                LanguageManager.messageLanguage.value = code

                val preferences = LanguageManager.prefs()
                preferences.edit().putString("msg_lang", code).apply()

                // Both caches are emptied after the language changes, so entries built under the
                // previous code are not reused.
                LanguageManager.translationCache.clear()
                LanguageManager.checkedStrings.clear()
                Unit
            }

            // Index of the last of the visible items, or 0 when no item is
            // visible.
            1 -> ((payload as LazyListState).layoutInfo.visibleItemsInfo.lastOrNull() as LazyListItemInfo?)?.index ?: 0
            2 -> {
                StickerChatHelper.importPack(AppAccessor.messenger, payload as PackPreview)
                Unit
            }
            3 -> {
                (payload as app.chat.ui.InstallHelper).meteredBlocked.value = false
                Unit
            }
            15 -> {
                val manager = payload as app.tasks.AccountManager
                @Suppress("UNCHECKED_CAST")
                manager.scope.launch(
                    block = AccountMovedCoroutine(manager, null) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            16 -> {
                val activity = payload as com.evdezo.chat.call.CallActivity
                // True while either an audio or a camera action is still pending.
                val expectedValue =
                    activity.pendingAudioAction != null || activity.pendingCameraAction != null
                expectedValue
            }

            else -> {
                // Decodes the bytes as UTF-8. Text that is not a JSON object makes
                // JSONObject throw JSONException.
                val bytes = (payload as app.crypto.SessionPayload).contents
                val text = String(bytes, Charsets.UTF_8)
                JSONObject(text)
            }
        }
    }


}
