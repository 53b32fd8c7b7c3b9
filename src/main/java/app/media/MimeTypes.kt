package app.media

/** The types the chat's photo and video picker offers (LaunchPickerAction kind 0); the file picker takes any. */
object MimeTypes {
    @JvmStatic
    fun allowedTypes(): Array<String> = arrayOf("image/*", "video/*")
}
