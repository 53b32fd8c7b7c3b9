/*
 * Persists all libsignal protocol state for the local account in SQLCipher tables through
 * ChatDatabase helpers, so each store method is a single row read, replace or delete keyed by
 * text. Sessions and sender keys are keyed by "name.deviceId", while identities are keyed by the
 * name alone, so every device of a peer shares one stored identity key. Trust is never refused;
 * instead saveIdentity compares the incoming key with the stored one and invokes
 * identityChangeListener when they differ. Missing prekeys and sessions surface as libsignal
 * exceptions, whereas a missing local identity or registration id fails with a null-pointer
 * exception.
 */
package app.crypto

import android.content.ContentValues
import android.util.Base64

import app.chat.model.ChatDatabase

import net.zetetic.database.sqlcipher.SQLiteDatabase

import java.util.UUID

import org.signal.libsignal.protocol.IdentityKey
import org.signal.libsignal.protocol.IdentityKeyPair
import org.signal.libsignal.protocol.InvalidKeyIdException
import org.signal.libsignal.protocol.NoSessionException
import org.signal.libsignal.protocol.ReusedBaseKeyException
import org.signal.libsignal.protocol.SignalProtocolAddress
import org.signal.libsignal.protocol.ecc.ECPublicKey
import org.signal.libsignal.protocol.groups.state.SenderKeyRecord
import org.signal.libsignal.protocol.state.IdentityKeyStore
import org.signal.libsignal.protocol.state.KyberPreKeyRecord
import org.signal.libsignal.protocol.state.PreKeyRecord
import org.signal.libsignal.protocol.state.SessionRecord
import org.signal.libsignal.protocol.state.SignalProtocolStore
import org.signal.libsignal.protocol.state.SignedPreKeyRecord

/** [SignalProtocolStore] backed by the chat SQLCipher DB: identity, sessions, prekeys and sender
 *  keys. Every peer identity is trusted; key changes are reported through [identityChangeListener]. */
class DatabaseProtocolStore(private val database: ChatDatabase) : SignalProtocolStore {

    /** Called with the peer's name when `saveIdentity` replaces a different stored identity key. */
    var identityChangeListener: ((String) -> Unit)? = null

    /**
     * For name "alice" and device 2 this yields "alice.2"; deleteAllSessions relies on this layout
     * to match every device of one name.
     */
    private fun addressKey(address: SignalProtocolAddress): String = "${address.name}.${address.deviceId}"

    /** No sub-device sessions are tracked. */
    override fun getSubDeviceSessions(name: String): List<Int> = emptyList()

    /**
     * The stored blob is the serialized key pair; the "identity" entry must exist before any
     * protocol operation, or the !! throws.
     */
    override fun getIdentityKeyPair(): IdentityKeyPair =
        IdentityKeyPair(database.getKv("identity")!!)

    /**
     * Stored as text and parsed on each call, so a missing or non-numeric value throws.
     */
    override fun getLocalRegistrationId(): Int = database.getStringKv("reg_id")!!.toInt()

    override fun saveIdentity(address: SignalProtocolAddress, identityKey: IdentityKey): IdentityKeyStore.IdentityChange {
        val existing = database.readBlob("identities", "addr", address.name, "key")
        // Always store the identity we were handed, then report whether it replaced a different one.
        val replaced = existing != null && !existing.contentEquals(identityKey.serialize())
        val values = ContentValues().apply {
            put("addr", address.name)
            put("key", identityKey.serialize())
        }
        database.insertOrReplace("identities", values)
        if (!replaced) return IdentityKeyStore.IdentityChange.NEW_OR_UNCHANGED
        // The listener runs after the new key is already stored and receives only the name, not
        // the device id.
        identityChangeListener?.invoke(address.name)
        return IdentityKeyStore.IdentityChange.REPLACED_EXISTING
    }

    override fun isTrustedIdentity(
        address: SignalProtocolAddress,
        identityKey: IdentityKey,
        direction: IdentityKeyStore.Direction,
    ): Boolean {
        // Always trust, so that a changed key reaches saveIdentity and gets stored there.
        return true
    }

    override fun loadPreKey(id: Int): PreKeyRecord =
        PreKeyRecord(database.readBlob("prekeys", "id", id.toString(), "rec")
            ?: throw InvalidKeyIdException("no prekey $id"))

    override fun storePreKey(id: Int, record: PreKeyRecord) {
        database.insertOrReplace("prekeys", ContentValues().apply { put("id", id); put("rec", record.serialize()) })
    }

    override fun containsPreKey(id: Int): Boolean = database.existsWhere("prekeys", "id=?", *arrayOf(id.toString()))

    override fun removePreKey(id: Int) { database.deleteRows("prekeys", "id=?", *arrayOf(id.toString())) }

    override fun loadSignedPreKey(id: Int): SignedPreKeyRecord =
        SignedPreKeyRecord(database.readBlob("signed_prekeys", "id", id.toString(), "rec")
            ?: throw InvalidKeyIdException("no signed prekey $id"))

    override fun loadSignedPreKeys(): List<SignedPreKeyRecord> =
        database.readRecords("signed_prekeys").map { SignedPreKeyRecord(it) }

    override fun storeSignedPreKey(id: Int, record: SignedPreKeyRecord) {
        database.insertOrReplace("signed_prekeys", ContentValues().apply { put("id", id); put("rec", record.serialize()) })
    }

