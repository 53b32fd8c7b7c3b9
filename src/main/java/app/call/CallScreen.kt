package app.call

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import com.evdezo.chat.call.CallService

// The route a call output device stands for, or null for outputs a call does not use.
fun audioRouteForDeviceType(type: Int): AudioRoute? = when (type) {
    AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET -> AudioRoute.HEADSET
    AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLE_HEADSET -> AudioRoute.BLUETOOTH
    AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> AudioRoute.PHONE
    AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> AudioRoute.SPEAKER
    else -> null
}

/**
 * Where call audio plays now: the communication device from API 31, the speakerphone and SCO flags
 * before it. A wired headset takes the earpiece's place.
 */
fun getAudioRoute(context: Context): AudioRoute {
    val am = context.getSystemService(AudioManager::class.java)
    val route = if (Build.VERSION.SDK_INT >= 31) {
        am.communicationDevice?.let { audioRouteForDeviceType(it.type) } ?: AudioRoute.PHONE
    } else when {
        am.isBluetoothScoOn -> AudioRoute.BLUETOOTH
        am.isSpeakerphoneOn -> AudioRoute.SPEAKER
        else -> AudioRoute.PHONE
    }
    if (route != AudioRoute.PHONE) return route
    return if (am.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { audioRouteForDeviceType(it.type) == AudioRoute.HEADSET }) AudioRoute.HEADSET else AudioRoute.PHONE
}

// Tells the call service the screen is no longer shared, so its notification drops the share state.
fun unshareScreen(context: Context) {
    if (CallService.isRunning) context.startService(Intent(context, CallService::class.java).setAction("unshare"))
}
