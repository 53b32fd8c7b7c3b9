/*
 * Renders a panel for one sticker pack. The header shows the pack name, the sticker count and the
 * owner, plus either an "Added" marker or an add button. Below it comes an error line, a loading
 * spinner or a five-column sticker grid. All of this is driven by two MutableState holders owned
 * by the caller. Because invoke reads their values during composition, writing either holder
 * recomposes the panel. A null pack stands for "still loading", and a non-null error message
 * overrides both the spinner and the grid.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tasks.PackPreview

/**
 * isAdded is a plain Boolean fixed at construction, so the marker only changes when a new instance
 * is built; packState and errorMessage can change in place.
 */
class StickerPackSheet(
    val onStickerClick: (StickerItem) -> Unit,
    val onAddPack: () -> Unit,
    val packState: MutableState<PackPreview?>,
    val isAdded: Boolean,
    val errorMessage: MutableState<String?>,
) {
    @Composable
    fun invoke(scope: ColumnScope) {
        // The pack is read once so that every branch below works from the same value within one
        // composition.
        val pack = packState.value
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 14.dp)
                .padding(bottom = 18.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title column all the width the trailing action leaves, so a
                // long pack name is ellipsized on one line instead of pushing the action
                // off-screen.
                Column(modifier = Modifier.weight(1f)) {
                    ShowTextLine(
                        text = pack?.name ?: "Sticker pack",
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    if (pack != null) {
                        // For a pack with 12 items and owner "kit", this shows "12 stickers · by
                        // @kit". A blank owner drops the whole " · by @…" suffix.
                        ShowTextLine(
                            text = "${pack.items.size} stickers" +
                                (if (pack.owner.isNotBlank()) " · by @${pack.owner}" else ""),
                            color = Clock.secondaryText,
                            fontSize = 12.sp,
                        )
                    }
                }
                // The action is hidden until a pack exists, because the add handler needs a
                // non-null pack.
                if (pack != null) {
                    if (isAdded) {
                        ShowTextLine(
                            text = "Added ✓",
                            color = Clock.accent,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    } else {
                        // Gradient pill button
                        ShowTextLine(
                            text = "Add pack",
                            modifier = Modifier
                                .clip(RoundedCornerShape(14.dp))
                                .background(
                                    Brush.linearGradient(
                                        listOf(Clock.accentVariant, Clock.accent)
                                    )
                                )
                                .tappable(true) { addStickerPack(pack) }
                                .padding(horizontal = 14.dp, vertical = 7.dp),
                            color = Clock.onAccent,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
            Spacer(Modifier.height(10.dp))

            // The error is checked before the loading state, so an error replaces the spinner and
            // also hides an already loaded grid.
            val errMsg = errorMessage.value
            if (errMsg != null) {
                ShowTextLine(
                    text = errMsg,
                    color = Clock.errorText,
                )
            } else if (pack == null) {
                // Loading spinner while fetching
                Box(
                    modifier = Modifier.fillMaxWidth().height(160.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = Clock.accent)
                }
            } else {
                // The fixed 340dp height bounds the lazy grid inside the Column. With five
                // columns, 12 stickers fill three rows, and any rows beyond the height scroll
                // inside the grid.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(5),
                    modifier = Modifier.height(340.dp),
                ) {
                    stickerGridItems(pack, onStickerClick, onAddPack, false)
                }
            }
            // The hint depends only on the pack being present, so it still shows beneath an error
            // message once a pack has loaded.
            if (pack != null) {
                ShowTextLine(
                    text = "Tap a sticker to send it here.",
                    modifier = Modifier.padding(top = 6.dp),
                    color = Clock.secondaryText,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
