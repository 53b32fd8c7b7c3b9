/*
 * Turns an incoming send intent into a SharedContent value held in observable Compose state.
 * handleShareIntent checks the action, reads stream URIs and text, and stores the result only when
 * there is something to share.
 */
package app.chat.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ShareIntentParser {
    /**
     * Starts as null; each accepted intent replaces the value, and rejected intents leave it
     * unchanged.
     */
    @JvmField val pendingShare: MutableState<SharedContent?> = mutableStateOf(null)

    fun handleShareIntent(intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        val action = intent.action
        // Only SEND and SEND_MULTIPLE are handled; any other action returns false.
        if (action == "android.intent.action.SEND" || action == "android.intent.action.SEND_MULTIPLE") {
            val multiple = action == "android.intent.action.SEND_MULTIPLE"
            val uris: List<Uri> = if (multiple) {
                // API 33 and later use the IntentExtras helpers; older releases use the deprecated
                // untyped getters. A missing extra gives an empty list.
                if (Build.VERSION.SDK_INT >= 33) {
                    IntentExtras.streamUris(intent) ?: emptyList()
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) ?: emptyList()
                }
            } else {
                val one: Uri? = if (Build.VERSION.SDK_INT >= 33) {
                    IntentExtras.streamUri(intent)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                }
                if (one != null) listOf(one) else emptyList()
            }
            // Whitespace-only text counts as absent.
            val text = intent.getStringExtra(Intent.EXTRA_TEXT)?.takeIf { !it.isBlank() }
            // For example, SEND with no stream and text "  " returns false and pendingShare is
            // left unchanged.
            if (uris.isEmpty() && text == null) return false
            pendingShare.value = SharedContent(uris, text, intent.type)
            return true
        }
        return false
    }
}
