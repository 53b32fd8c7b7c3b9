/*
 * Runs one settings callback, chosen by action, against a shared state holder. Codes 0 and 1 clear
 * the holder and show a toast, and 2 removes a stored preference key and stores false. Code 3
 * shares the File held in the state as a backup, and any other code deletes a stored image and
 * stores false.
 */
package app.chat.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import app.backup.AppAccessor
import java.io.File

/** Settings screen actions; [action] selects which one runs. */
class SettingsAction(private val context: Context, private val state: MutableState<Any?>, private val action: Int) : () -> Unit {
    override fun invoke() {
        val ctx = context
        when (action) {
            0 -> {
                state.value = null
                Toast.makeText(ctx, "Password changed", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                state.value = null
                Toast.makeText(ctx, "Support code saved", Toast.LENGTH_SHORT).show()
            }
            2 -> {
                ctx.getSharedPreferences("ra1_notice", Context.MODE_PRIVATE).edit().remove("moved").apply()
                state.value = false
            }
            3 -> {
                AppAccessor.lock.unlocked = true
                val authority = ctx.packageName + ".files"
                // Code 3 requires the state to hold a File. A null value throws
                // NullPointerException and any other type throws ClassCastException.
                val file = (state.value as File?)!!
                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws. The chooser intent grants the receiving app read access to
                // the URI.
                val uri = FileProvider.getUriForFile(ctx, authority, file)
                ctx.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("application/octet-stream")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Share backup"))
            }
            else -> {
                File(ctx.filesDir, "panic_look.png").delete()
                state.value = false
            }
        }
    }
}
