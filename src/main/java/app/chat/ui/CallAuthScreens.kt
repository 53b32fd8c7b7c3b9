package app.chat.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.backup.AppAccessor
import app.crypto.PassphraseGenerator
import app.tasks.RecoveryCancel
import app.tasks.RecoveryMethod
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch

// The account's prompts on the home screen: setting up the login, a new password after a recovery,
// a sign-in that waits for this phone's answer, and an account recovery that can still be stopped.

/**
 * Logs a fresh install in to an existing account by one of the [RecoveryMethod]s, then [onLoggedIn]
 * (LoginFlow restarts the app instead when a cloud backup came back).
 */
@Composable
fun LoginDialog(onDismiss: () -> Unit, onLoggedIn: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val method = remember { mutableStateOf(RecoveryMethod.PASSWORD) }
    val username = remember { mutableStateOf("") }
    val secret = remember { mutableStateOf("") }
    val recoveryKey = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val progress = remember { mutableStateOf("") }
    val fraction = remember { mutableStateOf<Float?>(null) }
    glassDialog(
        onDismissRequest = { if (!busy.value) onDismiss() },
        confirmButton = {
            TextButton(onClick = {
                if (!busy.value && username.value.isNotBlank() && secret.value.isNotBlank()) {
                    busy.value = true
                    error.value = null
                    scope.launch { LoginFlow(context, username, method, secret, recoveryKey, progress, fraction, onLoggedIn, busy, error).login() }
                }
            }) { Text("Continue") }
        },
        dismissButton = { TextButton(onClick = { if (!busy.value) onDismiss() }) { Text("Cancel") } },
        title = { Text("Log in", color = ChatThemes.getInputColor()) },
        text = {
            // RecoveryPromptContent's sign-in form: the method's hint, the fields, the progress and the links between methods.
            glassPanel { RecoveryPromptContent(method, username, busy, error, secret, recoveryKey, progress, fraction)(androidx.compose.runtime.currentComposer, 0) }
        },
    )
}

/** How long "Later" keeps the login set-up nag away. */
private const val LOGIN_NAG_PAUSE = 7 * 24 * 3600_000L

/**
 * A dialog that asks for one secret: [title], the field's [value] and [label] with [onValueChange], the
 * rest of the form in [content], then [onConfirm] or [onDismiss].
 */
@Composable
fun PasswordSetupForm(
    title: String,
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    glassDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("Save") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text(title, color = ChatThemes.getInputColor()) },
        text = {
            glassPanel {
                OutlinedTextField(
                    value, onValueChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                )
                content()
            }
        },
    )
}

/** The account's nags; each shows while its condition holds. */
@Composable
fun showLoginNag() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val messenger = AppAccessor.messenger
    val db = AppAccessor.database
    val request by messenger.currentFrame.collectAsState()
    val recoveryAt by messenger.recoveryProgress.collectAsState()
    val needsSetup by messenger.needsLoginSetup.collectAsState()
    val paused = remember { mutableStateOf((db.getStringKv("login_nag")?.toLongOrNull() ?: 0L) > System.currentTimeMillis() - LOGIN_NAG_PAUSE) }
    val mustSetup = remember { mutableStateOf(db.getStringKv("must_setup_login") == "1") }
    val mustSetPassword = remember { mutableStateOf(db.getStringKv("must_set_pw") == "1") }
    // The open dialog: "setup" or "pw", or none.
    val dialog = remember { mutableStateOf<String?>(null) }
    val stopping = remember { mutableStateOf(false) }

    (request as? String)?.let { id ->
        nagCard("A new phone asks to log in to your account. If you let it in, this phone is signed out.") {
            TextButton(onClick = { scope.launch { BlockPhoneTask(messenger, id, true, context)() } }) { Text("Allow") }
            TextButton(onClick = { scope.launch { BlockPhoneTask(messenger, id, false, context)() } }) { Text("Block") }
        }
    }
    (recoveryAt as? Long)?.takeIf { it > 0 }?.let { at ->
        nagCard("Someone asked to recover your account. It opens ${DateFormat.getDateTimeInstance().format(Date(at * 1000))} unless you stop it.") {
            TextButton(onClick = { stopping.value = true }) { Text("Stop recovery") }
        }
    }
    if (mustSetPassword.value) {
        nagCard("Set a new password for your account.") {
            TextButton(onClick = { StateToggleAction(19, dialog).invoke() }) { Text("Set password") }
        }
    } else if ((mustSetup.value || needsSetup) && !paused.value) {
        nagCard("Add a login, so you can get back into your account on a new phone.") {
            TextButton(onClick = { StateToggleAction(18, dialog).invoke() }) { Text("Set up") }
            TextButton(onClick = { StateToggleAction(11, paused).invoke() }) { Text("Later") }
        }
    }

    dialog.value?.let { mode ->
        loginSetupDialog(isRecovery = mode == "pw", onClose = { dialog.value = null }) {
            mustSetup.value = false
            mustSetPassword.value = false
            messenger.needsLoginSetup.value = false
        }
    }
    if (stopping.value) stopRecoveryDialog(stopping)
}

