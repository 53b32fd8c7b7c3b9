package app.backup

import app.tasks.AccountManager

/** The sticker packs of an account, as ChatDialogContent reads them (App.stickerRepository). */
class StickerRepository(private val account: AccountManager) {
    fun getPack(id: String) = StickerPackEntry(account, id)
}

/** One pack of the account's stickers ("mine" for the account's own). */
class StickerPackEntry(private val account: AccountManager, val id: String) {
    fun stickerCount(): Int = account.database.stickersIn(id).size
}
