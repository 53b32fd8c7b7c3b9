package app.chat.ui

import android.content.Context
import android.widget.Toast
import java.security.SecureRandom
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lock.LockManager
import lock.VoiceAlternativesTask
import org.json.JSONArray
import session.Session
import storage.Entry
import util.backupStore
import util.encodeBytes

/**
 * Callback shared by several lock, scan and list screens; [kind] selects which one it serves.
 */
class LockSetupAction private constructor(
    val kind: Int,
    val stateHolder: H0.d0_2<Any?>,
    val scope: Any?,
    val data: Any?,
    val extra: Any?,
) : (Any?) -> Any? {

    /**
     * Kind 2 handles a scanned invite; a null scan result is ignored.
     */
    constructor(
        stateHolder: H0.d0_2<Any?>,
        scope: H0.d0_2<Any?>,
        data: H0.d0_2<Any?>,
        extra: H0.d0_2<Any?>,
    ) : this(2, stateHolder, scope, data, extra)

    /**
     * Kind 7 is voice phrase enrollment (the else branch): scope is the completion callback, data
     * the LockManager, extra the confirmed phrases.
     */
    constructor(
        confirmations: R0.s_2<String>,
        onComplete: (Any?) -> Any?,
        lockManager: LockManager,
        stateHolder: H0.d0_2<Any?>,
    ) : this(7, stateHolder, onComplete, lockManager, confirmations)

    constructor(
        scope: Any?,
        stateHolder: H0.d0_2<Any?>,
        data: Any?,
        extra: Any?,
        kind: Int,
    ) : this(kind, stateHolder, scope, data, extra)

    constructor(
        scope: Any?,
        data: Any?,
        extra: Any?,
        stateHolder: H0.d0_2<Any?>,
        kind: Int,
    ) : this(kind, stateHolder, scope, data, extra)

    /**
     * Kind 4 sets the panic PIN: scope is the LockManager, data the Context for toasts, extra a
     * holder that is cleared on success.
     */
    constructor(
        lockManager: LockManager,
        context: Context,
        stateHolder: H0.d0_2<Any?>,
        cfgHolder: H0.d0_2<Any?>,
    ) : this(4, stateHolder, lockManager, context, cfgHolder)

    /**
     * Every branch casts the fields by position for its own kind, so each constructor's argument
     * order must match the casts in its branch. Every branch returns Unit.
     */
    override fun invoke(value: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                val id = value as String
                val strings = scope as Session
                val entry = data as Entry
                strings.reportError(entry, id)
                // The holder and the list are cleared only after the error is reported.
                stateHolder.value = null
                (extra as R0.s_2<*>).clear()
                return unit
            }

            1 -> {
                val result = (value as r6.q_2).a
                if (result != null) {
                    val li = scope as CoroutineScope
                    val ctx = data as H0.d0_2<Any?>
                    val strings = extra as (Any?) -> Any?
                    handleScannedCode(li, stateHolder, ctx, strings, result)
                }
                return unit
            }

            2 -> {
                val result = (value as r6.q_2).a
                if (result != null) {
                    val li = scope as H0.d0_2<Any?>
                    val ctx = data as H0.d0_2<Any?>
                    val strings = extra as H0.d0_2<Any?>
                    handleScannedInvite(stateHolder, li, ctx, strings, result)
                }
                return unit
            }

            3 -> {
                val flags = value as q0.h_2
                val sourceList = scope as List<*>
                // The leading item is added only when there are fewer than 60 items.
                if (!(sourceList.size >= 60)) {
                    val repeat = data as d.i_2
                    q0.h_2.m(flags, P0.b_2(-630396679, LauncherContent(repeat, 2), true))
                }
                val e = ValueLambdas(12)
                flags.n(
                    sourceList.size,
                    MappedListLambdas(17, e, sourceList),
                    ListLambdas(21, sourceList),
                    P0.b_2(699646206, ListItemContent(sourceList, extra as (Any?) -> Any?, stateHolder, 4), true),
                )
                return unit
            }

            4 -> {
                val pinInput = value as String
                val repository = scope as LockManager
                val usePin = repository.lockMethod() == "pin"
                val ctx = data as Context
                // The panic PIN must differ from the unlock PIN. This check applies only while the
                // lock method is "pin".
                if (usePin && repository.checkPin(pinInput)) {
                    Toast.makeText(ctx, "Panic PIN must be different from your unlock PIN", Toast.LENGTH_LONG).show()
                } else {
                    // Each time a PIN is set, it gets a fresh 16-byte random salt. The salt is
                    // stored next to the hash, so a later check can hash with the same salt.
                    val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
                    val saltText = encodeBytes(salt)
                    val store = repository.store
                    store.put("lock_psalt", saltText)
                    store.put("lock_ppin", encodeBytes(repository.hashPin(pinInput, salt)))
                    // A failed delete is ignored and does not stop the PIN from being set.
                    runCatching { backupStore().delete("fallback_bak") }
                    stateHolder.value = true
                    (extra as H0.d0_2<Any?>).value = null
                    Toast.makeText(ctx, "Panic PIN set", Toast.LENGTH_SHORT).show()
                }
                return unit
            }

            5 -> {
                val phrases = value as List<String>
                val config = scope as LockManager
                // This must run before voiceKey() below is used.
                config.prepareVoiceKey()
                val tokens = phrases.map { config.normalize(it) }
                // Phrases that normalize to blank are dropped before the phrase list is stored.
                val deduped = tokens.filter { it.isNotBlank() }
                val canonical = E6.n_2.u(deduped)
                val json = JSONArray(canonical).toString()
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // Mode 1 is Cipher.ENCRYPT_MODE. GCM picks a new IV at init, so the IV is read
                // only after init.
                cipher.init(1, config.voiceKey())
                val iv = cipher.iv
                val encrypted = json.toByteArray(Charsets.UTF_8)
                val summary = cipher.doFinal(encrypted)
                val store = config.store
                // The IV is stored in front of the ciphertext, so decryption can split it back
                // off.
                store.put("lock_venc", encodeBytes(iv + summary))
                // The other voice entries are removed only after lock_venc is written. If
                // encryption throws, the stored state stays unchanged.
                store.writableDatabase.delete("kv", "k IN ('lock_vhash','lock_vsalt','lock_vwords')", arrayOfNulls<String>(0))
                // The method switches to voice only after the encrypted phrases are saved.
                store.put("lock_method", "voice")
                stateHolder.value = config.lockMethod()
                (data as H0.d0_2<Any?>).value = true
                (extra as H0.d0_2<Any?>).value = "test"
                return unit
            }

            6 -> {
                val phrases = value as List<String>
                // An empty phrase list shows as an empty string.
                val first = E6.n_2.y(phrases) as String?
                stateHolder.value = first ?: ""
                (scope as CoroutineScope).launch(
                    block = VoiceAlternativesTask(data as LockManager, phrases, extra as H0.d0_2<Any?>, null),
                )
                return unit
            }

            else -> {
                val phrases = value as List<String>
                val config = data as LockManager
                val tokens = phrases.map { config.normalize(it) }
                val deduped = tokens.filter { it.isNotBlank() }
                // A null result means no spoken alternative survived normalization.
                val best = E6.n_2.y(deduped) as String?
                if (best == null) {
                    stateHolder.value = "Didn't catch that \u2014 hold the button and speak"
                } else {
                    val confirmations = extra as R0.s_2<String>
                    // The first phrase needs at least two space-separated words, e.g. "open
                    // sesame" passes and "hello" fails.
                    if (confirmations.isEmpty() && best.split(' ').size < 2) {
                        stateHolder.value = "Use at least 2 words"
                    } else if (confirmations.isEmpty()) {
                        confirmations.add(best)
                        stateHolder.value = null
                    } else {
                        // A repeat is accepted if any alternative scores at least 0.5 similarity
                        // against any earlier confirmation.
                        val matched = deduped.any { spoken -> confirmations.any { prev -> config.similarity(spoken, prev) >= 0.5 } }
                        if (matched) {
                            confirmations.add(best)
                            stateHolder.value = null
                            // Completion fires once three phrases are confirmed, and again on
                            // every later accepted phrase.
                            if (confirmations.size >= 3) {
                                (scope as (Any?) -> Any?).invoke(confirmations.g().c)
                            }
                        } else {
                            stateHolder.value = "That sounded different (\"$best\"). Say the same phrase as before."
                        }
                    }
                }
                return unit
            }
        }
    }
}
