/*
 * Decides once whether to offer release notes, based on a stored code, and shows them if the
 * snackbar action is tapped.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.evdezo.chat.App

internal suspend fun LastSeenCodeCheck(context: Context, snackbarHost: SnackbarHostState) {
  // A missing or non-numeric value yields null.
  val last = App.callBridge.getStringKv("last_seen_code")?.toIntOrNull()
  // Written before the check, so every later call reads 51 and skips the snackbar.
  App.callBridge.putStringKv("last_seen_code", "51")
  // Without a stored code, only an update (not a fresh install) shows the notes
  val shouldShow = if (last != null) last < 51
    else runCatching { val info = context.packageManager.getPackageInfo(context.packageName, 0); info.lastUpdateTime > info.firstInstallTime }.getOrDefault(false)
  if (!shouldShow) return
  // Suspends until the snackbar is dismissed or its action is tapped.
  when (snackbarHost.showSnackbar("RA1 was updated", "View notes", false, SnackbarDuration.Long)) {
    SnackbarResult.ActionPerformed -> releaseNotes.show()
    else -> {}
  }
}
