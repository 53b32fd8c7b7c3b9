// Left out of the build (README): the last kind of app.chat.ui.TaskRunnable, a decompiled copy of OkHttp's
// HTTP/2 connection reader (y7.n_2, y7.r_2, s7.b_2 are OkHttp's obfuscated classes), moved here as it was. No app
// code builds a TaskRunnable with it; the app's kinds 0 to 14 stay in TaskRunnable.kt.
package app.chat.ui

import java.io.IOException

private fun TaskRunnable.readFrames() {
    when (kind) {
            else -> {
                // Reads frames until the stream ends, then closes the connection.
                val connection = target as y7.n_2
                val reader = value as y7.r_2
                // Every exit calls connection.a with its own code pair and then s7.b_2.d(reader).
                // A normal end gives 1/9. An IOException gives 2/2 with the exception and returns.
                // Anything else gives 3/3 and is rethrown.
                try {
                    reader.d(this)
                    // The body is empty on purpose: reader.a does the work and returns false at
                    // the end of the stream.
                    while (reader.a(false, this)) {}
                } catch (e: IOException) {
                    connection.a(2, 2, e)
                    s7.b_2.d(reader)
                    return
                } catch (e: Throwable) {
                    connection.a(3, 3, null)
                    s7.b_2.d(reader)
                    throw e
                }
                connection.a(1, 9, null)
                s7.b_2.d(reader)
            }
    }
}
