// Left out of the build (README): the branch of StartupTask that is a decompiled copy of library
// code, moved here as it was. No app code builds a StartupTask with this id.
// 14: libsignal's lazy initializer of its native temp directory (NativeKt's tempDir).
package app.chat.ui

import org.signal.libsignal.internal.NativeKt

class StartupTask(private val taskId: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (taskId) {
            14 -> return NativeKt.a()
        }
        return Unit
    }
}
