/*
 * Click handler for a sticker pack: kinds 0 to 2 only mark the pack as awaiting delete
 * confirmation, and any other kind deletes the pack outright and then clears that mark.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import java.io.File

class PackDeleter(private val packId: String, private val confirmDelete: MutableState<String?>, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0, 1, 2 -> confirmDelete.value = packId
            else -> {
                val db = AppAccessor.database
                // The sticker paths are read first because the next lines delete the rows that
                // hold them.
                val paths: List<String> = db.stickersIn(packId).map { it.path }
                db.writableDatabase.delete("stickers", "pack=?", arrayOf(packId))
                db.writableDatabase.delete("sticker_packs", "id=?", arrayOf(packId))
                db.bumpVersion()
                // Files are removed only after the database rows are gone, and each file delete's
                // result is ignored.
                for (p in paths) File(p).delete()
                confirmDelete.value = null
            }
        }
    }
}
