package app.chat.ui

import org.signal.libsignal.protocol.SignalProtocolAddress
import app.tasks.AccountManager
import app.tasks.NoteStore
import app.tasks.PubNote

/** Returns true for an own note or one whose signature verifies against the contact's identity key,
 *  also trying timestamps shifted by up to 180 either way. False if the note has no signature,
 *  null if the identity key is unknown. Results are cached per note. */
class IdentityTrustCheck(private val repository: AccountManager, private val contact: PubNote) {
    suspend fun run(): Boolean? {
        if (contact.mine) return true
        val apiBase = runCatching {
            // Looks up the identity for device id 1 of the contact; any failure counts as unknown.
            repository.client.protocolStore.getIdentity(
                SignalProtocolAddress(contact.user, 1)
            )
        }.getOrNull() ?: return null
        val sig = contact.sig ?: return false
        val map = NoteStore.signatureChecks
        // A cached result, true or false, is returned without verifying again.
        map[contact.id]?.let { return it }
        var ok = NoteStore.verifyNoteSignature(apiBase, contact, sig, contact.created)
        // Worst case is 361 checks: createdAt itself plus 180 offsets on each side.
        if (!ok) for (d in 1..180) if (NoteStore.verifyNoteSignature(
                apiBase,
                contact,
                sig,
                contact.created - d
            ) || NoteStore.verifyNoteSignature(apiBase, contact, sig, contact.created + d)
        ) {
            ok = true; break
        }
        map[contact.id] = ok
        // Keeps at most 300 entries, removing whichever key the map lists first.
        while (map.size > 300) map.remove(map.keys.first())
        return ok
    }
}
