package app.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

// The targets of ComposeCalls for the chat info's body (ChatInfoContent, expanded Compose): the modifiers, the
// divider, card and emoji it calls, with plain values (Float for Dp, Long for Color) as the other entries take them.

fun fillMaxSize(): Modifier = Modifier.fillMaxSize()

fun height(modifier: Modifier, value: Float): Modifier = modifier.height(value.dp)

fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

/** Padding on both sides horizontally and vertically; [defaults] bits 1 and 2 leave a side at 0 dp. */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
    modifier.padding(if (defaults and 1 != 0) 0.dp else horizontal.dp, if (defaults and 2 != 0) 0.dp else vertical.dp)

fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

/** clickable with its defaults' mask: bit 1 enabled, 2 the click label, 4 the role. */
fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, role: Any?, onClick: () -> Unit, defaults: Int): Modifier =
    modifier.clickable(if (defaults and 1 != 0) true else enabled, if (defaults and 2 != 0) null else onClickLabel,
        if (defaults and 4 != 0) null else role as Role?, onClick)

/** A row child's weight 1, filling its share if [fill]. */
fun weight(scope: RowScope, modifier: Modifier, fill: Boolean): Modifier = with(scope) { modifier.weight(1f, fill) }

/** The app's muted text colour (a Color's packed value, as Java holds it): the info's hints and section titles. */
fun mutedColor(): Long = app.chat.ui.MutedText.value.toLong()

@Composable
fun HorizontalDivider(modifier: Modifier = Modifier, thickness: Float = DividerDefaults.Thickness.value, color: Long = DividerDefaults.color.value.toLong()) =
    androidx.compose.material3.HorizontalDivider(modifier, thickness.dp, Color(color.toULong()))

/** A section's card: its rows in a Material card the width of the screen. */
@Composable
fun Card(content: @Composable ColumnScope.() -> Unit) = androidx.compose.material3.Card(Modifier.fillMaxWidth(), content = content)

/** The group's emoji as EmojiUtils.localizedSet shows it (the emoji, or its image's file) drawn as AnimatedEmoji's entry. */
@Composable
fun AnimatedEmoji(shown: String?, size: Float, modifier: Modifier?) =
    app.chat.ui.AnimatedEmoji(shown?.let { org.json.JSONObject().put(if (it.startsWith("/")) "i" else "e", it).toString() }, size.dp, modifier ?: Modifier)