@Composable
private fun nagCard(text: String, buttons: @Composable () -> Unit) {
    glassPanel {
        Text(text, Modifier.padding(top = 8.dp), color = ChatThemes.getInputColor())
        Row { buttons() }
    }
}

/** Sets the password (after a recovery) or the whole login, then shows the recovery key that comes back. */
@Composable
internal fun loginSetupDialog(isRecovery: Boolean, onClose: () -> Unit, onSaved: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val password = remember { mutableStateOf("") }
    val phrase = remember { mutableStateOf(PassphraseGenerator.generatePassphrase()) }
    val saving = remember { mutableStateOf(false) }
    val key = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    key.value?.let { recoveryKeyDialog(it) { onSaved(); onClose() }; return }
    PasswordSetupForm(
        title = if (isRecovery) "Set a new password" else "Set up login",
        value = password.value,
        label = "Password (at least 8 characters)",
        onValueChange = { password.value = it },
        content = {
            if (!isRecovery) securityPhrase(phrase.value) { StateToggleAction(20, phrase).invoke() }
            if (saving.value) LinearProgressIndicator(Modifier.fillMaxWidth().padding(top = 8.dp))
            error.value?.let { Text(it, color = ChatThemes.getLightAccent()) }
        },
        onConfirm = {
            if (password.value.length < 8) {
                error.value = "The password needs at least 8 characters"
            } else if (!saving.value) {
                saving.value = true
                error.value = null
                scope.launch {
                    PasswordSaveJob(isRecovery, password, phrase, scope, context, { onSaved(); onClose() }, saving, key, error)
                }
            }
        },
        onDismiss = onClose,
    )
}

/** A security phrase to write down, and [onAnother] for another one. */
@Composable
private fun securityPhrase(phrase: String, onAnother: () -> Unit) {
    Text("Security phrase: write it down, it logs you in when all else is lost.", Modifier.padding(top = 8.dp))
    Text(phrase, fontFamily = FontFamily.Monospace)
    TextButton(onClick = onAnother) { Text("Another phrase") }
}

/** Shows a recovery key just made, to copy or share, till [onDone]. */
@Composable
private fun recoveryKeyDialog(recoveryKey: String, onDone: () -> Unit) {
    val context = LocalContext.current
    glassDialog(
        onDismissRequest = {},
        confirmButton = { TextButton(onClick = onDone) { Text("Done") } },
        title = { Text("Your recovery key", color = ChatThemes.getInputColor()) },
        text = {
            glassPanel {
                Text("Keep it somewhere safe. With it you can log in without your password.")
                Text(recoveryKey, fontFamily = FontFamily.Monospace)
                Row {
                    TextButton(onClick = { ShareOrCopyAction(0, context, recoveryKey).invoke() }) { Text("Copy") }
                    TextButton(onClick = { ShareOrCopyAction(1, context, recoveryKey).invoke() }) { Text("Share") }
                }
            }
        },
    )
}

