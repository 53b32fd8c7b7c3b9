/*
 * Supplies the bodies of three note-option sheets: audience, expiry and mood. Each one shows the
 * choices, marks the one held in the caller's MutableState, and on a tap writes the choice into
 * that state and sets open to false to close the sheet. The expiry and mood choices come from
 * NoteStore, and audience uses the fixed keys public, contacts, selected and me.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tasks.NoteStore

@Composable
internal fun ColumnScope.AudienceSheetContent(audience: MutableState<String>, open: MutableState<Boolean>) {
    ShowTextLine("Who can see this note?", Modifier.padding(bottom = 6.dp), fontSize = 17.sp, fontWeight = FontWeight.Bold)
    SelectionRow(
        "public", "Public",
        "Anyone on Nimbly can read it in Everyone. Not encrypted: the server can read it too.",
        "not encrypted", audience.value,
    ) { audience.value = it; open.value = false }
    SelectionRow(
        "contacts", "My contacts",
        "Everyone you chat with. End-to-end encrypted, the server sees nothing.", "E2E", audience.value,
    ) { audience.value = it; open.value = false }
    SelectionRow(
        "selected", "Selected people",
        "Only people you pick. Others won't know it exists.", "E2E", audience.value,
    ) { audience.value = it; open.value = false }
    // Only this option passes null in the slot where the others pass a short tag such as "E2E".
    SelectionRow(
        "me", "Only me",
        "A private diary. Never leaves this phone (only your encrypted backup).", null, audience.value,
    ) { audience.value = it; open.value = false }
}

@Composable
internal fun ColumnScope.ExpirySheetContent(expiry: MutableState<Long>, open: MutableState<Boolean>) {
    ShowTextLine("Stays for", Modifier.padding(bottom = 6.dp), fontSize = 17.sp, fontWeight = FontWeight.Bold)
    NoteStore.expiryDurations.forEach { ms ->
        // 0 means the note never expires
        val lbl = when (ms) { 0L -> "Until I delete it"; 86_400_000L -> "24 hours"; else -> "7 days" }
        // The matching duration is drawn in the theme's primary color and the rest in white.
        val sel = ms == expiry.value
        ShowTextLine(
            lbl,
            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                .clickable { expiry.value = ms; open.value = false }.padding(14.dp),
            color = if (sel) ChatThemes.getPrimaryColor() else Color.White, fontSize = 15.sp,
        )
    }
}

@Composable
internal fun ColumnScope.MoodSheetContent(mood: MutableState<String>, open: MutableState<Boolean>) {
    ShowTextLine("Mood", Modifier.padding(bottom = 6.dp), fontSize = 17.sp, fontWeight = FontWeight.Bold)
    // Moods are laid out five to a row. With 12 moods, for example, the rows would hold 5, 5 and
    // 2, and SpaceBetween pushes a short last row's items to the edges.
    NoteStore.MOODS.chunked(5).forEach { row ->
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            row.forEach { mo ->
                Box(
                    Modifier.size(52.dp).clip(CircleShape)
                        .background(
                            if (mo == mood.value) ChatThemes.getPrimaryColor().copy(alpha = 0.25f) else Color.Transparent,
                            RectangleShape,
                        )
                        .clickable { mood.value = mo; open.value = false },
                    contentAlignment = Alignment.Center,
                ) {
                    // An empty mood string stands for no mood and is shown as a muted "None" label
                    // instead of the glyph.
                    if (mo.isEmpty()) ShowTextLine("None", color = ChatThemes.getMutedColor(), fontSize = 11.sp)
                    else ShowTextLine(mo, fontSize = 26.sp)
                }
            }
        }
    }
}
