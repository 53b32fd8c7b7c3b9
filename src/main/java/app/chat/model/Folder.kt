/*
 * Names a chat folder by a numeric id; two folders are equal only when both id and name match, and
 * hashCode mixes the same two fields.
 */
package app.chat.model

data class Folder(
    val folderId: Long,
    val name: String,

    ) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Folder) return false

        if (folderId != other.folderId) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = folderId.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "Folder(id=$folderId, name=$name)"
    }

}
