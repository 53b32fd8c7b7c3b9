package app.call

/** Where call audio plays: the earpiece, the loudspeaker, a wired or USB headset, or Bluetooth. */
enum class AudioRoute { PHONE, SPEAKER, HEADSET, BLUETOOTH }
