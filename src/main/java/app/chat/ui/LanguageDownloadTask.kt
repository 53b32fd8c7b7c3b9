/*
 * Runs a suspending download of a language identified by languageInfo.code through
 * LanguageManager.autoTranslate, inside a resumable state machine. label tracks progress: 0 starts
 * the call, and 1 resumes with its Result after a suspension. Either path ends at the same failure
 * check and state reset. Each launch goes through invoke, which builds a fresh instance through
 * create so no label is shared between runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.chat.ui

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import kotlin.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Downloads a language; shows a toast if that fails and clears the loading state afterwards.
class LanguageDownloadTask(
    val languageInfo: LanguageItem,
    val appContext: Context,
    val loadingState: MutableState<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * 0 means not started and 1 means waiting on autoTranslate. Any other value on resume is
     * rejected.
     */
    var label: Int = 0
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> {
        val ctx = appContext
        val state = loadingState
        val info = languageInfo
        return LanguageDownloadTask(info, ctx, state, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<Unit>,
    ): Any? {
        // A new instance is made for every invocation, and it starts at label 0 with a successful
        // Unit input.
        val createdTask = create(p1, p2) as LanguageDownloadTask
        return createdTask.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val downloaded: Result<*>
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // If the resumed result holds an exception, it is rethrown here, so neither the toast
            // nor the loadingState reset runs.
            result.throwOnFailure()
            downloaded = result.getOrNull() as Result<*>
        } else {
            result.throwOnFailure()
            val manager = LanguageManager
            val code = languageInfo.code
            // label is set to 1 before the call, so a suspended call resumes into the branch
            // above.
            label = 1
            val outcome =
                manager.autoTranslate(
                    code,
                    this,
                )
            // A suspended call hands control back now, and the resume delivers the Result later.
            if (outcome === suspended) {
                return suspended
            }
            downloaded = outcome as Result<*>
        }
        val failure = downloaded.exceptionOrNull()
        if (failure != null) {
            val ctx = appContext
            val message =
                "Couldn't download the language. Check the internet and try again."
            // The value 1 is Toast.LENGTH_LONG.
            Toast.makeText(
                ctx,
                message,
                1,
            ).show()
        }
        // Reached after both success and a failed Result, so the loading indicator clears either
        // way.
        loadingState.value = null
        return Unit
    }
}
