/*
 * Renders one of two settings panels into a column, picked by a kind code that the public
 * constructor fixes: kind 0 shows a group's send and media permissions plus a forwarding switch,
 * and kind 1 shows message-notification muting with preset durations. The untyped target and data
 * fields carry the coroutine scope and Chat for kind 0, or the Context and mute-until state for
 * kind 1, and invoke casts them back in each branch. Each click goes to a remembered action
 * object, so the same object is reused across recompositions until one of its keys changes.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.chat.model.Chat
import app.tasks.AccountManager

/**
 * Only the two secondary constructors call this, so kind is always 0 or 1 and target and data
 * always hold the types that branch casts to.
 */
class GroupSettingsContent private constructor(
    val kind: Int,
    val enabled: Boolean,
    val target: Any,
    val state: AccountManager,
    val data: Any
) {
    constructor(enabled: Boolean, scope: CoroutineScope, state: AccountManager, group: Chat) :
            this(0, enabled, scope, state, group)

    constructor(enabled: Boolean, state: AccountManager, context: Context, until: MutableState<Long>) :
            this(1, enabled, context, state, until)

    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> {
                // Here target and data hold the coroutine scope and Chat passed to the kind-0
                // constructor.
                val items = target as CoroutineScope
                val group = data as Chat
                ShowTextLine("Who can send messages", fontWeight = FontWeight.SemiBold)
                for (m in listOf("all" to "All members", "admins" to "Only admins")) {
                    val key = m.first
                    val label = m.second
                    // The row and its radio button each get their own remembered action, with code
                    // 0 and 1 here (2 and 3 for media), so a row tap and a radio tap reach
                    // LaunchFetchAction with different codes; remember rebuilds them only when the
                    // scope, manager, group or key changes.
                    val onSelect = remember(items, state, group, key) { LaunchFetchAction(items, state, group, key, 0) }
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onSelect),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // If sendPerm matches none of the keys, no option shows as
                        // selected.
                        val selected = group.sendPerm == key
                        val onClick = remember(items, state, group, key) { LaunchFetchAction(items, state, group, key, 1) }
                        RadioButton(selected = selected, onClick = onClick, enabled = enabled)
                        ShowTextLine(label)
                    }
                }
                HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp), color = Color.White.copy(alpha = 0.06f))
                ShowTextLine("Who can send photos, files & stickers", fontWeight = FontWeight.SemiBold)
                for (m in listOf("all" to "All members", "admins" to "Only admins", "none" to "Nobody")) {
                    val key = m.first
                    val label = m.second
                    val onSelect = remember(items, state, group, key) { LaunchFetchAction(items, state, group, key, 2) }
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onSelect),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // As with sendPerm, a mediaPerm other than all, admins or none leaves all
                        // three options unselected.
                        val selected = group.mediaPerm == key
                        val onClick = remember(items, state, group, key) { LaunchFetchAction(items, state, group, key, 3) }
                        RadioButton(selected = selected, onClick = onClick, enabled = enabled)
                        ShowTextLine(label)
                    }
                }
                HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp), color = Color.White.copy(alpha = 0.06f))
                // Tapping the row and flipping the switch go through different actions (ActionTask
                // code 21, ChatScreenLambda code 13), each cast to the function type that the
                // click or switch parameter takes.
                val onToggle = remember(items, state, group) { ActionTask(items, state, group, 21) as () -> Unit }
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onToggle),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        ShowTextLine("Allow forwarding, copying & saving", fontWeight = FontWeight.SemiBold)
                        // The subtitle and the switch both read group.allowFwd, so they always
                        // agree.
                        ShowTextLine(
                            if (group.allowFwd) "Members can forward and save messages" else "Messages stay inside this group",
                            color = Clock.secondaryText,
                            fontSize = 12.sp
                        )
                    }
                    val onCheckedChange = remember(items, state, group) { ChatScreenLambda(items, state, group, 13) }
                    Switch(checked = group.allowFwd, onCheckedChange = onCheckedChange as (Boolean) -> Unit, enabled = enabled)
                }
                // The rows, radios and switch are disabled without explanation, so this note
                // appears only while enabled is false.
                if (!enabled) {
                    ShowTextLine("Only admins can change these.", color = Clock.secondaryText, fontSize = 12.sp)
                }
            }

            else -> {
                val ctx = target as Context
                @Suppress("UNCHECKED_CAST")
                val until = data as MutableState<Long>
                val state2 = state
                // In this branch enabled means muted: not muted shows On, an until value of -1
                // shows the indefinite text, and any other value is read as epoch milliseconds, so
                // a Tuesday at 15:05 prints as Muted until Tue 3:05 PM in an English locale.
                val key = if (!enabled) "On"
                else if (until.value == -1L) "Muted until you turn them back on"
                else "Muted until " + SimpleDateFormat("EEE h:mm a", Locale.getDefault()).format(Date(until.value))
                // The toggle is checked when notifications are not muted, hence !enabled; its
                // action is keyed on the manager and context only.
                val onCheckedChange = remember(state2, ctx) { ChatScreenLambda(15, state2, ctx, until, false) }
                SettingToggle("Message notifications", key, !enabled, onCheckedChange)
                ShowTextLine(
                    "Mute for",
                    modifier = Modifier.padding(top = 4.dp),
                    color = Clock.secondaryText,
                    fontSize = 12.sp
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // duration in milliseconds, -1 mutes until turned back on
                    val intArray = listOf(
                        "1 hour" to 3_600_000L,
                        "8 hours" to 28_800_000L,
                        "1 day" to 86_400_000L,
                        "1 week" to 604_800_000L,
                        "Always" to -1L
                    )
                    // Each chip's TimedAction is remembered per duration, so 1 hour keeps its
                    // 3,600,000 ms action and Always keeps -1 across recompositions.
                    for (item in intArray) {
                        val label = item.first
                        val mill = item.second
                        val array = listOf(Color(0xFF2C323D), Color(0xFF242932))
                        val onClick = remember(state2, ctx, mill) { TimedAction(mill, until, ctx, state2) }
                        ShowTextLine(
                            label,
                            modifier = Modifier
                                .clip(RoundedCornerShape(14))
                                .background(Brush.horizontalGradient(array))
                                .clickable(onClick = onClick)
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            fontSize = 13.sp
                        )
                    }
                }
                // This footnote shows whatever the mute state is.
                ShowTextLine(
                    "Mentions (@you) still come through in groups unless everything is muted.",
                    color = Clock.secondaryText,
                    fontSize = 12.sp
                )
            }
        }
    }
}
