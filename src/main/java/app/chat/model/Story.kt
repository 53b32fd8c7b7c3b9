package app.chat.model

/** Story. */
data class Story(val id: String, val owner: String, val ts: Long, val expires: Long,
                 val kind: String, val text: String, val bg: Long, val file: FileRef?,
                 val seen: Boolean, val extra: String?)
