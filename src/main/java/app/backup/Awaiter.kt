package app.backup

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import tasks.Pending

/** Waits, suspended, for a pending result of the translator: its value, or its failure thrown. */
object Awaiter {
    suspend fun await(task: Pending): Any? = suspendCancellableCoroutine { cont ->
        task.addOnComplete {
            val failure = task.exception
            if (failure != null) cont.resumeWithException(failure) else cont.resume(task.result)
        }
    }
}
