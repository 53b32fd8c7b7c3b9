/*
 * Draws two parts of the public notes screen. SelectionRow is one tappable choice of a sheet,
 * tinted with the theme's primary colour at 25% opacity when its key equals the current one.
 * renderMessage waits for the note's check to finish, then draws a card in the note's gradient
 * colour. The card's buttons depend on whether the note is the user's own. The report toggle is
 * kept per note id and opens the reasons inline.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.AppAccessor
import app.tasks.NoteStore
import app.tasks.PubNote

/** One choice of a note sheet: its title and description, a tag, marked when [key] is [current]; a tap hands [key] on. */
@Composable
internal fun SelectionRow(key: String, title: String, description: String, tag: String?, current: String, onSelect: (String) -> Unit) {
    // A plain string comparison, so only the row whose key equals current is highlighted.
    val chosen = key == current
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(if (chosen) ChatThemes.getPrimaryColor().copy(alpha = 0.25f) else Color.Transparent)
            .clickable { onSelect(key) }.padding(12.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            ShowTextLine(title, fontWeight = FontWeight.SemiBold)
            tag?.let { ShowTextLine(it, color = ChatThemes.getMutedColor(), fontSize = 11.sp) }
        }
        ShowTextLine(description, color = ChatThemes.getMutedColor(), fontSize = 12.sp)
    }
}

/**
 * A public note in the list, once its signature check (AccountStateRoutine) has run: hidden when the
 * signature fails. Others' notes: like, reply when allowed, report (its reasons open below it), block the author;
 * one's own: delete.
 */
@Composable
internal fun renderMessage(
    item: PubNote,
    onLikeClick: () -> Unit,
    onMenuClick: () -> Unit,
    onModerationClick: () -> Unit,
    onImageClick: () -> Unit,
    onThreadClick: (String) -> Unit,
) {
    val account = AppAccessor.messenger
    // Starts as Unit and restarts whenever the note's id or signature changes; the routine writes
    // its verdict into this produced state.
    val checked by produceState<Any?>(Unit, item.id, item.sig) {
        @Suppress("UNCHECKED_CAST")
        AccountStateRoutine(account, item).run(this as MutableState<Any?>)
    }
    // Unit means the check is still running and false means it failed; either way nothing is
    // composed, so the note takes no space in the list.
    if (checked == Unit || checked == false) return
    // Keyed on the note id, so an open reason list does not carry over to a different note drawn
    // in this slot.
    val reporting = remember(item.id) { mutableStateOf(false) }
    // Out-of-range indexes are clamped: with 8 gradients, bg 99 uses index 7 and bg -1 uses index
    // 0. Only the first colour of the pair is used, as a flat background.
    val (top, _) = NoteStore.GRADIENTS[item.bg.coerceIn(0, NoteStore.GRADIENTS.lastIndex)]
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp).clip(RoundedCornerShape(14.dp))
            .background(Color(top)).padding(12.dp),
    ) {
        ShowTextLine(if (item.mine) "My public note" else "${item.name} @${item.user}", fontWeight = FontWeight.SemiBold, color = Color.White)
        // A mood, when set, comes before the body, separated by two spaces.
        ShowTextLine((if (item.mood.isNotEmpty()) item.mood + "  " else "") + item.body, color = Color.White, fontSize = 17.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            TextButton(onClick = onLikeClick) { ActionButtonContent2(item, 0).invoke(currentComposer, 0); ShowTextLine(" " + item.likes) }
            if (item.mine) {
                // For one's own note, the delete action comes through the onImageClick callback.
                TextButton(onClick = onImageClick) { ShowTextLine("Delete") }
            } else {
                // Reply appears only when the note allows replies.
                if (item.replies) TextButton(onClick = onMenuClick) { ShowTextLine("Reply") }
                TextButton(onClick = { reporting.value = !reporting.value }) { ShowTextLine("Report") }
                TextButton(onClick = onModerationClick) { ActionButtonContent2(item, 1).invoke(currentComposer, 0) }
            }
        }
        // The reasons render inside this card, and a picked reason goes to onThreadClick.
        if (reporting.value) ReportReasonContent(onThreadClick, 0, reporting)(this)
    }
}
