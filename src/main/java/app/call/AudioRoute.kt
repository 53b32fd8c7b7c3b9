package app.call

/** Where call audio plays: the earpiece, the loudspeaker, Bluetooth, or a wired or USB headset. */
enum class AudioRoute { PHONE, SPEAKER, BLUETOOTH, HEADSET }
