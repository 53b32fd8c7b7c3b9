package app.lock

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.AppAccessor
import app.backup.Base64Codec
import app.chat.ui.BackgroundTask
import app.chat.ui.ChatThemes.getInputColor
import app.chat.ui.ChatThemes.getWarningColor
import app.chat.ui.LockSetupAction
import app.tasks.SftpConfig
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.text.input.PasswordVisualTransformation
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Whether the app may record audio, which speech unlock needs. */
fun hasRecordPermission(ctx: Context): Boolean =
    ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

/** Asks for the device credential or a (weak) biometric; [onSuccess] runs once it is given. */
fun showBiometricPrompt(activity: FragmentActivity, title: String, onSuccess: () -> Unit) {
    val callback = app.chat.ui.ResultCallbackAdapter(onSuccess, 0)
    BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
            .build()
    )
}

/**
 * Reads the key file behind [uri]: its SHA-256 in Base64, so any change to the file, even
 * re-saving it, makes it a different key.
 */
fun resolveUri(ctx: Context, uri: Uri): String {
    val bytes = ctx.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    return Base64Codec.encodeBase64(MessageDigest.getInstance("SHA-256").digest(bytes))
}

/** One choice of a settings list: a radio, its title and what it means; [onClick] picks it. */
@Composable
fun settingRow(title: String, subtitle: String, selected: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onClick, enabled = enabled)
        Column {
            Text(title)
            Text(subtitle, color = getInputColor(), fontSize = 12.sp)
        }
    }
}

/**
 * The PIN pad: [prompt] above the dots of [pin], then the keys; each key goes to [onKey] ("<"
 * deletes) and OK to [onSubmit]. With [speech] the 0 key is PadObserver's: a tap types 0, a hold
 * of 450 ms or more says the secret phrase. [hint] (an error or the lockout) shows under the keys,
 * [content] below it.
 */
@Composable
fun pinEntry(
    pin: String,
    hint: String?,
    prompt: String,
    onKey: (String) -> Unit,
    onSubmit: () -> Unit,
    speech: SpeechController? = null,
    content: @Composable () -> Unit = {},
) {
    // The 0s that PadObserver types go on to [onKey] as the other keys do.
    val scope = rememberCoroutineScope()
    val zeros = remember { mutableStateOf("") }
    LaunchedEffect(zeros.value) { repeat(zeros.value.length) { onKey("0") }; zeros.value = "" }
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(prompt, fontSize = 20.sp)
        Text("\u25CF".repeat(pin.length), fontSize = 24.sp)
        for (row in listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("<", "0", "OK"))) {
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                for (key in row) {
                    if (key == "0" && speech != null) {
                        Box(
                            modifier = Modifier.size(64.dp).pointerInput(speech, block = PadObserver(scope, speech, zeros)),
                            contentAlignment = Alignment.Center
                        ) { Text(key, fontSize = 22.sp) }
                    } else {
                        TextButton(onClick = { if (key == "OK") onSubmit() else onKey(key) }, modifier = Modifier.size(64.dp)) {
                            Text(key, fontSize = 22.sp)
                        }
                    }
                }
            }
        }
        if (hint != null) Text(hint, color = getWarningColor())
        content()
    }
}

/**
 * The lock screen that stands in front of the app while PinLock's lock state is on. It always
 * looks like a PIN pad: a PIN unlocks only the "pin" method; with the secret voice the 0 key is
 * held to say the phrase, with the secret file the logo is held to pick the key file, with "bio"
 * the phone's own prompt comes up (its button asks again). Any PIN typed goes to PinLock, so the
 * panic PIN works on all.
 */
