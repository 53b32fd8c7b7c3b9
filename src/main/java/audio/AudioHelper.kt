package audio

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Audio routing calls of newer Android versions. */
object AudioHelper {
    /** Routes the call's audio to [device] (API 31 on); false when the system refuses it. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.S)
    fun setCommunicationDevice(audioManager: AudioManager, device: AudioDeviceInfo): Boolean =
        audioManager.setCommunicationDevice(device)
}
