/*
 * Deletes a note on the server, then from the local database, then from the in-memory list that
 * backs the screen. The local row is found by matching `pubId` among the notes owned by the
 * current username.
 */
package app.chat.ui

import app.backup.AppAccessor
import app.api.ApiService
import app.tasks.AccountManager
import app.tasks.NoteStore
import app.tasks.PubNote
import kotlinx.coroutines.CoroutineScope

internal class DeleteNoteJob(
    private val chat: AccountManager,
    private val notesList: MutableList<PubNote>,
    private val note: PubNote
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The server call may fail; the local copy is removed either way
        try {
            val request = ApiService.newAuthRequest("/v1/notes/${note.id}")
            request.delete()
            ApiService.execute(request.build())
        } catch (_: Throwable) {
        }
        // If no local copy matches, only the in-memory list is changed.
        val local = NoteStore.getNotesByOwner(AppAccessor.database, chat.getUsername()).firstOrNull { it.pubId == note.id }
        if (local != null) {
            NoteStore.deleteNoteRows(AppAccessor.database, local.id)
        }
        // Runs last, so the list still shows the note while the network and database steps are in
        // progress.
        notesList.removeAll(EntryMatcher(note, 2))
    }
}
