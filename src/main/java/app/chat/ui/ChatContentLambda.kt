/*
 * Picks the screen body from the pager index and the sending and draft flags, all read from
 * Compose state so a change recomposes the choice. The fallback column stacks an optional release
 * notice over content animated on the draft flag. It forwards most constructor values to a
 * FolderContentLambda created anew each time that content composes.
 */
package app.chat.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import app.tasks.ReleaseInfo
import app.chat.model.ChatDatabase

/**
 * Pages 1 and 2 get their own screens while neither flag is set; otherwise a column with the
 * release notice and the "archive" animated content.
 */
class ChatContentLambda(
    private val content: (Any?, Any?) -> Unit,
    private val pagerState: MutableIntState,
    private val sendingState: MutableState<Boolean>,
    private val draftState: MutableState<Boolean>,
    private val patchState: MutableState<ReleaseInfo?>,
    private val mediaState: MutableState<*>,
    private val items: List<*>,
    private val selectedIds: Set<*>?,
    private val tags: List<*>,
    private val filters: List<*>,
    private val textState: MutableState<*>,
    private val title: String,
    private val files: List<*>,
    private val attachments: List<*>,
    private val chatInfo: ChatDatabase,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
    private val onTertiary: () -> Unit,
    private val colors: HapticFeedbackHelper,
    private val focusState: MutableState<*>,
    private val cursorState: MutableState<*>,
    private val scrollOffset: MutableState<*>,
    private val actionQueue: SnapshotStateList<String>
) {

    @Composable
    operator fun invoke(outerPad: PaddingValues) {
        // Built once per call and shared by all three branches, so each screen gets the same outer
        // padding.
        val modifierPadding = Modifier.padding(outerPad)
        // Either flag being true overrides the pager index; for example, index 1 with sendingState
        // true falls through to the column.
        if (pagerState.intValue == 1 && !sendingState.value && !draftState.value) {
            // Keyed on content, so a new callback yields a new dispatcher while recompositions
            // with the same callback reuse the old one.
            val onClick = remember(content) { FunctionDispatcher(content, 1) }
            notesScreen(onClick::invoke, modifierPadding)
        } else if (pagerState.intValue == 2 && !sendingState.value && !draftState.value) {
            CallLogScreen(modifierPadding)
        } else {
            Column(modifierPadding) {
                val release = patchState.value
                if (release != null) {
                    // Only an unfinished patch gets PatchNotice; a finished patch or any other
                    // kind goes to UpdateNotice.
                    if (release.update.kind == "patch" && !release.update.done) {
                        PatchNotice(release)
                    } else {
                        // Remembered with no keys, so the first ActionSwitch is kept even if a
                        // later composition passes a different mediaState.
                        UpdateNotice(release, remember { ActionSwitch(16, mediaState) })
                    }
                }
                // The transition spec is remembered once, and the content lambda gets each target
                // flag as archived.
                AnimatedContent(
                    targetState = draftState.value,
                    transitionSpec = remember { MultiLambda(28) } as AnimatedContentTransitionScope<Boolean>.() -> ContentTransform,
                    label = "archive"
                ) { archived ->
                    FolderContentLambda(items, selectedIds, tags, filters, textState, title, files, content, attachments,
                        chatInfo, onPrimary, onSecondary, onTertiary, colors, sendingState, focusState, cursorState,
                        scrollOffset, draftState, actionQueue)(this, archived, currentComposer, 0)
                }
            }
        }
    }

}
