package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * The poll editor's Create (kind 14): hands the question, the filled options and the multiple-answer flag to
 * [create], which sends the poll (SheetLambda kind 1's shape). A poll without a question or with fewer than two
 * filled options is not created; the editor stays open.
 */
class PollStateAction(
    private val options: SnapshotStateList<String>,
    private val text: MutableState<String>,
    private val allowMultiple: MutableState<Boolean>,
    private val kind: Int,
    private val create: (String, List<String>, Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (kind != 14) return
        val question = text.value.trim()
        val filled = options.map { it.trim() }.filter { it.isNotEmpty() }
        if (question.isEmpty() || filled.size < 2) return
        create(question, filled, allowMultiple.value)
    }
}