/** Stops an account recovery; the server asks for the current password. */
@Composable
private fun stopRecoveryDialog(open: MutableState<Boolean>) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val password = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    PasswordSetupForm(
        title = "Stop the recovery",
        value = password.value,
        label = "Your password",
        onValueChange = { password.value = it },
        content = { error.value?.let { Text(it, color = ChatThemes.getLightAccent()) } },
        onConfirm = {
            scope.launch {
                runCatching { RecoveryCancel(password.value).run() }
                    .onSuccess { ShareLinkAction(AppAccessor.messenger, context, open).invoke() }
                    .onFailure { error.value = it.message ?: "Couldn't stop it" }
            }
        },
        onDismiss = { open.value = false },
    )
}

/**
 * The panic look, under the panic PIN in the app lock's settings: the caption the goodbye screen
 * shows after the panic PIN, and going back to its bundled picture.
 */
@Composable
fun LockScreen() {
    val context = LocalContext.current
    val caption = remember { mutableStateOf(AppAccessor.database.getStringKv("panic_caption") ?: "") }
    val ownPicture = remember { mutableStateOf<Any?>(java.io.File(context.filesDir, "panic_look.png").exists()) }
    OutlinedTextField(
        caption.value, { InputStateSetter(23, caption).invoke(it) }, Modifier.fillMaxWidth().padding(top = 8.dp),
        label = { ComposableScreenLambda(28)(androidx.compose.runtime.currentComposer, 0) }, singleLine = true,
    )
    if (ownPicture.value == true) TextButton(onClick = SettingsAction(context, ownPicture, 4)) { Text("Use default picture") }
}

