package app.chat.ui

import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * CheckAndSaveCoroutine's step: in [scope], the account takes the name typed in [input] as its username (the
 * server checks it is free, then it is saved); [loading] is set meanwhile, [result] gets the new name, [error] the
 * refusal's message.
 */
fun checkAndSave(
    scope: CoroutineScope,
    input: MutableState<String>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    result: MutableState<String?>,
): Job = scope.launch {
    loading.value = true
    error.value = null
    try {
        AppAccessor.messenger.changeUsername(input.value)
        result.value = AppAccessor.messenger.getUsername()
    } catch (e: Exception) {
        error.value = e.message ?: "Failed"
    } finally {
        loading.value = false
    }
}

/** A finished step's notice ([text]) with Done, which calls [onDone] (ComposeRouter kind 0 is its restart). */
@androidx.compose.runtime.Composable
fun renderDoneDialog(text: String, onDone: () -> Unit) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDone,
        confirmButton = { androidx.compose.material3.TextButton(onClick = onDone) { ShowTextLine("Done") } },
        text = { ShowTextLine(text) },
    )
}

/*
 * The message menu's handlers (ActionSwitch kinds 2 to 5 close the menu, then run one): the shown chat sets them,
 * as CallAuthScreensKt.onMessageAction; until one does, an entry only closes the menu.
 */

/** The menu entry picked, with its message and its choice (ActionSwitch kind 2 passes none). */
@JvmField var menuItemAction: (Any?, Any?) -> Unit = { _, _ -> }

/** The menu's first action (ActionSwitch kind 3). */
@JvmField var primaryMenuAction: () -> Unit = {}

/** Opens the full reaction picker (ActionSwitch kind 4). */
@JvmField var moreReactionsLauncher: () -> Unit = {}

/** The menu's second action (ActionSwitch kind 5). */
@JvmField var secondaryMenuAction: () -> Unit = {}
