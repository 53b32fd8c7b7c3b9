/*
 * Runs one of several chat-screen actions as a no-argument callback. Each secondary constructor
 * stores its arguments in the six untyped slots (subject, host, runner, source, key, state) in a
 * fixed order and picks kind, and invoke casts the slots back to the types that kind expects. The
 * kinds cover a biometric-gated account action, sending a draft, scheduled sending through a date
 * picker, backup and restore jobs, a username change, saving a chat value, leaving, resetting or
 * deleting a chat, text encryption into a bitmap, and voice reply. A slot's meaning depends
 * entirely on kind, so a constructor's slot order and the casts in its branch must change
 * together. Depending on kind, state is set to true as a busy flag, cleared to null, or given an
 * error message.
 */
package app.chat.ui

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.chat.model.Message
import app.crypto.TextProcessor
import app.tasks.AccountManager
import app.tasks.Lang
import app.tasks.LeaveGroupJob
import app.tasks.ModelManager
import app.tasks.ResetSessionJob
import app.backup.AppAccessor
import java.io.File
import com.evdezo.chat.App
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Deferred UI action; [kind] selects which of the captured values are used and how.
 */
class ChatActionTask private constructor(
    val kind: Int,
    val subject: Any?,
    val host: Any?,
    val runner: Any?,
    val source: Any?,
    val key: Any?,
    val state: MutableState<Any?>,
) : () -> Unit {

    /**
     * Kind 2 sends the draft. The text state goes to host, the reply target to runner, the account
     * to source and the chat id to key.
     */
    constructor(input: HapticFeedbackHelper, vm: AccountManager, chatId: String, state: MutableState<Any?>, text: MutableState<Any?>, replyTo: MutableState<Any?>) :
        this(2, input, text, replyTo, vm, chatId, state)

    /**
     * Kind 8 uses the toggle in subject, the plain text in host, the secret in runner, the cipher
     * text in source and the output bitmap state in key. Any error message goes to state.
     */
    constructor(state: MutableState<Any?>, encrypt: MutableState<Any?>, plain: MutableState<Any?>, secret: MutableState<Any?>, cipher: MutableState<Any?>, output: MutableState<Any?>) :
        this(8, encrypt, plain, secret, cipher, output, state)

    /**
     * Kind 10 is handled by the else branch. The message goes to subject, the scope to runner, the
     * no-model flag to source and the chat id to key.
     */
    constructor(state: MutableState<Any?>, unavailable: MutableState<Any?>, ctx: Context, scope: CoroutineScope, chatId: String, message: Message) :
        this(10, message, ctx, scope, unavailable, chatId, state)

    /**
     * Kind 0. The activity may be null, in which case invoke shows a failure toast instead of
     * prompting.
     */
    constructor(state: MutableState<Any?>, ctx: Context, activity: FragmentActivity?, scope: CoroutineScope, uriKey: String, vm: AccountManager) :
        this(0, activity, ctx, scope, vm, uriKey, state)

    /**
     * Kind 3 schedules the draft. The text state goes to subject, the context to host, the view
     * state to runner, the account to source and the chat id to key.
     */
    constructor(ctx: Context, state: MutableState<Any?>, text: MutableState<Any?>, vm: AccountManager, chatId: String, view: MutableState<Any?>) :
        this(3, text, ctx, view, vm, chatId, state)

    /**
     * Lets the caller choose kind. With this slot layout, invoke handles 4 (restore from a Uri
     * passed as extra) and 9 (backup with a counts state passed as extra).
     */
    constructor(scope: CoroutineScope, state: MutableState<Any?>, items: MutableState<Any?>, ctx: Context, extra: Any?, result: MutableState<Any?>, kind: Int) :
        this(kind, items, ctx, scope, extra, result, state)

    /**
     * Kind 5. The completion callback goes to subject and the two text states go to source and
     * key.
     */
    constructor(scope: CoroutineScope, state: MutableState<Any?>, ctx: Context, onDone: () -> Unit, first: MutableState<Any?>, second: MutableState<Any?>) :
        this(5, onDone, ctx, scope, first, second, state)

    /**
     * Kind 6. The dialog state goes to host and is cleared right after the save is launched.
     */
    constructor(scope: CoroutineScope, vm: AccountManager, chat: Chat, chatId: String, state: MutableState<Any?>, dialog: MutableState<Any?>) :
        this(6, chat, dialog, scope, vm, chatId, state)

    /**
     * Kind 1. The language code goes to key, and the four states go to subject, host, runner and
     * source.
     */
    constructor(lang: String, state: MutableState<Any?>, flag: MutableState<Any?>, current: MutableState<Any?>, pending: MutableState<Any?>, cleared: MutableState<Any?>) :
        this(1, flag, current, pending, cleared, lang, state)

    /**
     * Kind 7. The action string in key chooses leave, reset or delete, and the chat id sits in
     * runner, where the delete path reads it.
     */
    constructor(action: String, vm: AccountManager, chat: Chat, onDone: () -> Unit, chatId: String, state: MutableState<Any?>) :
        this(7, chat, onDone, chatId, vm, action, state)

    /**
     * Dispatches on kind. Each branch casts the slots, so a constructor whose layout does not
     * match its branch fails with a ClassCastException here rather than at construction.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = subject as FragmentActivity?
                val q = host as Context
                if (activity == null) {
                    Toast.makeText(q, LanguageManager.translate("Couldn't confirm it's you"), Toast.LENGTH_SHORT).show()
                } else {
                    val uriKey = key as String
                    val cb = runner as CoroutineScope
                    val svc = source as AccountManager
                    // This callback carries the real action. It runs either straight away or after
                    // the prompt.
                    val logic = BiometricCallback(cb, state, svc, uriKey, q, 1)
                    val authManager = BiometricManager.from(activity)
                    val strongTypes = 32768
                    // The same combined mask is used for both the capability check and the prompt,
                    // so the two cannot disagree about which authenticators are allowed.
                    val credentialExtra = if (Build.VERSION.SDK_INT >= 30) {
                        BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
                    } else {
                        0xFF
                    }
                    // Without a usable authenticator the action runs directly
                    if (authManager.canAuthenticate(strongTypes or credentialExtra) != BiometricManager.BIOMETRIC_SUCCESS) {
                        logic()
                    } else {
                        // Prompt callbacks are delivered on the main thread.
                        val executorProvider = ContextCompat.getMainExecutor(activity)
                        val callback = ResultCallbackAdapter(logic, 0)
                        val prompt = BiometricPrompt(activity, executorProvider, callback)
                        prompt.authenticate(
                            BiometricPrompt.PromptInfo.Builder()
                                .setTitle(LanguageManager.translate("Confirm it's you"))
                                .setAllowedAuthenticators(strongTypes or credentialExtra)
                                .build(),
                        )
                    }
                }
            }
            1 -> {
                val lang = key as String
                (host as MutableState<Any?>).value = lang
                (runner as MutableState<Any?>).value = lang
                state.value = true
                (subject as MutableState<Any?>).value = true
                (source as MutableState<Any?>).value = null
            }
            2 -> {
                // The state is cleared whether or not a message is sent.
                state.value = null
                val editor = host as MutableState<String>
                // Whitespace-only drafts send nothing. For example, "  hi " is sent as "hi".
                val msg = editor.value.trim()
                if (msg.isNotEmpty()) {
                    val input = subject as HapticFeedbackHelper
                    input.performConfirm()
                    val replyTo = runner as MutableState<Message?>
                    val replyMsg = replyTo.value
                    val svc = source as AccountManager
                    val endpoint = key as String
                    svc.sendText(endpoint, msg, replyMsg, true)
                    // The draft and reply target are reset only after sendText returns. If
                    // sendText throws, both are kept.
                    editor.value = ""
                    replyTo.value = null
                }
            }
            3 -> {
                state.value = null
                val editor = subject as MutableState<String>
                val edt = editor.value.trim()
                if (edt.isNotEmpty()) {
                    val view = runner as MutableState<Any?>
                    val handler = source as AccountManager
                    val chatId = key as String
                    val q = host as Context
                    val logic = ChatScreenActions(handler, chatId, edt, q, editor as MutableState<Any?>, view)
                    // The earliest selectable time is ten minutes ahead, and the picker's initial
                    // date comes from this shifted calendar. For example, at 23:55 it opens on the
                    // next day.
                    val earliest = Calendar.getInstance().apply {
                        add(Calendar.MINUTE, 10)
                    }
                    val listener = DateSetCallback(q, earliest, logic)
                    val picker = DatePickerDialog(q, listener, earliest.get(Calendar.YEAR), earliest.get(Calendar.MONTH), earliest.get(Calendar.DAY_OF_MONTH))
                    // The minimum date is now minus one second, so today stays selectable even
                    // when the initial date has rolled into tomorrow.
                    picker.datePicker.minDate = System.currentTimeMillis() - 1000
                    picker.show()
                }
            }
            4 -> {
                // Marks the restore as running and clears the previous message before the
                // coroutine starts. The task receives the same states to report back through.
                state.value = true
                val views = subject as MutableState<Any?>
                views.value = null
                val imageUri = source as Uri
                val result = key as MutableState<Any?>
                val ctx = host as Context
                val task = RestoreRestartTask(ctx, imageUri, result as MutableState<String>, views as MutableState<String?>, state as MutableState<Boolean>)
                (runner as CoroutineScope).launch { task() }
            }
            5 -> {
                // Marks the change as running before launch. The task receives both text states
                // and the busy flag.
                state.value = true
                val first = source as MutableState<Any?>
                val second = key as MutableState<Any?>
                val ctx = host as Context
                val onDone = subject as () -> Unit
                val task = UsernameChangeTask(ctx, onDone, first as MutableState<String>, second as MutableState<String?>, state as MutableState<Boolean>)
                (runner as CoroutineScope).launch { task() }
            }
            6 -> {
                val chatId = key as String
                val vm = source as AccountManager
                val chat = subject as Chat
                // The save runs in the coroutine, while the dialog state in host is cleared
                // immediately without waiting for it.
                val task = ValueSaver(vm, chat, chatId, state as MutableState<String>)
                (runner as CoroutineScope).launch { task.save() }
                (host as MutableState<Any?>).value = null
            }
            7 -> {
                state.value = null
                val action = key as String
                val svc = source as AccountManager
                val chat = subject as Chat
                val cb = host as () -> Unit
                // Only the exact strings "leave" and "reset" are special. Any other action deletes
                // the chat whose id is in runner.
                if (action == "leave") {
                    val gid = chat.groupId
                    val leaveTask = LeaveGroupJob(svc, gid)
                    svc.scope.launch { leaveTask.run() }
                    // The callback runs right after the leave job is launched, without waiting for
                    // it to finish.
                    cb()
                } else if (action == "reset") {
                    val uid = chat.userId
                    val resetTask: suspend CoroutineScope.() -> Unit = { svc.ResetSessionJob(svc, uid) }
                    // This branch launches the reset on the account's scope and does not call the
                    // callback.
                    svc.scope.launch(block = resetTask)
                } else {
                    StickerChatHelper.deleteChats(svc, listOf(runner as String), false)
                    cb()
                }
            }
            8 -> {
                val encryptState = subject as MutableState<Boolean>
                val plainState = host as MutableState<String?>
                val cipherState = source as MutableState<String?>
                // Any previous error is cleared first. If encrypt, decrypt or transform throws,
                // runCatching catches it and its message is shown through state, leaving the
                // output unchanged.
                state.value = null
                val started = runCatching {
                    val encrypt = encryptState.value
                    val keyState = runner as MutableState<String?>
                    val processed = if (encrypt) {
                        TextProcessor.encryptText(plainState.value, keyState.value)
                    } else {
                        // A null cipher text throws at the !! operator, and that exception's
                        // message becomes the error text.
                        TextProcessor.decryptText(cipherState.value!!, keyState.value)
                    }
                    TextProcessor.transform(0, 14, processed)
                }
                // On success the transformed result is published into the output state held in
                // key.
                started.onSuccess { bitmap -> (key as MutableState<Bitmap?>).value = bitmap as Bitmap }
                val error = started.exceptionOrNull()
                error?.let { ex -> state.value = ex.message }
            }
            9 -> {
                // Marks the backup as running and clears the status text before the coroutine
                // starts.
                state.value = true
                val items = subject as MutableState<Any?>
                items.value = null
                val counts = source as MutableState<Any?>
                val result = key as MutableState<Any?>
                val ctx = host as Context
                val task: suspend CoroutineScope.() -> Unit = { backupFile(ctx, counts, result as MutableState<File?>, items as MutableState<String?>, state as MutableState<Boolean>) }
                (runner as CoroutineScope).launch(block = task)
            }
            else -> {
                val ctx = host as Context
                var model: Lang? = null
                // Prefer the configured speech language if its model is installed
                for (candidate in ModelManager.models) {
                    val code = candidate.code
                    // The preference is reread for each candidate and defaults to "en" when unset.
                    val preferred = AppAccessor.database.getStringKv("speech_lang") ?: "en"
                    if (code == preferred && ModelManager.isInstalled(ctx, candidate)) {
                        model = candidate
                        break
                    }
                }
                // Falls back to the first installed model in ModelManager.models order. For
                // example, if "de" is preferred but not installed while "en" and "fr" are,
                // whichever of those two is listed first is chosen.
                if (model == null) {
                    val installed = ArrayList<Lang>()
                    for (candidate in ModelManager.models) {
                        if (ModelManager.isInstalled(ctx, candidate)) {
                            installed.add(candidate)
                        }
                    }
                    model = installed.firstOrNull()
                }
                // If no model is installed, the flag in source is raised instead of starting a
                // reply.
                if (model != null) {
                    val message = subject as Message
                    startVoiceReply(key as String, runner as CoroutineScope, state, ctx, message, model)
                } else {
                    (source as MutableState<Any?>).value = true
                }
            }
        }
    }
}