/**
 * The security screen's backup file: one made under a password, kept in Downloads and shared,
 * and restoring one picked on the phone, after which the app restarts into it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SecuritySection() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val password = remember { mutableStateOf<Any?>("") }
    val file = remember { mutableStateOf<java.io.File?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val running = remember { mutableStateOf(false) }
    // The login: set up while none is (as the home nag's Set up does); once one is, its password, recovery key and
    // security phrase are each made anew.
    val loginSet = remember { mutableStateOf<Any?>(app.tasks.CloudCrypto.isLoginSet()) }
    val loginDialog = remember { mutableStateOf<Any?>(null) }
    val closeLogin = StateResetAction(loginDialog, loginSet, 0)
    if (loginSet.value == true) {
        TextButton(onClick = { StateToggleAction(19, loginDialog).invoke() }) { ButtonLabelLambda(13)(this, androidx.compose.runtime.currentComposer, 0) }
        TextButton(onClick = { StateToggleAction(21, loginDialog).invoke() }) { ButtonLabelLambda(14)(this, androidx.compose.runtime.currentComposer, 0) }
        TextButton(onClick = { StateToggleAction(22, loginDialog).invoke() }) { Text("New security phrase") }
    }
    else TextButton(onClick = { StateToggleAction(18, loginDialog).invoke() }) { ButtonLabelLambda(12)(this, androidx.compose.runtime.currentComposer, 0) }
    when (loginDialog.value) {
        "setup" -> loginSetupDialog(isRecovery = false, onClose = { closeLogin() }) { AppAccessor.messenger.needsLoginSetup.value = false }
        "pw", "rk", "sp" -> changeSecretDialog(loginDialog.value as String, onClose = { closeLogin() })
    }
    Text("Backup file", color = ChatThemes.getInputColor())
    PasswordField(password.value as String, { password.value = it }, "Backup password", enabled = !running.value)
    TextButton(onClick = {
        if (!running.value && (password.value as String).isNotBlank()) {
            ChatActionTask(scope, running as MutableState<Any?>, error as MutableState<Any?>, context, password, file as MutableState<Any?>, 9)()
        }
    }) { Text("Create backup file") }
    if (file.value != null) TextButton(onClick = SettingsAction(context, file as MutableState<Any?>, 3)) { Text("Share backup") }
    error.value?.let { Text(it, color = ChatThemes.getLightAccent()) }
    restoreFromFile("Restore from file")
    // The cloud backup: daily while on (cloud_off), and now on a tap (CloudBackup, its progress meanwhile).
    val cloudOn = remember { mutableStateOf<Any?>(AppAccessor.database.getStringKv("cloud_off") != "1") }
    val cloudProgress = remember { mutableStateOf<Any?>(null) }
    val cloudAt = remember { mutableStateOf(AppAccessor.database.getStringKv("cloud_at")?.toLongOrNull() ?: 0L) }
    val cloudSize = remember { mutableStateOf(AppAccessor.database.getStringKv("cloud_size")?.toLongOrNull() ?: 0L) }
    // What the server holds (LoginSecretLoader): a login set up on another phone, and its last cloud backup.
    val serverLogin = remember { mutableStateOf(loginSet.value == true) }
    LaunchedEffect(Unit) {
        LoginSecretLoader(mutableStateOf(null), serverLogin, mutableStateOf(null), cloudAt as MutableState<Long?>, cloudSize as MutableState<Long?>).load()
        if (serverLogin.value) loginSet.value = true
    }
    Text("Cloud backup", color = ChatThemes.getInputColor())
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("Daily cloud backup", Modifier.weight(1f))
        androidx.compose.material3.Switch(cloudOn.value as Boolean, SettingsUpdater(1, cloudOn))
    }
    if (cloudAt.value > 0) Text("Last backup " + java.text.DateFormat.getDateTimeInstance().format(java.util.Date(cloudAt.value)) + ", " + cloudSize.value / 1024 + " KB")
    (cloudProgress.value as? Float)?.let { p -> LinearProgressIndicator(progress = { p }, modifier = Modifier.fillMaxWidth()) }
    TextButton(onClick = {
        if (cloudProgress.value == null) {
            cloudProgress.value = 0f
            scope.launch { CloudBackup(context, cloudProgress, cloudAt, cloudSize)(this) }
        }
    }) { Text("Back up now") }
}

/** [label] picks a backup file on the phone; with its password it is restored, after which the app restarts into it. */
@Composable
fun restoreFromFile(label: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val picked = remember { mutableStateOf<android.net.Uri?>(null) }
    val restorePassword = remember { mutableStateOf("") }
    val restoring = remember { mutableStateOf(false) }
    val restoreError = remember { mutableStateOf<String?>(null) }
    val picker = androidx.activity.compose.rememberLauncherForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.OpenDocument()
    ) { uri -> picked.value = uri }
    TextButton(onClick = { picker.launch(arrayOf("*/*")) }) { Text(label) }
    val uri = picked.value
    if (uri != null) {
        androidx.compose.material3.AlertDialog(
            onDismissRequest = { if (!restoring.value) picked.value = null },
            title = { Text("Restore backup") },
            text = { PasswordFormContent(restorePassword, restoring, restoreError) },
            confirmButton = { ComposeBlockLambda(scope, context.applicationContext, uri, restoring, restoreError, restorePassword)(androidx.compose.runtime.currentComposer, 0) },
            dismissButton = { TextButton(onClick = { if (!restoring.value) picked.value = null }) { Text("Cancel") } },
        )
    }
}

