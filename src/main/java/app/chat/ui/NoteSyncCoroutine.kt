/*
 * Deletes the given note through NoteStore using the account manager.
 */
package app.chat.ui

import app.tasks.AccountManager
import app.tasks.LocalNote
import app.tasks.NoteStore

suspend fun noteSyncCoroutine(store: AccountManager, note: LocalNote) {
    NoteStore.deleteNote(store, note)
}
