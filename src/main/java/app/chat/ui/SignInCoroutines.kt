package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.ApiService
import app.backup.AppAccessor
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/*
 * The coroutines that ButtonClickListener's form kinds start. Each runs while its busy flag is set (the listener
 * sets it and clears the error first), puts a failure's message into the error state, and clears busy at the end.
 */

/**
 * Name check (kind 1): asks the server whether the username typed in [input] is free; [result] gets the answer
 * (true when free), and a taken or malformed name puts the server's reason into [error].
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ResolveNameCoroutine(
    input: MutableState<*>,
    result: MutableState<*>,
    source: MutableState<*>,
    extra: MutableState<*>,
    error: MutableState<Any?>,
    busy: MutableState<Any?>,
): suspend CoroutineScope.() -> Unit = {
    @Suppress("UNCHECKED_CAST")
    val answer = result as MutableState<Any?>
    runCatching { ApiService.checkName((input.value as String).trim().lowercase()) as JSONObject }
        .onSuccess {
            answer.value = it.optBoolean("available")
            if (!it.optBoolean("available")) error.value = it.optString("reason")
        }
        .onFailure { error.value = it.message ?: "Failed" }
    busy.value = false
}

/** Register (kind 5): signs up the username of [input] with the name of [result]; once it is done, [onDone] runs. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RegisterCoroutine(
    context: Context,
    onDone: () -> Unit,
    input: MutableState<*>,
    result: MutableState<*>,
    error: MutableState<Any?>,
    busy: MutableState<Any?>,
): suspend CoroutineScope.() -> Unit = {
    runCatching { AppAccessor.messenger.registerAccount((input.value as String).trim().lowercase(), result.value as String) }
        .onSuccess { onDone() }
        .onFailure { error.value = it.message ?: "Sign-up failed" }
    busy.value = false
}
