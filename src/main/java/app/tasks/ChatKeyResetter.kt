/*
 * Sets or clears a chat's stored key value when the current user is that chat's admin and premium,
 * then deletes the matching _ref entry, bumps the database version and syncs group state to the
 * chat's members.
 */
package app.tasks

import app.backup.StickerChatHelper

internal class ChatKeyResetter(
    private val repo: AccountManager,
    private val chatId: String,
    private val keyValue: String?,
) {
    suspend fun reset() {
        val db = repo.database

        val chat = db.getChat(chatId) ?: return

        if (!chat.isAdmin(repo.getUsername())) return

        if (!repo.isPremium()) return

        val gid = chatId.removePrefix("g:")

        if (keyValue == null) {
            db.deleteKv("es_g_$gid")
        } else {
            db.putStringKv("es_g_$gid", keyValue)
        }

        db.deleteKv("es_g_${gid}_ref")

        db.bumpVersion()

        StickerChatHelper.syncGroupState(gid, chat.members, repo)
    }
}
