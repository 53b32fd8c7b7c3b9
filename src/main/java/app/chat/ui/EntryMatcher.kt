package app.chat.ui

import app.tasks.PubNote

/** Matches list entries against [note]: kind 1 every note of the same author, any other kind the note itself. */
internal class EntryMatcher(private val note: PubNote, private val kind: Int) : (PubNote) -> Boolean {
    override fun invoke(entry: PubNote): Boolean = if (kind == 1) entry.user == note.user else entry.id == note.id
}
