/*
 * Renders one of three privacy setting sections, chosen by `kind`, and wraps it as a plain
 * function object. Each control first saves through `AccountManager` and then mirrors the new
 * value into `selected` or `toggle`, which the caller owns, so the section recomposes. `selected`
 * holds a `Boolean` for kind 0 and a `String` for kind 1. For other kinds it acts as a click flag.
 * The class casts its wildcard states and composes the function through `composeWith` using the
 * given `Composer`.
 */
package app.chat.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tasks.AccountManager

/**
 * Kind 0 is notifications and kind 1 is calls; any other value gives hidden chats. The casts on
 * `selected.value` throw `ClassCastException` if the caller stored a different type for that kind.
 */
@Composable
internal fun ColumnScope.PrivacySectionContent(
    kind: Int, settings: AccountManager,
    selected: MutableState<Any?>, toggle: MutableState<Boolean>,
) {
        when (kind) {
        0 -> {
            SettingToggle("Group notifications", "Messages from groups", selected.value as Boolean,
                remember(settings) { { v: Boolean -> settings.setGroupNotifications(v); selected.value = v } })
            SettingToggle("Show message text",
                "Off: notifications only say \"New message\"", toggle.value,
                remember(settings) { { v: Boolean -> settings.setShowMessageText(v); toggle.value = v } })
        }
        1 -> {
            ShowTextLine("Who can call me", color = MutedText, fontSize = 13.sp)
            // Each pair is a stored value and its label. A row is selected when `selected.value`
            // equals the stored value, so a null value selects none.
            listOf(
                "everyone" to "Everyone",
                "contacts" to "Only people I already chat with",
                "nobody" to "Nobody",
            ).forEach { (v, lbl) ->
                RadioRow(lbl, selected.value as String? == v,
                    remember(v, settings) { { settings.setCallPrivacy(v); selected.value = v } })
            }
            ShowTextLine("Blocked calls show as a missed call for you; the caller sees \"not accepting calls\".",
                color = MutedText, fontSize = 12.sp)
            SettingToggle("Hide my IP in calls",
                if (toggle.value) "Calls go through your RA1 server's relay — still end-to-end encrypted"
                else "Direct peer-to-peer: slightly faster, but the other person can see your IP",
                toggle.value,
                remember(settings) { { v: Boolean -> settings.setHideIp(v); toggle.value = v } })
        }
        else -> {
            ShowTextLine("Hide chats from the list (select chats → eye icon). To see them, type your " +
                "hidden-chats PIN in the search box. Their notifications only say \"New message\".",
                color = MutedText, fontSize = 13.sp)
            Row(Modifier.padding(top = 8.dp)) {
                // The button only sets `selected` to true, leaving the action to whoever observes
                // it. `toggle` picks the button label and decides whether the manage button
                // appears.
                Button(remember { { selected.value = true } }) { HiddenChatsPinLabel(toggle.value) }
                if (toggle.value) {
                    Spacer(Modifier.width(8.dp))
                    OutlinedButton(remember(settings) { { settings.manageHiddenChats() } }) { ManageHiddenChatsLabel() }
                }
            }
        }
        }
}

/** [PrivacySectionContent] of [kind] as a section's content lambda, in the shape Java holds it (ComposeBlockLambda's "Hidden chats"). */
class PrivacySectionContent(val settings: AccountManager, val selected: MutableState<*>, val toggle: MutableState<*>, val kind: Int) : (ColumnScope, androidx.compose.runtime.Composer, Int) -> Unit {
    /**
     * These casts are unchecked at runtime because of erasure. A wrongly typed state fails only
     * when the section reads its value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        app.compose.composeWith(composer) { scope.PrivacySectionContent(kind, settings, selected as MutableState<Any?>, toggle as MutableState<Boolean>) }
    }
}
