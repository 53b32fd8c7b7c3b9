package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.tasks.NoteStore

// The pieces that NewNoteContent (the note composer) calls.

/** The composer's back button icon and the note text's placeholder. */
object NoteComposables {
    val backIcon = (@Composable { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }) as ComposableLambda
    val bodyPlaceholder = (@Composable { ShowTextLine("What's on your mind?", color = Color.White.copy(alpha = 0.6f)) }) as ComposableLambda
}

/** Kind 14: the composer's back, which waits while the note is [busy] posting. */
class ScreenAction(private val onBack: () -> Unit, private val busy: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (!busy.value) onBack()
    }
}

/**
 * The composer's callbacks on its [state]: kind 16 takes the note's text, 18 Allow replies; 17 lays out the colour row
 * (a LazyRow's items), one circle of each of NoteStore.GRADIENTS, the picked one ticked, a tap picks it.
 */
class StateCallback(private val kind: Int, private val state: MutableState<*>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val target = state as MutableState<Any?>
        if (kind != 17) {
            target.value = value
            return
        }
        (value as LazyListScope).items(NoteStore.GRADIENTS.size) { index ->
            Box(
                Modifier.size(40.dp).clip(CircleShape).background(noteBackground(index)).clickable { target.value = index }
                    .semantics { contentDescription = "Colour ${index + 1}" },
                contentAlignment = Alignment.Center,
            ) { if (target.value == index) ShowTextLine("✓", color = Color.White) }
        }
    }
}

/** The icon of a note's audience (NewNoteContent's "Who can see" row). */
fun visibilityIcon(privacy: String): ImageVector = when (privacy) {
    "public" -> Icons.Filled.Public
    "selected" -> Icons.Filled.Group
    "me" -> Icons.Filled.Lock
    else -> Icons.Filled.People
}
