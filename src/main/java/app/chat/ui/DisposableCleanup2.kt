/*
 * Compose dispose hook that clears shared state only if it still belongs to this key: kind 0
 * clears FlowHolder.flow, and any other kind releases and forgets the audio player.
 */
package app.chat.ui

import androidx.compose.runtime.DisposableEffectResult

class DisposableCleanup2(private val key:String,private val kind:Int,) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> if (FlowHolder.flow.value == key) FlowHolder.flow.value = null
            else -> if (AudioTools.playingKey == key) {
                // Release errors are swallowed so the two references below are still nulled.
                runCatching { AudioTools.player?.release() }
                AudioTools.player = null
                AudioTools.playingKey = null
            }
        }
    }
}
