package app.tasks

/** Constants shared by the app's tasks. */
object Const {
    /** In the media file name of every voice message, sent ("<id>_voice.m4a") or received. */
    const val VOICE_ATTACH_PREFIX = "_voice."
}
