/*
 * Draws one privacy setting, chosen by id, from a single shared state, and wraps that choice in a
 * class that Java can call as a composable lambda. Ids 0 and 1, and every id other than 0, 1 and
 * 2, expect a Boolean and draw a SettingToggle with action codes 11, 10 and 9. Id 2 expects a
 * String and draws one radio row per option using SettingChoiceAction code 2. The class's invoke
 * runs the function through composeWith with the composer it receives.
 */
package app.chat.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import app.tasks.AccountManager

@Composable
fun PrivacySettingsSections(settings: AccountManager, state: MutableState<Any?>, id: Int) {
    when (id) {
        0 -> {
            val checked = state.value as Boolean
            val onChange = remember(settings) { SettingToggleAction(settings, state, 11) }
            SettingToggle("Ringtone for calls", "Off: calls still show, silently", checked, onChange)
        }
        1 -> {
            val subtitle = if (state.value as Boolean) {
                "People you chat with can see when you're online"
            } else {
                "Hidden \u2014 and you won't see others' last seen either"
            }
            val checked = state.value as Boolean
            val onChange = remember(settings) { SettingToggleAction(settings, state, 10) }
            SettingToggle("Show last seen & online", subtitle, checked, onChange)
        }
        2 -> {
            // Each pair is stored as value to label. A row is selected when the state string
            // equals its value, so any other string leaves both rows unselected.
            for ((value, label) in listOf("everyone" to "Everyone I chat with", "nobody" to "Nobody")) {
                val selected = state.value as String == value
                // Keying by value as well as settings gives each row in the loop its own handler.
                val onClick = remember(value, settings) { SettingChoiceAction(value, settings, state, 2) }
                RadioRow(label, selected, onClick)
            }
            Text(
                "Choosing Nobody also removes your current photo from your contacts' phones.",
                color = ChatColors.muted,
                fontSize = 12.sp,
            )
        }
        else -> {
            val checked = state.value as Boolean
            val onChange = remember(settings) { SettingToggleAction(settings, state, 9) }
            SettingToggle("Block screenshots", "Also hides chats in the recent-apps preview", checked, onChange)
        }
    }
}

/** Section [id] of [PrivacySettingsSections] as a section's content lambda, in the shape Java holds it (ComposeBlockLambda's "Screen"). */
class PrivacySettingsSections(val settings: AccountManager, val state: MutableState<*>, val id: Int) : (Any?, androidx.compose.runtime.Composer, Int) -> Unit {
    /**
     * invoke ignores the scope and changed arguments and casts the star-projected state back to
     * MutableState<Any?> before calling the function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: androidx.compose.runtime.Composer, changed: Int) {
        app.compose.composeWith(composer) { PrivacySettingsSections(settings, state as MutableState<Any?>, id) }
    }
}
