/*
 * Tap handlers for the composer's attach panel and sticker picker keep the two mutually exclusive.
 * Each plays a key-tap haptic and flips its own state. When its own item opens, it closes the
 * other and hides the keyboard through `hk`.
 */
package app.chat.ui

import android.view.View
import androidx.compose.runtime.MutableState

internal fun ToggleAction(st: HapticFeedbackHelper, panel: MutableState<String?>, sticker: MutableState<Boolean>, hk: View) {
    st.performKeyTap()
    // Any value other than "attach", including null or another panel name, switches to "attach".
    // Only "attach" closes to null.
    panel.value = if (panel.value == "attach") null else "attach"
    if (panel.value == "attach") {
        sticker.value = false
        ViewUtils.hideKeyboard(hk)
    }
}

internal fun ToggleStickerAction(st: HapticFeedbackHelper, sticker: MutableState<Boolean>, panel: MutableState<String?>, hk: View) {
    st.performKeyTap()
    sticker.value = !sticker.value
    if (sticker.value) {
        panel.value = null
        ViewUtils.hideKeyboard(hk)
    }
}
