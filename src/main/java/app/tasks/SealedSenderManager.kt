/*
 * Sealed-sender messaging: setup fetches and stores a server key, registers a random access key
 * and saves a server-signed sender certificate, all in the account's key-value store. Sends seal
 * each message with the identity key and that certificate, then post it with the recipient's
 * access key. Incoming envelopes are opened with the same stored server key. sendGroupedMessages
 * splits outgoing pairs by recipient and launches one sendSealedBatch per recipient. Sealing needs
 * a stored certificate, so ensureSealedSetup must have succeeded first; unsealMessage triggers
 * setup itself when the server key is missing.
 */
package app.tasks

import android.util.Log
import app.api.ApiException
import app.api.ApiService
import app.backup.Base64Codec
import app.backup.JsonBodies
import app.chat.model.OutgoingMessage
import app.crypto.SealedSender
import app.crypto.SessionPayload
import app.crypto.UnsealedMessage
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.signal.libsignal.protocol.SignalProtocolAddress
import java.security.SecureRandom

object SealedSenderManager {
    /**
     * Set while ensureSealedSetup runs so that overlapping calls return early; the finally block
     * clears it.
     */
    @Volatile var setupRunning = false
    val pendingSends = HashMap<String, kotlinx.coroutines.sync.Mutex>()

    suspend fun sendSealedBatch(
        key: String,
        items: List<Pair<OutgoingMessage, ByteArray>>,
        account: AccountManager
    ) {
        // Items are sent in order, and the first non-200 result ends the whole batch, so later
        // items are not sent in this call.
        for ((msg, authKey) in items) {
            // code holds the HTTP status from sendSealed, or -1 for any thrown error, including a
            // missing identity or a null certificate hitting the !! below.
            val code = try {
                val identity = account.client.protocolStore.getIdentity(
                    SignalProtocolAddress(msg.recipient, 1)
                ) ?: error("no identity")
                val ik = account.client.protocolStore.getIdentityKeyPair()
                val cert = loadSenderCertificate(account)!!
                val ciphertext = SealedSender.seal(
                    ik, cert, msg.recipient, identity, msg.body
                )
                ApiService.sendSealed(msg.recipient, authKey, ciphertext)
            } catch (e: Throwable) {
                Log.w("EVDEZO", "sealed send: ${e.message}")
                -1
            }
            when (code) {
                200 -> account.markConversationRead(msg.cid)
                else -> {
                    // A client error other than 429 (for example 403) drops this recipient's
                    // stored access key, clears every batch item from fileCache and flushes again.
                    // A 429, a 5xx or -1 falls through to the back-dating path instead.
                    if (code != -1 && code != 429 && code < 500) {
                        account.database.deleteKv("ak_$key")
                        synchronized(account) {
                            items.forEach { account.fileCache.remove(it.first.cid) }
                        }
                        account.flushOutbox(false)
                        return
                    }
                    // Back-date control messages from the failed one onward and flush again
                    val eligible = items.dropWhile { it.first.cid != msg.cid }
                    val ctlItems = eligible.filter { it.first.msgId.contains("ctl:x") }
                    if (ctlItems.isNotEmpty()) {
                        synchronized(account) {
                            // Entries are stamped 18 seconds before now.
                            val deferAt = System.currentTimeMillis() - 18000
                            ctlItems.forEach { account.fileCache[it.first.cid] = deferAt }
                        }
                        // The flush is launched on the account scope and not awaited, so this
                        // batch returns at once.
                        account.scope.launch { account.flushOutbox(false) }
                    }
                    return
                }
            }
        }
    }

    suspend fun ensureSealedSetup(account: AccountManager) {
        if (setupRunning) return
        if (account.getUsername().isEmpty()) return
        setupRunning = true
        try {
            if (account.database.getStringKv("sealed_srv") == null) {
                val last = account.database.getStringKv("sealed_chk")?.toLongOrNull() ?: 0L
                // Limits key fetches to one per hour. The check time is written before the
                // request, so a failed or 404 fetch also waits the full hour.
                if (System.currentTimeMillis() - last < 3_600_000) return
                account.database.putStringKv("sealed_chk", System.currentTimeMillis().toString())
                val resp = try {
                    ApiService.fetchSealedKey()
                } catch (e: ApiException) {
                    if (e.code == 404) return
                    throw e
                }
                account.database.putStringKv("sealed_srv", resp.getString("key"))
            }
            if (account.database.getStringKv("sealed_ak") == null) {
                registerAccessKey(account)
            }
            val existing = loadSenderCertificate(account)
            val identity = account.client.protocolStore.getIdentityKeyPair().publicKey.serialize()
            // Keeps the stored certificate only if it names the current user, matches the current
            // identity public key, and has at least two hours left. For example, an expiry three
            // hours away returns here, while one hour away fetches a new certificate.
            if (existing != null &&
                existing.payload.getString("u") == account.getUsername() &&
                existing.getIdentityKey().contentEquals(identity) &&
                existing.payload.getLong("exp") - System.currentTimeMillis() >= 7_200_000
            ) return

            val req = ApiService.newAuthRequest("/v1/sealed/cert")
            req.get()
            val resp = ApiService.execute(req.build())
            val cert = Base64Codec.decodeBase64(resp.getString("cert"))
            val sig = Base64Codec.decodeBase64(resp.getString("sig"))
            val payload = SessionPayload(cert, sig)
            val serverKey = Base64Codec.decodeBase64(
                account.database.getStringKv("sealed_srv")!!
            )
            // A failed check throws, is logged below, and leaves any previous certificate in
            // place.
            require(SealedSender.serverSignatureValid(serverKey, cert, sig)) { "certificate signature" }
            // loadSenderCertificate reads this string back as JSON with base64 fields c and s.
            account.database.putStringKv("sealed_cert", String(payload.toBytes(), Charsets.UTF_8))
        } catch (e: Exception) {
            Log.w("EVDEZO", "sealed setup: ${e.message}")
        } finally {
            setupRunning = false
        }
    }