/**
 * Makes a login secret anew under the current password (RecoveryPromptContent's form and its Save), by [mode]: "pw"
 * the password, typed twice; "rk" a new recovery key (buildAuthPayload), then shown as the set-up shows one; "sp" a
 * new security phrase (uploadSecureKey), generated, or another one on a tap. The old one no longer logs in.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun changeSecretDialog(mode: String, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    val current = remember { mutableStateOf<Any?>("") }
    val password = remember { mutableStateOf<Any?>("") }
    val again = remember { mutableStateOf<Any?>("") }
    val phrase = remember { mutableStateOf<Any?>(null).also { StateToggleAction(20, it).invoke() } }
    val key = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf<Any?>(false) }
    val error = remember { mutableStateOf<Any?>(null) }
    key.value?.let { recoveryKeyDialog(it, onClose); return }
    val mismatch = if (password.value != again.value) "The two passwords differ" else null
    // Save hands the new secret's state and the current password on, once the first holds 8 characters.
    val change: suspend (Any?, Any?) -> Any? = when (mode) {
        "rk" -> { _, old -> app.tasks.buildAuthPayload(old as String).also { key.value = it } }
        "sp" -> { new, old -> app.tasks.uploadSecureKey(new as String, old as String) }
        else -> { new, old -> app.tasks.AuthUploader(new as String, old as String).run() }
    }
    val secret = when (mode) { "rk" -> current; "sp" -> phrase; else -> password }
    glassDialog(
        onDismissRequest = { if (busy.value != true) onClose() },
        confirmButton = {
            RecoveryPromptContent(scope, change as Function3<*, *, *, *>, if (mode == "rk") ({}) else onClose, mismatch, busy, error, secret, current)(androidx.compose.runtime.currentComposer, 0)
        },
        dismissButton = { TextButton(onClick = { if (busy.value != true) onClose() }) { Text("Cancel") } },
        title = { Text(when (mode) { "rk" -> "New recovery key"; "sp" -> "New security phrase"; else -> "Change password" }, color = ChatThemes.getInputColor()) },
        text = {
            glassPanel {
                val header = when (mode) {
                    "rk" -> "Your current password. A new recovery key replaces the old one, which then no longer logs in."
                    "sp" -> "Your current password. The new security phrase replaces the old one, which then no longer logs in."
                    else -> "Your current password, then the new one twice."
                }
                RecoveryPromptContent(header, if (mode == "pw") "New password (at least 8 characters)" else null, mismatch,
                    current, error, busy, password, again)(androidx.compose.runtime.currentComposer, 0)
                if (mode == "sp") securityPhrase(phrase.value as String) { StateResetAction(phrase, phrase, 3).invoke() }
            }
        },
    )
}

/**
 * The reactions around a long-pressed message at [anchor] (its bounds in the screen), placed by
 * PinnedRowMeasurePolicy: the bar above it (one button an emoji, the ones of [message] that are yours marked; a tap
 * reacts ([onReact]), + asks for another emoji ([onMore])), and × that closes it ([onDismiss]) below it where it
 * fits, else above; both at the message's side. While not [enabled] (the chat takes no reactions) the emoji buttons do nothing.
 */
@Composable
fun ReactionMenu(
    message: app.chat.model.Message,
    anchor: androidx.compose.ui.geometry.Rect,
    enabled: Boolean,
    reactions: List<String>,
    onReact: (String) -> Unit,
    onMore: () -> Unit,
    onDismiss: () -> Unit,
) {
    val me = AppAccessor.messenger.getUsername()
    val below = remember { mutableStateOf<Boolean?>(null) }
    val shape = Modifier.background(MaterialTheme.colorScheme.surfaceVariant, androidx.compose.foundation.shape.RoundedCornerShape(20.dp)).padding(horizontal = 4.dp)
    androidx.compose.ui.layout.Layout({
        Row(shape, verticalAlignment = Alignment.CenterVertically) {
            for (emoji in reactions) {
                val mine = message.reactions[emoji]?.contains(me) == true
                TextButton(onClick = { onReact(emoji) }, enabled = enabled) { Text(if (mine) "[$emoji]" else emoji) }
            }
            TextButton(onClick = onMore, enabled = enabled) { Text("+") }
        }
        Row(shape) { TextButton(onClick = onDismiss) { Text("×") } }
    }, Modifier.fillMaxSize(), PinnedRowMeasurePolicy(anchor, below, below, message.outgoing))
}

/** An emoji drawn as text at [size] (TextComposable). */
@JvmName("EmojiIcon")
@Composable
fun EmojiIcon(emoji: String, size: androidx.compose.ui.unit.Dp, modifier: Modifier?) {
    androidx.compose.foundation.layout.Box(modifier ?: Modifier) { TextComposable(emoji, size.value).invoke(androidx.compose.runtime.currentComposer, 0) }
}

/** A picture file (an own emoji), or nothing where it does not decode (an animation). */
@Composable
fun FilePreview(file: java.io.File, modifier: Modifier) {
    val bitmap = remember(file) { android.graphics.BitmapFactory.decodeFile(file.path)?.asImageBitmap() }
    if (bitmap != null) androidx.compose.foundation.Image(bitmap, file.name, modifier)
}