    override fun containsSignedPreKey(id: Int): Boolean =
        database.existsWhere("signed_prekeys", "id=?", *arrayOf(id.toString()))

    override fun removeSignedPreKey(id: Int) { database.deleteRows("signed_prekeys", "id=?", *arrayOf(id.toString())) }

    override fun loadSession(address: SignalProtocolAddress): SessionRecord? =
        database.readBlob("sessions", "addr", addressKey(address), "rec")?.let { SessionRecord(it) }

    /**
     * Fails at the first address without a stored record; unlike containsSession, a record lacking
     * a sender chain is still returned.
     */
    override fun loadExistingSessions(addresses: List<SignalProtocolAddress>): List<SessionRecord> =
        addresses.map { loadSession(it) ?: throw NoSessionException("no session for $it") }

    /**
     * CONFLICT_REPLACE overwrites an earlier record for the same address only where the sessions
     * table enforces uniqueness on addr.
     */
    override fun storeSession(address: SignalProtocolAddress, record: SessionRecord) {
        database.writableDatabase.insertWithOnConflict(
            "sessions", null,
            ContentValues().apply { put("addr", addressKey(address)); put("rec", record.serialize()) },
            SQLiteDatabase.CONFLICT_REPLACE,
        )
    }

    /**
     * A stored record counts as a session only when it has a sender chain, so a record that exists
     * but cannot yet send reports false.
     */
    override fun containsSession(address: SignalProtocolAddress): Boolean =
        loadSession(address)?.hasSenderChain() == true

    /**
     * Deletes keys made of the name, a dot, then one or more characters none of which is a
     * non-digit, with ?1 bound once to "name.". For name "bob", "bob.1" and "bob.12" are deleted,
     * while "bob.smith.3" and "bobby.1" stay, because the text after "bob." must be digits only.
     */
    override fun deleteAllSessions(name: String) {
        database.deleteRows("sessions",
            "substr(addr, 1, length(?1)) = ?1 AND length(addr) > length(?1) AND substr(addr, length(?1) + 1) NOT GLOB '*[^0-9]*'",
            "$name.")
    }

    override fun deleteSession(address: SignalProtocolAddress) {
        // Removes only this device's row; the identity row for the name stays in place.
        database.writableDatabase.delete("sessions", "addr=?", arrayOf(addressKey(address)))
    }

    /**
     * Looked up by name only, so every device id of a peer gets the same key.
     */
    override fun getIdentity(address: SignalProtocolAddress): IdentityKey? =
        database.readBlob("identities", "addr", address.name, "key")?.let { IdentityKey(it) }

    override fun loadKyberPreKey(kyberPreKeyId: Int): KyberPreKeyRecord =
        KyberPreKeyRecord(database.readBlob("kyber_prekeys", "id", kyberPreKeyId.toString(), "rec")
            ?: throw InvalidKeyIdException("no kyber prekey $kyberPreKeyId"))

    override fun loadKyberPreKeys(): List<KyberPreKeyRecord> =
        database.readRecords("kyber_prekeys").map { KyberPreKeyRecord(it) }

    override fun storeKyberPreKey(kyberPreKeyId: Int, record: KyberPreKeyRecord) {
        database.insertOrReplace("kyber_prekeys", ContentValues().apply {
            put("id", kyberPreKeyId); put("rec", record.serialize())
        })
    }

    override fun containsKyberPreKey(kyberPreKeyId: Int): Boolean =
        database.existsWhere("kyber_prekeys", "id=?", *arrayOf(kyberPreKeyId.toString()))

    /**
     * The base key is stored as unwrapped Base64 text so the (id, signed prekey id, base key)
     * triple can be matched in a where clause. Repeating an exact triple throws
     * ReusedBaseKeyException; the same Kyber prekey with a different base key or signed prekey is
     * recorded as a new row, and the prekey record itself is not removed here.
     */
    override fun markKyberPreKeyUsed(kyberPreKeyId: Int, signedPreKeyId: Int, baseKey: ECPublicKey) {
        val baseB64 = Base64.encodeToString(baseKey.serialize(), Base64.NO_WRAP)
        if (database.existsWhere("kyber_used", "id=? AND spk=? AND base=?",
                *arrayOf(kyberPreKeyId.toString(), signedPreKeyId.toString(), baseB64)))
            throw ReusedBaseKeyException("kyber prekey reused with same base key")
        database.insertOrReplace("kyber_used", ContentValues().apply {
            put("id", kyberPreKeyId); put("spk", signedPreKeyId); put("base", baseB64)
        })
    }

    /**
     * Keyed by the address string plus the distribution UUID text; no match returns null, and use
     * closes the cursor either way.
     */
    override fun loadSenderKey(sender: SignalProtocolAddress, distributionId: UUID): SenderKeyRecord? =
        database.readableDatabase.rawQuery(
            "SELECT rec FROM sender_keys WHERE addr=? AND dist=?",
            arrayOf(addressKey(sender), distributionId.toString()),
        ).use { c -> if (c.moveToFirst()) SenderKeyRecord(c.getBlob(0)) else null }

    /**
     * As with sessions, an older record for the same sender and distribution is overwritten only
     * where table constraints make that pair unique.
     */
    override fun storeSenderKey(sender: SignalProtocolAddress, distributionId: UUID, record: SenderKeyRecord) {
        database.writableDatabase.insertWithOnConflict("sender_keys", null,
            ContentValues().apply {
                put("addr", addressKey(sender)); put("dist", distributionId.toString()); put("rec", record.serialize())
            }, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
