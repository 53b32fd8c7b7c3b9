/*
 * Runs a loop that wakes about every 5 seconds while its coroutine is active and deletes expired
 * messages, attachment files, stories and notes. It then runs scheduled work and flushes the
 * outbox. repository.pendingCount serves as a shared tick counter that paces the less frequent
 * jobs.
 */
package app.tasks

import app.backup.AttachmentJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

class ExpiredContentCleaner(private val repository: AccountManager) {
    suspend fun CoroutineScope.makeLifecycleObserver() {
        // Every 5 s: prunes expired messages (and their files), stories and notes,
        // then runs the periodic jobs below.
        while (isActive) {
            val db = repository.database
            val now = System.currentTimeMillis()
            // File paths are read before the rows are deleted, because once a row is gone its
            // attachment path can no longer be found.
            val expiredFiles = db.readableDatabase.rawQuery(
                "SELECT file FROM messages WHERE expires>0 AND expires<=?",
                arrayOf(now.toString())
            ).use { c ->
                buildList<String> {
                    while (c.moveToNext()) {
                        c.getString(0)?.let { f ->
                            AttachmentJson.fromJson(JSONObject(f)).localPath?.let { add(it) }
                        }
                    }
                }
            }
            // The version is bumped only when at least one message row was actually deleted.
            if (db.writableDatabase.delete(
                    "messages", "expires>0 AND expires<=?",
                    arrayOf(now.toString())
                ) > 0
            ) db.bumpVersion()

            db.deleteAttachmentFiles(expiredFiles)

            val nowMs2 = System.currentTimeMillis()
            // Unlike the message and note queries, this one has no expires>0 condition, so a story
            // whose expires is 0 also counts as expired.
            val expiredStories = db.readableDatabase.rawQuery(
                "SELECT id FROM stories WHERE expires<=?",
                arrayOf(nowMs2.toString())
            ).use { c ->
                buildList {
                    while (c.moveToNext()) add(c.getString(0))
                }
            }
            expiredStories.forEach { db.deleteStory(it) }

            // Expired notes.
            val nowMs3 = System.currentTimeMillis()
            val expiredNotes = db.readableDatabase.rawQuery(
                "SELECT id FROM notes WHERE expires>0 AND expires<=?",
                arrayOf(nowMs3.toString())
            ).use { c ->
                buildList {
                    while (c.moveToNext()) add(c.getString(0))
                }
            }
            expiredNotes.forEach { NoteStore.deleteNoteRows(db, it) }

            // runCatching keeps a failure in processScheduled from ending the loop; an exception
            // thrown by flushOutbox is not caught.
            runCatching { repository.processScheduled() }
            repository.flushOutbox(false)
            val d = repository.scope
            // Every 12 ticks (about a minute).
            if (repository.pendingCount % 12 == 0) {
                d.launch { repository.kick() }
            }
            // Every 120 ticks (about ten minutes), starting with the first tick.
            if (++repository.pendingCount % 120 == 1) {
                d.launch { NotificationHelper.primary.runCloudBackupIfDue(repository.context) }
                if (repository.api.enabledState.value) {
                    d.launch { LoginSecretSync(repository).run(this) }
                    // On the first tick the counter is 1, so premium sync is skipped; it first
                    // runs on tick 121.
                    if (repository.pendingCount > 1) d.launch { repository.syncPremiumStatus() }
                }
            }
            // delay also suspends as a cancellation point, so cancelling the scope ends the loop
            // here or at the next isActive check.
            delay(5_000)
        }
    }
}
