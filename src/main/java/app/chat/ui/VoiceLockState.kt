package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.backup.AppAccessor
import app.lock.SpeechController
import com.evdezo.chat.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The secret voice's settings as the lock keeps them (AsyncLockSetup runs it): [speech] whether the phone
 * recognises speech on the device, [mode] the lock method, [voice] whether the secret voice is the method, [phrase]
 * its first phrase, [pin] whether a PIN is set, [phrases] all its phrases, read off the main thread (they are
 * sealed in the key store); [replace] empties [phrases] before they are added.
 */
suspend fun loadVoiceLockState(
    speech: MutableState<Any?>, mode: MutableState<Any?>, voice: MutableState<Any?>, phrase: MutableState<Any?>,
    pin: MutableState<Any?>, phrases: SnapshotStateList<String>, replace: Boolean,
) {
    val lock = AppAccessor.lock
    val method = lock.getLockMethod()
    val words = withContext(Dispatchers.IO) { lock.getVoiceWords() }
    speech.value = SpeechController(App.instance).onDeviceAvailable
    mode.value = method
    voice.value = method == "voice"
    pin.value = lock.store.getStringKv("lock_pin") != null
    if (replace) phrases.clear()
    phrases.addAll(words)
    phrase.value = words.firstOrNull()
}