    /**
     * Returns null when nothing is stored or when parsing or base64 decoding fails.
     */
    fun loadSenderCertificate(account: AccountManager): SessionPayload? = with(account) {
        val raw = database.getStringKv("sealed_cert") ?: return null
        return runCatching {
            val j = JSONObject(String(raw.toByteArray(Charsets.UTF_8), Charsets.UTF_8))
            SessionPayload(Base64Codec.decodeBase64(j.getString("c")), Base64Codec.decodeBase64(j.getString("s")))
        }.getOrNull()
    }

    suspend fun unsealMessage(
        account: AccountManager,
        envelope: ByteArray,
        serverTs: Long
    ): UnsealedMessage {
        if (account.database.getStringKv("sealed_srv") == null) {
            // Removing the check time lifts the one-hour throttle, so setup can fetch the key
            // immediately.
            account.database.deleteKv("sealed_chk")
            ensureSealedSetup(account)
        }
        val serverKey = Base64Codec.decodeBase64(
            account.database.getStringKv("sealed_srv") ?: error("no server key")
        )
        // The unlock sits in finally, so an unseal failure cannot leave account.mutex held.
        account.mutex.lock()
        val unsealed: UnsealedMessage
        try {
            unsealed = SealedSender.unseal(
                account.client.protocolStore.getIdentityKeyPair(),
                account.getUsername(),
                serverKey,
                envelope,
                serverTs
            )
        } finally {
            account.mutex.unlock()
        }
        // Rejects envelopes whose sender is empty or is this account's own username.
        require(unsealed.sender != account.getUsername() && unsealed.sender.isNotEmpty()) { "bad sender" }
        return unsealed
    }

    suspend fun registerAccessKey(account: AccountManager) {
        // 16 random bytes, the exact length getAccessKey accepts.
        val ak = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val req = ApiService.newAuthRequest("/v1/sealed/access")
        req.method("PUT", JsonBodies.create(
            JSONObject().put("ak", Base64Codec.encodeBase64(ak)).toString(),
            ApiService.jsonMediaType))
        ApiService.execute(req.build())
        // The key is stored only after the PUT succeeds; if execute throws, sealed_ak stays absent
        // and the next setup retries.
        account.database.putStringKv("sealed_ak", Base64Codec.encodeBase64(ak))
        account.database.clearProfileSent()
        account.syncAllUsers()
    }

    /**
     * Returns null unless sealed sending is usable: the server key is present, the certificate
     * belongs to the current user with at least 10 minutes left, and the stored key decodes to
     * exactly 16 bytes.
     */
    fun getAccessKey(account: AccountManager, userId: String): ByteArray? = with(account) {
        val raw = database.getStringKv("ak_$userId") ?: return null
        if (database.getStringKv("sealed_srv") == null) return null
        val cert = loadSenderCertificate(account) ?: return null
        val certJson = cert.payload
        if (certJson.getString("u") != getUsername()) return null
        if (certJson.getLong("exp") - System.currentTimeMillis() < 600_000) return null
        val bytes = runCatching { Base64Codec.decodeBase64(raw) }.getOrNull()
        return bytes?.takeIf { it.size == 16 }
    }

    fun sendGroupedMessages(account: AccountManager,
        sendable: ArrayList<Pair<OutgoingMessage, ByteArray>>
    ) = with(account) {
        // Each recipient becomes the batch key. UNDISPATCHED runs each batch on the caller's
        // thread until its first suspension, then continues on IO.
        sendable.groupBy { it.first.recipient }.forEach { (key, items) ->
            scope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
                sendSealedBatch(key, items, account)
            }
        }
    }
}
