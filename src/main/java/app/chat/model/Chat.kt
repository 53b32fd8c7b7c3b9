package app.chat.model

data class Chat(
    val id: String,              // "u:peerA" or "g:<uuid>" or "s:me"
    val title: String,
    val avatar: String?,
    val lastText: String,
    val lastTs: Long,
    val unread: Int,
    val members: List<String>,
    val admin: String?,          // groups only
    val disappearSec: Int,
    val pinned: Boolean,
    val archived: Boolean,

    val admins: List<String>,    // extra admins (owner in admin)
    val sendPerm: String,
    val mediaPerm: String,

    val tags: Map<String, String>,
    val allowFwd: Boolean,
    val muted: Boolean,
    val draft: String,
    val hidden: Boolean

) {
    val isGroup: Boolean get() = id.startsWith("g:")
    val isSelf: Boolean get() = id == "s:me"
    /**
     * On an id without the prefix this returns the id unchanged, e.g. "s:me" stays "s:me".
     */
    val groupId: String get() = id.removePrefix("g:")
    val userId: String get() = id.removePrefix("u:")

    /**
     * A non-blank tag wins even in non-group chats; otherwise only groups yield "owner" (the admin
     * field) or "admin" (listed in admins).
     */
    fun getRole(u: String): String? {
        val t = tags[u]?.takeIf { it.isNotBlank() }
        if (t != null) return t
        if (!isGroup) return null
        return if (u == admin) "owner" else if (u in admins) "admin" else null
    }

    /**
     * Outside groups nobody is an admin, whatever admin and admins hold.
     */
    fun isAdmin(u: String): Boolean {
        if (!isGroup) return false
        return u == admin || u in admins
    }

    fun isOwner(u: String): Boolean {
        return isGroup && u == admin
    }

    fun canPost(u: String): Boolean {
        if (!canView(u)) return false
        if (!isGroup) return true
        if (mediaPerm == "none") return false
        if (mediaPerm == "admins" && !isAdmin(u)) return false
        return true
    }

    /** The account may post no media here (a group whose media are for nobody, or for admins only): the attach panel's entries are off. */
    fun isReadOnly(): Boolean = !canPost(app.backup.AppAccessor.messenger.getUsername())

    fun canView(u: String): Boolean {
        if (!isGroup) return true
        if (sendPerm == "admins" && !isAdmin(u)) return false
        return true
    }
}