@Composable
fun lockGate(activity: FragmentActivity) {
    val lock = AppAccessor.lock
    val context = LocalContext.current
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val method = remember { lock.getLockMethod() }
    val pin = remember { mutableStateOf<String?>("") }
    val hint = remember { mutableStateOf<String?>(null) }
    val speech = remember(method) {
        if (method != "voice") null
        else SpeechController(context).also { it.onResult = { heard -> scope.launch(block = AlternativesConfirmTask(lock, heard)) } }
    }
    val keyFile = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) scope.launch(block = FileKeyVerifyTask(lock, context, uri))
    }
    LaunchedEffect(method) { UnlockDelayTask(method == "bio", activity, lock).invoke(this) }
    // The gate hides the screens it covers.
    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.Center) {
        pinEntry(
            pin.value ?: "", hint.value, "Enter PIN",
            onKey = { key -> LockActionCallback(view, key, pin).invoke() },
            onSubmit = {
                PinSubmitCallback(lock, hint, if (method == "pin") 1 else 0).invoke(pin.value ?: "")
                @Suppress("UNCHECKED_CAST")
                scope.launch(block = ResetFieldCoroutine(pin.value, pin, null) as suspend CoroutineScope.() -> Unit)
            },
            speech = speech,
        ) {
            Text(
                "RA1",
                modifier = Modifier.pointerInput(method) {
                    detectTapGestures(onLongPress = { if (method == "file") app.chat.ui.RequestPermissionAction(keyFile, 2).invoke() })
                },
                fontSize = 28.sp
            )
            // The phone's prompt again, as after it was cancelled.
            if (method == "bio") TextButton(onClick = { BackgroundTask(activity, 21, lock).invoke() }) { LockButtonContent(0).invoke(this, currentComposer, 0) }
        }
    }
}

/**
 * What picking a lock method in the settings starts: Off asks to turn the lock off, PIN opens
 * the PIN set-up, fingerprint/face asks the phone's prompt first, the secret voice needs the
 * microphone, the secret file opens the picker (SecretFileLocker takes the picks). [shown] is the
 * method the rows show, [saved] the stored one, [setup] the secret being set ("pin", "voice",
 * "panic"), [confirmOff] the turn-off question.
 */
fun onUnlockMethodSelected(
    activity: FragmentActivity,
    context: Context,
    keyFile: ActivityResultLauncher<Array<String>>,
    lock: PinLock,
    microphone: ActivityResultLauncher<Array<String>>,
    shown: MutableState<String?>,
    saved: MutableState<String?>,
    setup: MutableState<String?>,
    confirmOff: MutableState<Boolean>,
    method: String?,
) {
    when (method) {
        null -> if (saved.value != null) confirmOff.value = true
        "pin" -> setup.value = "pin"
        // The rows show the stored method until the prompt succeeds: a cancelled prompt leaves it, and a tap asks again.
        "bio" -> { shown.value = saved.value; showBiometricPrompt(activity, "Unlock RA1") { ResetLockAction(lock, saved, 1).invoke(); shown.value = saved.value } }
        "voice" -> if (hasRecordPermission(context)) setup.value = "voice" else microphone.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
        // The trip to the picker must not lock the app, as SecretFileLocker does before the second pick.
        else -> app.chat.ui.RequestPermissionAction(keyFile, 0).invoke()
    }
}

/** Stores [pin] as the unlock PIN: any other lock goes, a fresh salt and the PIN's key are kept. */
private fun savePin(lock: PinLock, pin: String) {
    lock.clearStoredLock()
    val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
    lock.store.putStringKv("lock_salt", Base64Codec.encodeBase64(salt))
    lock.store.putStringKv("lock_pin", Base64Codec.encodeBase64(PinLock.deriveKey(pin, salt)))
    lock.store.putStringKv("lock_method", "pin")
}

/**
 * Stores [pin] as the panic PIN, which must differ from the unlock PIN. A fallback backup sealed
 * with an earlier panic PIN no longer opens, so it goes.
 */
