/*
 * Sends the note and flag through setBlock, logging any failure as a warning instead of rethrowing
 * it.
 */
package app.tasks

import android.util.Log
import app.api.ApiService

internal class SendNoteCoroutine(private val note: String, private val enabled: Boolean) {
  internal suspend fun run() {
    runCatching {
      ApiService.setBlock(note, enabled)
    }.onFailure { e ->
      Log.w("EVDEZO", "note block: ${e.message}")
    }
  }
}
