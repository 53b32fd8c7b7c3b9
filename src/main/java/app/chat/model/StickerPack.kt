package app.chat.model

/** Pack of stickers with metadata and optional manifest file. */
data class StickerPack(val id: String, val name: String, val owner: String, val manifest: FileRef?, val manifestTs: Long)
