package app.chat.ui

import app.tasks.LocalNote
import app.tasks.NoteStore
import app.tasks.deleteNote

/**
 * This suspending wrapper only deletes the given note through store.
 */
suspend fun noteSyncCoroutine(store: NoteStore, note: LocalNote) {
    store.deleteNote(note)
}
