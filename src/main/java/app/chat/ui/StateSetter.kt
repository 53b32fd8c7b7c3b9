/*
 * Writes into one or two states chosen by `$r8$classId`. Most ids store p1 in the first state and
 * reset the second to null. Some ids normalise text first, 8 and 9 also save a changed CallLink,
 * 12 marks the second state with "people", and 20 creates a sticker pack.
 */
package app.chat.ui

import app.backup.AppAccessor
import app.chat.model.StickerPack
import app.call.CallLink
import app.call.CallLinks
import app.tasks.AccountManager
import androidx.compose.runtime.MutableState

// Setters d'état partagés par plusieurs champs ; la variante est choisie par l'identifiant de classe.
internal class StateSetter(
    private val `$tempSegValue$delegate`: MutableState<Any?>,
    private val `$tempSegActive$delegate`: MutableState<Any?>,
    private val `$r8$classId`: Int,
) : Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?) {
        when (`$r8$classId`) {
            0 -> {
                // The text is lowercased, trimmed, then cut to at most 25 chars, so "  HeLLo "
                // becomes "hello".
                `$tempSegValue$delegate`.value = (p1 as String).lowercase().trim().take(25)
                `$tempSegActive$delegate`.value = null
            }
            1, 2, 3, 4, 5, 6, 7, 10, 11, 13, 17, 19 -> {
                `$tempSegValue$delegate`.value = p1
                `$tempSegActive$delegate`.value = null
            }
            8 -> {
                `$tempSegValue$delegate`.value = p1 as Boolean
                val value = `$tempSegActive$delegate`.value as CallLink?
                if (value != null) {
                    // The CallLink is saved through CallLinks before the state holds the same
                    // copy, so both agree on approve; with no stored link, only the Boolean is
                    // kept.
                    CallLinks.updateCallLink(value.copy(approve = p1))
                    `$tempSegActive$delegate`.value = value.copy(approve = p1)
                }
            }
            9 -> {
                `$tempSegValue$delegate`.value = p1 as Boolean
                val value = `$tempSegActive$delegate`.value as CallLink?
                if (value != null) {
                    CallLinks.updateCallLink(value.copy(video = p1))
                    `$tempSegActive$delegate`.value = value.copy(video = p1)
                }
            }
            12 -> {
                `$tempSegValue$delegate`.value = p1
                `$tempSegActive$delegate`.value = "people"
            }
            14, 15 -> {
                // Only one leading @ is removed, after trimming: " @Bob" gives "bob".
                `$tempSegValue$delegate`.value = (p1 as String).lowercase().trim().removePrefix("@")
                `$tempSegActive$delegate`.value = null
            }
            16 -> {
                `$tempSegValue$delegate`.value = (p1 as String).trim()
                `$tempSegActive$delegate`.value = null
            }
            18 -> {
                `$tempSegValue$delegate`.value = (p1 as String).take(900)
                `$tempSegActive$delegate`.value = null
            }
            20 -> {
                val repository = AppAccessor.messenger
                // The pack id is the first 16 chars of a new UUID. A name that is blank after
                // trimming falls back to "Pack", and longer names are cut to 40 chars.
                var id = AccountManager.newUuid().take(16)
                val untrimmedName = (p1 as String).trim().take(40)
                val name = if (untrimmedName.isBlank()) "Pack" else untrimmedName
                repository.database.insertStickerPack(StickerPack(id, name, repository.getUsername(), null, 0L))
                // The first state receives the new pack id, and the second is set to false, not
                // null as in the other cases.
                `$tempSegValue$delegate`.value = id
                `$tempSegActive$delegate`.value = false
            }
            else -> {
                `$tempSegValue$delegate`.value = p1
                `$tempSegActive$delegate`.value = null
            }
        }
    }

    /** A setter of one state (LiveShareContent's: kind 24 the approximate switch, 27 the group's name). */
    constructor(kind: Int, state: MutableState<Any?>) : this(state, androidx.compose.runtime.mutableStateOf(null), kind)
}
