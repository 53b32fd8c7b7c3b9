package app.chat.model

/** Стикер. */
data class Sticker(val id: String, val path: String, val file: FileRef?, val pack: String)
