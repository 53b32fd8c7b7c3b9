/*
 * Forwards stored messages into chats: ids in chatIds are loaded, those failing shouldNotify are
 * dropped, and the rest are sorted and sent as new outgoing copies to each chat in chatList. Each
 * copy gets a fresh id and time, has an attachment without a remote id uploaded first, gets a
 * forward name, and is saved locally before its JSON goes to deliver.
 */
package app.tasks

import app.backup.AttachmentJson
import app.chat.model.ChatDatabase
import app.chat.model.FileRef
import app.chat.model.Message
import java.io.File

class SendPendingMessages(
    private val chatIds: List<String>,
    private val chatList: List<String>,
    private val service: AccountManager
) {
    suspend fun run() {
        val messageIds = ArrayList<Message>()
        for (element in chatIds) {
            val message = service.database.getMessage(element)
            if (message != null) {
                messageIds.add(message)
            }
        }
        val arrayList = ArrayList<Message>()
        for (message in messageIds) {
            if (service.shouldNotify(message)) {
                arrayList.add(message)
            }
        }

        val messages = arrayList.sortedWith(SortComparator(1))

        // Chats form the outer loop, so two chats and three messages give six copies, each with
        // its own id.
        for (chatId in chatList) {
            for (message in messages) {
                val id = AccountManager.newUuid()
                val time = System.currentTimeMillis()
                var fileRef = message.file
                if (fileRef != null) {
                    try {
                        // Attachments without a remote id are uploaded first, except for the own notes chat
                        if (fileRef.id.length == 0 && chatId != "s:me") {
                            // A file with no remote id and no local path has nothing to upload, so
                            // this copy is skipped.
                            val localPath = fileRef.localPath ?: continue
                            val uploaded = service.encryptUpload(File(localPath), fileRef.name, fileRef.mime)
                            fileRef = FileRef.withLocalPath(fileRef.localPath, uploaded)
                        }
                    } catch (e: Exception) {
                        continue
                    }
                }

                var forwardFrom = message.forward
                // A name already in forward is kept; only messages without one get a name chosen
                // below.
                if (forwardFrom == null) {
                    if (message.outgoing) {
                        // With priv_fwdname at "1" the name is an empty string; otherwise the
                        // profile name, or the username when that is blank.
                        if (service.database.getStringKv("priv_fwdname") == "1") {
                            forwardFrom = ""
                        } else {
                            forwardFrom = service.getName()
                            if (forwardFrom.isBlank()) {
                                forwardFrom = service.getUsername()
                            }
                        }
                    } else {
                        val sender = message.sender
                        val contact = service.database.getContact(sender)
                        // A received message gets an empty name when its sender's contact has
                        // hideFwdName; otherwise displayName is used.
                        forwardFrom = if (contact != null && contact.hideFwdName) {
                            ""
                        } else {
                            service.displayName(sender)
                        }
                    }
                }

                val username = service.getUsername()
                val expiry = service.getExpiryTime(time, chatId)
                // Round videos carry the flag both in the stored extra field and in the outgoing
                // JSON.
                val meta = if (message.isRoundVideo) "{\"round\":true}" else null

                service.database.insertMessage(
                    Message(
                        id, chatId, username, time, message.kind, message.text, fileRef, 0, true,
                        expiry, reply = null, forward = forwardFrom, edited = false, duration = message.duration, origin = null, once = 0, extra = meta
                    )
                )
                val json = service.buildMessageJson(time, chatId, id, message.kind)
                    .put("text", message.text).put("fwd", forwardFrom).put("dur", message.duration)
                if (message.isRoundVideo) {
                    json.put("round", true)
                }

                // After an upload this is the new reference, so the JSON carries the remote id.
                if (fileRef != null) {
                    json.put("file", AttachmentJson.toJson(fileRef))
                }

                service.deliver(id, chatId, json)
            }
        }
    }
}

/** Sends the picture in [file] to [chatId] as a picked file goes (FileUploader, no caption), under its name and type (the app's file provider). */
suspend fun sendPhotoMessage(messenger: AccountManager, file: File, chatId: String) {
    messenger.sendAttachment(FileUploader(messenger, androidx.core.content.FileProvider.getUriForFile(messenger.context, messenger.context.packageName + ".files", file), false, chatId, false, 0, ""))
}
