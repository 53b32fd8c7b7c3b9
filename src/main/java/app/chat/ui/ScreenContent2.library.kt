// Left out of the build (README): the branch of ScreenContent2 that is a decompiled copy of library code, moved
// here as it was: kind 13 is libsignal's CompletableFuture completion lambda (org.signal.libsignal.internal's
// Async.kt), which R8 merged into this class. No app code builds a ScreenContent2 with kind 13.
package app.chat.ui

import org.signal.libsignal.internal.AsyncKt
import org.signal.libsignal.internal.CompletableFuture

class ScreenContent2 {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when(screenId) {
    13 -> {
      // This branch is not composable: p1 is the completed value and p2 is the error, null on
      // success. Both go to AsyncKt.c with the future and the two functions, and its result is
      // returned.
      val callback = extra as Function1<*, *>
      val error = p2 as Throwable?
      return AsyncKt.c(secondary as CompletableFuture<*>, primary as Function1<*, *>, callback, p1, error)
    }
    }
  }
}