/** The title of the own emoji's delete confirmation. */
val deleteEmojiTitle = ChatMenuActions(21) as @Composable () -> Unit

/** The release notes, asked for from outside a screen (the snackbar after an update): home opens route releases. */
val releaseNotes = ReleaseNotesRequest()

class ReleaseNotesRequest {
    val requested = mutableStateOf(false)

    fun show() {
        requested.value = true
    }
}

/** The label of the "Visible for…" seconds' button (PortInputLambda): it sends with that timer. */
@JvmField val iconTintColor: (androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Int) -> Unit = { _, composer, changed ->
    if ((changed and 17) == 16 && composer.skipping) composer.skipToGroupEnd()
    else app.compose.ComposeCalls.ShowTextLine("Send", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
}

/** The secret QR's buttons (ConditionalButtonLambda): Open with the typed password, or Close once it is open. */
@JvmField val submitContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("Open") }
@JvmField val defaultActionContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("Close") }

/** The dialogs' buttons (DialogContentLambda): labels of the button that closes or confirms. */
@JvmField val okLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("OK") }
@JvmField val yesLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("Yes") }
@JvmField val continueLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("Continue") }
@JvmField val saveLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("Save") }
@JvmField val applyLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("Apply") }
@JvmField val startLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("Start") }

/** DialogContentLambda's text field (kind 4): its label, its hint and the button that takes what was typed. */
@JvmField val inputLabel: @Composable () -> Unit = { Text("Text") }
@JvmField val inputPlaceholder: @Composable () -> Unit = { Text("Type here") }
@JvmField val inputActionLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("Done") }

/** How strong [password] is, under a password field: too short below the login's 8 characters, else weak, fair or strong. */
@Composable
fun PasswordStrengthMeter(password: String) {
    val kinds = listOf(password.any { it.isLowerCase() }, password.any { it.isUpperCase() }, password.any { it.isDigit() },
        password.any { !it.isLetterOrDigit() }).count { it }
    val score = if (password.length < 8) 0 else (kinds + (if (password.length >= 12) 1 else 0)).coerceIn(1, 3)
    val label = listOf("Too short", "Weak", "Fair", "Strong")[score]
    val color = listOf(ErrorColor, ErrorColor, WarningColor, androidx.compose.ui.graphics.Color(0xFF2E7D32))[score]
    LinearProgressIndicator({ score / 3f }, Modifier.fillMaxWidth().padding(top = 8.dp), color = color)
    Text(label, color = color, fontSize = androidx.compose.ui.unit.TextUnit(12f, androidx.compose.ui.unit.TextUnitType.Sp))
}

/** Clears the shared state (AppStateHolder) once a screen's state has been reset (StateSetterAction2 kind 6). */
@JvmField val resetAction: (Any?, Any?) -> Unit = { _, _ -> AppStateHolder.state.value = null }

/*
 * ComposeSlotLambda's slots: the back arrow of a top bar's or a dialog's icon button (it runs the screen's way back),
 * the Close of a dialog's text button, and two top bars' titles.
 */
private val backArrowSlot = (@Composable { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.AutoMirrored.Rounded.ArrowBack, "Back") }) as androidx.compose.runtime.internal.ComposableLambda
private val closeSlot = (@Composable { _: androidx.compose.foundation.layout.RowScope -> Text("Close") }) as androidx.compose.runtime.internal.ComposableLambda
@JvmField val newGroupLambda = backArrowSlot
@JvmField val columnLambdaC2 = backArrowSlot
@JvmField val lambdaV1 = backArrowSlot
@JvmField val lambdaW2 = backArrowSlot
@JvmField val lambdaY2 = backArrowSlot
@JvmField val lambdaW3 = backArrowSlot
@JvmField val lambdaU4 = backArrowSlot
@JvmField val recoveryIconCapO = closeSlot
@JvmField val lambdaM1 = closeSlot
@JvmField val lambdaH1 = closeSlot
@JvmField val lambdaL4 = closeSlot
@JvmField val lambdaCapL4 = closeSlot
@JvmField val lambdaE5 = closeSlot
@JvmField val lambdaV2 = (@Composable { Text("Settings") }) as androidx.compose.runtime.internal.ComposableLambda
@JvmField val lambdaV3 = (@Composable { Text("Details") }) as androidx.compose.runtime.internal.ComposableLambda

