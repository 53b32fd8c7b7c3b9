/*
 * Runs one of several UI actions chosen by kind: reporting an error, handling a scanned code or
 * invite, filling a grid, setting a panic PIN, saving an encrypted voice phrase lock, loading
 * phrases, or enrolling a voice phrase. The constructors fix kind and place their arguments into
 * the shared stateHolder, scope, data and extra slots, whose cast type depends on kind. Invoke
 * casts the argument and the slots for that kind, so mismatched arguments can fail with a
 * ClassCastException at call time.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.backup.AppAccessor
import app.backup.Base64Codec.encodeBase64
import app.lock.PinLock
import app.lock.DoubleValueLoader
import app.tasks.AccountManager
import app.tasks.PubNote
import com.journeyapps.barcodescanner.ScanIntentResult
import java.security.SecureRandom
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Callback shared by several lock, scan and list screens; [kind] selects which one it serves.
 */
class LockSetupAction private constructor(
    val kind: Int,
    val stateHolder: MutableState<Any?>,
    val scope: Any?,
    val data: Any?,
    val extra: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes kind 2, the scanned-invite path; its four states are handed to handleScannedInvite
     * together with the scanned text.
     */
    constructor(
        stateHolder: MutableState<Any?>,
        scope: MutableState<Any?>,
        data: MutableState<Any?>,
        extra: MutableState<Any?>,
    ) : this(2, stateHolder, scope, data, extra)

    /**
     * Kind 7 is voice phrase enrollment (the else branch): scope is the completion callback, data
     * the PinLock, extra the confirmed phrases.
     */
    constructor(
        confirmations: SnapshotStateList<String>,
        onComplete: (Any?) -> Any?,
        lockManager: PinLock,
        stateHolder: MutableState<Any?>,
    ) : this(7, stateHolder, onComplete, lockManager, confirmations)

    constructor(
        scope: Any?,
        stateHolder: MutableState<Any?>,
        data: Any?,
        extra: Any?,
        kind: Int,
    ) : this(kind, stateHolder, scope, data, extra)

    constructor(
        scope: Any?,
        data: Any?,
        extra: Any?,
        stateHolder: MutableState<Any?>,
        kind: Int,
    ) : this(kind, stateHolder, scope, data, extra)

    /**
     * Kind 4 sets the panic PIN: scope is the PinLock, data the Context for toasts, extra a
     * holder that is cleared on success.
     */
    constructor(
        lockManager: PinLock,
        context: Context,
        stateHolder: MutableState<Any?>,
        cfgHolder: MutableState<Any?>,
    ) : this(4, stateHolder, lockManager, context, cfgHolder)

    override fun invoke(value: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                val id = value as String
                val strings = scope as AccountManager
                val entry = data as PubNote
                // Passes the note and the incoming id to reportError, then clears the held state
                // and empties the extra list.
                strings.reportError(entry, id)
                stateHolder.value = null
                (extra as SnapshotStateList<*>).clear()
                return unit
            }

            1 -> {
                // A cancelled or empty scan gives null contents, in which case nothing happens.
                val result = (value as ScanIntentResult).contents
                if (result != null) {
                    val li = scope as CoroutineScope
                    val ctx = data as MutableState<Any?>
                    val strings = extra as (Any?) -> Any?
                    handleScannedCode(li, stateHolder, ctx, strings, result)
                }
                return unit
            }

            2 -> {
                val result = (value as ScanIntentResult).contents
                if (result != null) {
                    val li = scope as MutableState<Any?>
                    val ctx = data as MutableState<Any?>
                    val strings = extra as MutableState<Any?>
                    handleScannedInvite(stateHolder, li, ctx, strings, result)
                }
                return unit
            }

            3 -> {
                val flags = value as LazyGridScope
                val sourceList = scope as List<*>
                // The launcher tile is only added while the list has fewer than 60 entries: with
                // 59 it appears next to the 59 items, and with 60 it is omitted.
                if (!(sourceList.size >= 60)) {
                    val repeat = data as ManagedActivityResultLauncher<String, *>
                    flags.item(content = composableLambdaInstance(-630396679, true, LauncherContent(repeat, 2)) as @Composable LazyGridItemScope.() -> Unit)
                }
                val e = ValueLambdas(12)
                // Adds one grid cell per list element, handing the extra callback and stateHolder
                // to each cell's content.
                flags.items(
                    sourceList.size,
                    MappedListLambdas(17, e, sourceList),
                    null,
                    ListLambdas(21, sourceList),
                    composableLambdaInstance(699646206, true, ListItemContent(sourceList, extra as (Any?) -> Any?, stateHolder, 4)) as @Composable LazyGridItemScope.(Int) -> Unit,
                )
                return unit
            }

            4 -> {
                val pinInput = value as String
                val repository = scope as PinLock
                // The clash check only applies when the active lock method is pin; under any other
                // method any panic PIN is accepted.
                val usePin = repository.getLockMethod() == "pin"
                val ctx = data as Context
                if (usePin && repository.verifyPin(pinInput)) {
                    Toast.makeText(ctx, "Panic PIN must be different from your unlock PIN", Toast.LENGTH_LONG).show()
                } else {
                    // A fresh 16-byte random salt is made each time, so the stored derived key
                    // changes even when the same PIN is set again.
                    val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
                    val saltText = encodeBase64(salt)
                    val store = repository.store
                    store.putStringKv("lock_psalt", saltText)
                    store.putStringKv("lock_ppin", encodeBase64(PinLock.deriveKey(pinInput, salt)))
                    // Removal of the fallback_bak entry is wrapped in runCatching, so a failure
                    // there does not stop the PIN from being reported as set.
                    runCatching { AppAccessor.database.deleteKv("fallback_bak") }
                    stateHolder.value = true
                    (extra as MutableState<Any?>).value = null
                    Toast.makeText(ctx, "Panic PIN set", Toast.LENGTH_SHORT).show()
                }
                return unit
            }

            5 -> {
                val phrases = value as List<String>
                val config = scope as PinLock
                // The voice key must be prepared before voiceKey() is used to initialise the
                // cipher below.
                config.prepareVoiceKey()
                // Phrases are normalized, blanks are dropped and duplicates are removed before
                // JSON encoding; three inputs where one normalizes to blank and two normalize
                // alike give a one-element array.
                val tokens = phrases.map { PinLock.normalize(it) }
                val deduped = tokens.filter { it.isNotBlank() }
                val canonical = deduped.distinct()
                val json = JSONArray(canonical).toString()
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // Mode 1 is ENCRYPT_MODE; with no parameters given, the provider creates a fresh
                // IV, which is read back on the next line.
                cipher.init(1, config.voiceKey())
                val iv = cipher.iv
                val encrypted = json.toByteArray(Charsets.UTF_8)
                val summary = cipher.doFinal(encrypted)
                val store = config.store
                // The IV is prepended to the GCM output (ciphertext plus tag) before base64
                // encoding, so a reader has to split off the IV first.
                store.putStringKv("lock_venc", encodeBase64(iv + summary))
                // Deletes the lock_vhash, lock_vsalt and lock_vwords rows directly from the kv
                // table, so only the encrypted form remains.
                store.writableDatabase.delete("kv", "k IN ('lock_vhash','lock_vsalt','lock_vwords')", arrayOfNulls<String>(0))
                store.putStringKv("lock_method", "voice")
                stateHolder.value = config.getLockMethod()
                (data as MutableState<Any?>).value = true
                (extra as MutableState<Any?>).value = "test"
                return unit
            }

            6 -> {
                val phrases = value as List<String>
                val first = phrases.firstOrNull()
                // An empty list shows an empty string; the value is loaded into the extra Double
                // state asynchronously in scope, after this call returns.
                stateHolder.value = first ?: ""
                (scope as CoroutineScope).launch {
                    DoubleValueLoader(data as PinLock, phrases, extra as MutableState<Double>).load()
                }
                return unit
            }

            else -> {
                val phrases = value as List<String>
                val config = data as PinLock
                // Only the first non-blank normalized candidate is recorded, but every candidate
                // is tried when matching earlier confirmations.
                val tokens = phrases.map { PinLock.normalize(it) }
                val deduped = tokens.filter { it.isNotBlank() }
                val best = deduped.firstOrNull()
                if (best == null) {
                    stateHolder.value = "Didn't catch that \u2014 hold the button and speak"
                } else {
                    val confirmations = extra as SnapshotStateList<String>
                    // The first confirmation must contain at least two space-separated words;
                    // later ones are not checked for length.
                    if (confirmations.isEmpty() && best.split(' ').size < 2) {
                        stateHolder.value = "Use at least 2 words"
                    } else if (confirmations.isEmpty()) {
                        confirmations.add(best)
                        stateHolder.value = null
                    } else {
                        // A new utterance counts when any candidate scores at least 0.5 similarity
                        // against any earlier confirmation, not necessarily the first one.
                        val matched = deduped.any { spoken -> confirmations.any { prev -> PinLock.similarity(spoken, prev) >= 0.5 } }
                        if (matched) {
                            confirmations.add(best)
                            stateHolder.value = null
                            // Completion passes a copy of the list once it holds three entries;
                            // because the check is >=, each further accepted utterance calls the
                            // callback again.
                            if (confirmations.size >= 3) {
                                (scope as (Any?) -> Any?).invoke(confirmations.toList())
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
