/*
 * Copies each listed message into the saved-messages chat "s:me" under a fresh id, skipping ids
 * that are not found and system or call messages. An attached file that still exists on disk is
 * copied into the media directory; otherwise the original file reference is kept as is. Each copy
 * gets the current time, status 1 and no expiry.
 */
package app.tasks

import app.chat.model.FileRef
import app.chat.model.Message
import java.io.File

class MediaForwardJob(
    private val client: AccountManager,
    private val messageIds: Collection<String>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val database = client.database
        database.ensureSavedMessages()
        for (messageId in messageIds) {
            val original = database.getMessage(messageId) ?: continue
            if (original.kind == "system" || original.kind == "call") continue
            val newId = AccountManager.newUuid()
            val originalFile = original.file
            // Null when there is no local path or the file is gone, which sends the message down
            // the branch that reuses the original reference.
            val candidate = originalFile?.localPath?.let(::File)?.takeIf(File::exists)
            val newFile = if (candidate != null && originalFile != null) {
                // The new id replaces the part before the first underscore: id "n1" and file
                // "abc_photo.jpg" give "n1_photo.jpg"; a name with no underscore is kept whole.
                val target = File(client.getMediaDir(), "${newId}_${candidate.name.substringAfter('_')}")
                candidate.copyTo(target, overwrite = true)
                FileRef.withLocalPath(target.absolutePath, originalFile)
            } else {
                originalFile
            }
            database.insertMessage(
                Message(
                    id = newId,
                    chatId = "s:me",
                    sender = original.sender,
                    timestamp = System.currentTimeMillis(),
                    kind = original.kind,
                    text = original.text,
                    file = newFile,
                    status = 1,
                    expiresAt = 0L,
                    outgoing = original.outgoing,
                    extra = original.extra,
                    duration = original.duration,
                    origin = "${original.chatId}\n${original.id}",
                )
            )
        }
    }
}