/** The messages picked in the chat's selection, by id. */
@JvmField val selectedMessageIds = androidx.compose.runtime.mutableStateListOf<String>()

/** Picks a message for the selection, or drops it when it is in already (ConditionalAction, ConditionalInvokeAction). */
@JvmField val onSelect: (String) -> Unit = { id -> if (!selectedMessageIds.remove(id)) selectedMessageIds.add(id) }

/** Where a message's action from its notice goes (NotifyAction), by message id; the shown chat sets it, as MessageCallbacks' handler. */
@JvmField var onMessageAction: (String) -> Unit = {}

/**
 * A running live share's action (ProcessListAction kind 0, the first share): opens the share's [chat] as a
 * notification does, through MainActivity's extra chat.
 */
@JvmField val onLiveShareAction: (String, String) -> Unit = { chat, _ ->
    val app = com.evdezo.chat.App.instance
    app.startActivity(android.content.Intent(app, com.evdezo.chat.MainActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP, as the call screen's way to its chat
        .setFlags(335544320).putExtra("chat", chat))
}

/**
 * A sending dialog (ModifierApplierLambda kind 0), laid out as ShareLocationSheet's: [content] in a padded column on a
 * card, dismissed by back or a tap outside ([onDismiss]).
 */
@Composable
fun SendDialog(onDismiss: () -> Unit, content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) {
    androidx.compose.ui.window.Dialog(onDismiss) {
        androidx.compose.material3.Surface(shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp)) {
            androidx.compose.foundation.layout.Column(Modifier.fillMaxWidth().padding(16.dp), content = content)
        }
    }
}

/** ScreenContentLambda kind 9's badged item: the chats' icon (ChatScreenSlots 11), under the unread count. */
@JvmField val firstItemContent = ChatScreenSlots(11) as @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit
/** ScreenContentLambda kind 10's badged item: the notes' icon (ChatScreenSlots 12), under a dot. */
@JvmField val secondItemContent = ChatScreenSlots(12) as @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit

/** The share screen's caption field's placeholder (ComposeContent kind 2). */
@JvmField val captionPlaceholder = (@Composable { Text("Add a caption") }) as androidx.compose.runtime.internal.ComposableLambda

// ThemeSelectorLambda's three tab rows: row 0 the emoji tabs of ChatMenuActions 18 to 20; rows 1 and 2 (their texts
// are not in the first commit; each is taken from a first-commit tab row of the same count, README's guesses)
// ComposeMessageScreen's and the home's tabs.
@JvmField val labelA = ChatMenuActions(18) as @Composable () -> Unit
@JvmField val labelB = ChatMenuActions(19) as @Composable () -> Unit
@JvmField val labelC = ChatMenuActions(20) as @Composable () -> Unit
@JvmField val labelD: @Composable () -> Unit = { Text("Create") }
@JvmField val labelE: @Composable () -> Unit = { Text("Read") }
@JvmField val labelF: @Composable () -> Unit = { Text("Chats") }
@JvmField val labelG: @Composable () -> Unit = { Text("Notes") }
@JvmField val labelH: @Composable () -> Unit = { Text("Settings") }

/*
 * ComposeBlockLambda's button labels: a new phone's login allowed once it's you (ChatActionTask kind 0), a picked
 * backup restored (kind 4), a group's value saved (kind 6), a chat's leave, reset or delete confirmed (kind 7);
 * and two sections of its security list: the login and cloud backup (SecuritySection) and the encryption's note.
 */
@JvmField val lambdaCache10 = ButtonLabelLambda(16)
@JvmField val uriActionContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("Restore") }
@JvmField val chatActionContent = saveLabel
@JvmField val chatCallbackContent = yesLabel
@JvmField val reactionMenuHapticState = SettingsContentLambda(1)
@JvmField val encryptionSectionContent = SettingsContentLambda(4)