private fun savePanicPin(context: Context, lock: PinLock, pin: String): Boolean {
    val pinSalt = lock.store.getStringKv("lock_salt")
    val pinKey = lock.store.getStringKv("lock_pin")
    if (lock.getLockMethod() == "pin" && pinSalt != null && pinKey != null &&
        MessageDigest.isEqual(PinLock.deriveKey(pin, Base64Codec.decodeBase64(pinSalt)), Base64Codec.decodeBase64(pinKey))
    ) {
        Toast.makeText(context, "Panic PIN must be different from your unlock PIN", Toast.LENGTH_LONG).show()
        return false
    }
    val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
    lock.store.putStringKv("lock_psalt", Base64Codec.encodeBase64(salt))
    lock.store.putStringKv("lock_ppin", Base64Codec.encodeBase64(PinLock.deriveKey(pin, salt)))
    runCatching { lock.store.deleteKv("fallback_bak") }
    Toast.makeText(context, "Panic PIN set", Toast.LENGTH_SHORT).show()
    return true
}

/**
 * The app lock's settings (route "lock"), laid out by AppLockSettingsContent: the method and its
 * secret, the panic PIN and the auto-lock timeout. What the rows pick is saved here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showUnlockOptions(activity: FragmentActivity, onBack: () -> Unit) {
    val lock = AppAccessor.lock
    val context = LocalContext.current
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val saved = remember { mutableStateOf(lock.getLockMethod()) }
    val shown = remember { mutableStateOf(saved.value) }
    val setup = remember { mutableStateOf<String?>(null) }
    val testVoice = remember { mutableStateOf(false) }
    val panicSet = remember { mutableStateOf(lock.store.getStringKv("lock_ppin") != null) }
    val timeout = remember { mutableIntStateOf(lock.getLockTimeout()) }
    val confirmOff = remember { mutableStateOf(false) }
    val fallbackPin = remember { mutableStateOf<String?>(null) }
    val firstPick = remember { mutableStateOf<String?>(null) }
    val picks = remember { mutableIntStateOf(0) }
    val keyFile = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) scope.launch {
            SecretFileLocker(context, lock, uri, firstPick, picks, saved).run()
            shown.value = saved.value
        } else shown.value = saved.value
    }
    // After the first pick SecretFileLocker raises the count, and the picker comes back for the confirming pick.
    LaunchedEffect(picks.intValue, block = PickFileCoroutine(keyFile, picks, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    val microphone = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.values.all { it }) setup.value = "voice" else shown.value = saved.value
    }
    val biometric = remember {
        BiometricManager.from(context).canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }
    val onDevice = remember { SpeechController(context).onDeviceAvailable }
    val methods = listOf(null, "pin", "bio", "voice", "file")
    LaunchedEffect(shown.value) {
        if (shown.value != saved.value) {
            LockMethodAction(activity, context, keyFile, lock, microphone, shown, saved, setup, confirmOff, methods.indexOf(shown.value)).invoke()
        }
    }
    LaunchedEffect(timeout.intValue) {
        if (timeout.intValue != lock.getLockTimeout()) LockTimeoutTask(lock, timeout.intValue, timeout, 0).invoke()
    }
    LaunchedEffect(panicSet.value) {
        if (!panicSet.value && lock.store.getStringKv("lock_ppin") != null) ResetLockAction(lock, panicSet, 0).invoke()
    }
    Scaffold(topBar = {
        TopAppBar(title = { Text("App lock") }, navigationIcon = { TextButton(onClick = onBack) { Text("Back") } })
    }) { pad ->
        AppLockSettingsContent(
            activity, AppLockPrefs(lock), context, keyFile, microphone, biometric, onDevice,
            shown, firstPick, setup, testVoice, panicSet, timeout, pad
        )
    }
    if (confirmOff.value) {
        AlertDialog(
            onDismissRequest = { confirmOff.value = false; shown.value = saved.value },
            title = { Text("Turn off app lock?") },
            confirmButton = {
                TextButton(onClick = { LockActionCallback(lock, setup, confirmOff, 1).invoke(); saved.value = null; shown.value = null }) { Text("Turn off") }
            },
            dismissButton = { TextButton(onClick = { confirmOff.value = false; shown.value = saved.value }) { Text("Cancel") } },
        )
    }
    fallbackPin.value?.let { panicPin -> fallbackBackupForm(panicPin) { fallbackPin.value = null } }
    val secret = setup.value
    if (secret == "pin") {
        feature.AccountCreation.createOrConfirmPin({ setup.value = null; shown.value = saved.value }) { typed ->
            savePin(lock, typed as String)
            saved.value = lock.getLockMethod()
            shown.value = saved.value
            setup.value = null
        }
    }
    if (secret == "panic") {
        val pin = remember(secret) { mutableStateOf<String?>("") }
        val cancel = { setup.value = null; shown.value = saved.value }
        AlertDialog(
            onDismissRequest = cancel,
            confirmButton = { TextButton(onClick = cancel) { Text("Cancel") } },
            text = {
                pinEntry(
                    pin.value ?: "", null, "Panic PIN",
                    onKey = { key -> LockActionCallback(view, key, pin).invoke() },
                    onSubmit = {
                        val typed = pin.value ?: ""
                        pin.value = ""
                        if (typed.length < 4) return@pinEntry
                        if (savePanicPin(context, lock, typed)) { panicSet.value = true; setup.value = null; fallbackPin.value = typed }
                    },
                )
            },
        )
    }
    // The secret voice: the phrase is said three times (LockSetupAction kind 7), then sealed and stored (kind 5),
    // which opens its test; the test says whether what is heard matches (kind 6).
    val close = { setup.value = null; testVoice.value = false; shown.value = saved.value }
    if (secret == "voice") {
        val store = remember { LockSetupAction(lock, saved as MutableState<Any?>, testVoice, setup, 5) }
        feature.AccountCreation.voiceEnrollment(close) { phrases -> store(phrases) }
    } else if (testVoice.value) {
        voiceTest(close)
    }
}

/**
 * The backup target that the SFTP form's fields give (host, port, user, SSH password, folder and
 * backup password); [hostKey] is the server key trusted, "" while none is.
 */
