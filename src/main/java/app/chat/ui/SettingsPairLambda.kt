package app.chat.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import app.compose.ComposeCalls

private val searchBackArrow = ChatMenuActions(10)

/**
 * kind 0: a login's progress, reported as a line of text and the bar's fraction (null while it can't be told).
 * kind 1: the chat search bar's back button (SettingsContent), which closes the search ([text] false) and clears its query ([fraction]).
 */
@Suppress("UNCHECKED_CAST")
class SettingsPairLambda(private val text: MutableState<*>, private val fraction: MutableState<*>, private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) composer.skipToGroupEnd()
        else ComposeCalls.IconButton({ (text as MutableState<Any?>).value = false; (fraction as MutableState<Any?>).value = "" }, null, false, null, null, searchBackArrow, composer, 196608, 30)
    }

    operator fun invoke(line: String, done: Float?) {
        (text as MutableState<Any?>).value = line
        (fraction as MutableState<Any?>).value = done
    }
}
