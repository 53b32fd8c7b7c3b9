/*
 * Describes one attachment by id, key, name, MIME type and size, with an optional local file path;
 * equality, hashing and the text form cover all six fields.
 */
package app.chat.model

/** attachment metadata */
data class FileRef(
    val id: String,
    val key: String,
    val name: String,
    val mime: String,
    val size: Long,

    val localPath: String? = null
)
{

    companion object {
        /**
         * Returns a copy that differs only in localPath; passing null clears it.
         */
        fun withLocalPath(localPath: String?, ref: FileRef): FileRef =
            ref.copy(localPath = localPath)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileRef) return false
        return id == other.id
                && key == other.key
                && name == other.name
                && mime == other.mime
                && size == other.size
                && localPath == other.localPath
    }

    /**
     * Mixes the same six fields as equals with the multiplier 31, so equal refs hash alike; a null
     * localPath adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + mime.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + (localPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FileRef(id=$id, key=$key, name=$name, mime=$mime, size=$size, local=$localPath)"
    }
}