fun buildBackupConfig(
    host: MutableState<*>,
    port: MutableState<*>,
    user: MutableState<*>,
    pass: MutableState<*>,
    dir: MutableState<*>,
    backupPass: MutableState<*>,
    hostKey: String,
): SftpConfig = SftpConfig(
    host.value.toString().trim(), port.value.toString().trim().toInt(), user.value.toString().trim(),
    pass.value.toString(), dir.value.toString().trim(), backupPass.value.toString(), hostKey
)

/**
 * The fallback backup's SFTP target, offered once the panic PIN is set: the form, "Test
 * connection" (a probe file, and the server key it shows) and "Trust & save", which seals the
 * target with [panicPin] (FallbackBackupEnabler). The panic path uploads a backup there.
 */
@Composable
fun fallbackBackupForm(panicPin: String, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    val fields = remember { List(7) { mutableStateOf(if (it == 1) "22" else "") } }
    val status = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val open = remember { mutableStateOf(true) }
    val pin = remember { mutableStateOf(panicPin) }
    // Cancel (ComposeScreenContent kind 4) clears [cancel]; Trust (kind 3) clears [trust], the server key shown.
    val cancel = remember { mutableStateOf<String?>("") }
    val trust = remember(status.value) { mutableStateOf(status.value) }
    LaunchedEffect(open.value, cancel.value) { if (!open.value || cancel.value == null) onClose() }
    val (host, port, user, pass, dir) = fields
    val backupPass = fields[5]
    LaunchedEffect(host.value) { status.value = null }
    LaunchedEffect(trust.value) {
        if (trust.value != null || status.value == null) return@LaunchedEffect
        loading.value = true
        FallbackBackupEnabler(status.value!!, host, port, user, pass, dir, backupPass, pin, open) { loading.value = false }.run()
    }
    AlertDialog(
        onDismissRequest = onClose,
        title = { app.chat.ui.ComposeScreenContent(5, status) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                fields.forEachIndexed { i, field ->
                    if (i == 0) app.chat.ui.ComposeScreenContent(1, host as MutableState<String?>) else OutlinedTextField(
                        field.value, { field.value = it; status.value = null }, label = { LockScreenLabels(i).invoke(currentComposer, 0) },
                        visualTransformation = if (i == 3 || i >= 5) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
                        singleLine = true
                    )
                }
                status.value?.let { Text(it, color = getInputColor(), fontSize = 12.sp) }
                error.value?.let { Text(it, color = getWarningColor()) }
                TextButton(enabled = !loading.value, onClick = {
                    loading.value = true; error.value = null; status.value = null
                    scope.launch { ConnectionTester(host, port, user, pass, dir, backupPass, status, error, loading).run() }
                }) { LockButtonContent(4).invoke(this, currentComposer, 0) }
            }
        },
        confirmButton = {
            if (trust.value != null && !loading.value && backupPass.value.length >= 8 && backupPass.value == fields[6].value) app.chat.ui.ComposeScreenContent(3, trust)
        },
        dismissButton = { app.chat.ui.ComposeScreenContent(4, cancel) },
    )
}

