/*
 * Saves the profile edited on screen from a coroutine: for premium accounts it first writes the
 * color, sparkle and shine flags and title when any of them differs from the stored values, then
 * saves username, status and avatar for every account. Success shows a toast and calls onSaved,
 * while any Exception shows its translated message instead. The saving flag is cleared in finally,
 * so the busy state ends on both paths.
 */
package app.chat.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.tasks.AccountManager

class ProfileSaveTask(private val m: AccountManager, private val ctx: Context, private val onSaved: () -> Unit,
                      private val paletteIdx: MutableState<Long>, private val sparkle: MutableState<Boolean>,
                      private val shine: MutableState<Boolean>, private val nameText: MutableState<String>,
                      private val usernameText: MutableState<String>, private val statusText: MutableState<String>,
                      private val avatarUri: MutableState<Uri?>, private val saving: MutableState<Boolean>) {
    suspend fun run() {
        try {
            if (m.isPremium()) {
                // The name is trimmed only for this comparison; setMyTitle receives the untrimmed
                // text.
                if (paletteIdx.value != m.getColor() ||
                    sparkle.value != m.isSparkle() || shine.value != m.isShine() ||
                    nameText.value.trim() != m.getTitle()) {
                    m.database.putStringKv("my_color", paletteIdx.value.toString())
                    m.database.putStringKv("my_sparkle", if (sparkle.value) "1" else "0")
                    m.database.putStringKv("my_shine", if (shine.value) "1" else "0")
                    m.setMyTitle(nameText.value)
                }
            }
            // Runs whether or not the premium branch wrote anything, so a failure here leaves
            // those earlier writes in place.
            m.saveProfile(usernameText.value, statusText.value, avatarUri.value)
            Toast.makeText(ctx, LanguageManager.translate("Profile saved & shared with your contacts"), Toast.LENGTH_SHORT).show()
            onSaved()
        } catch (e: Exception) {
            Toast.makeText(ctx, LanguageManager.translate(e.message ?: ""), Toast.LENGTH_SHORT).show()
        } finally { saving.value = false }
    }
}