/** ComposeSlotLambda's lock slots: the app lock page's title (05), its back arrow (06) and its dialogs' Cancel (20, 21). */
@JvmField val composableSingleton05 = androidx.compose.runtime.internal.composableLambdaInstance(5, false, app.chat.ui.ComposableScreenLambda(27))
@JvmField val composableSingleton06 = androidx.compose.runtime.internal.composableLambdaInstance(6, false, app.chat.ui.ComposableScreenLambda(-1))
@JvmField val composableSingleton20 = (@Composable { _: androidx.compose.foundation.layout.RowScope -> Text("Cancel") }) as androidx.compose.runtime.internal.ComposableLambda
@JvmField val composableSingleton21 = (@Composable { _: androidx.compose.foundation.layout.RowScope -> Text("Cancel") }) as androidx.compose.runtime.internal.ComposableLambda

/**
 * The backups as a screen of their own (ComposableDispatchAction's last kind), laid out as the security screen's: the
 * way to the app lock ([onAppLock]) and SecuritySection's backups under a top bar whose Back is [onBack].
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun backupSettingsScreen(onBack: () -> Unit, onAppLock: () -> Unit) {
    androidx.compose.material3.Scaffold(topBar = {
        androidx.compose.material3.TopAppBar(
            title = { Text("Backup") },
            navigationIcon = { TextButton(onClick = onBack) { Text("Back") } },
        )
    }) { pad ->
        Column(Modifier.fillMaxSize().padding(pad).padding(16.dp)) {
            TextButton(onClick = onAppLock) { Text("App lock") }
            app.chat.ui.SecuritySection()
        }
    }
}

/** The secret voice's test on its own: what is heard is checked against the stored phrase (LockSetupAction kind 6). */
@Composable
fun voiceTest(onBack: () -> Unit) {
    val lock = AppAccessor.lock
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val heard = remember { mutableStateOf<Any?>(null) }
    val matched = remember { mutableStateOf<Any?>(null) }
    val speech = remember {
        val take = LockSetupAction(scope, heard, lock, matched as Any, 6)
        SpeechController(context).also { it.onResult = { phrases -> take(phrases) } }
    }
    AlertDialog(
        onDismissRequest = onBack,
        confirmButton = { TextButton(onClick = onBack) { Text("Done") } },
        title = { Text("Test phrase") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Hold the button and say your phrase")
                Box(Modifier.size(96.dp).pointerInput(speech, block = ObserveLoop(speech)), contentAlignment = Alignment.Center) {
                    Text(if (speech.isListening) "Listening…" else "Hold to speak")
                }
                heard.value?.let { Text("Heard: $it") }
                // The match score (DoubleValueLoader): 0.72 or more is the phrase, as at the lock (AlternativesScoreTask).
                (matched.value as Double?)?.let { score ->
                    if (score >= 0.72) Text("That's your phrase") else Text("That's not your phrase", color = getWarningColor())
                }
            }
        },
    )
}

/** ScreenContentLambda's last kind: whether a panic PIN is set (`lock_ppin`), which the manual panic (PanicScreen) needs. */
@Composable
fun panicScreen() {
    val set = AppAccessor.lock.store.getStringKv("lock_ppin") != null
    if (set) Text("Panic PIN is set") else Text("No panic PIN yet: set one under App lock", color = getWarningColor())
}
