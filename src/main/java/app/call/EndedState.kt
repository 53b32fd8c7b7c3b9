/*
 * Terminal call state for a group id; equality compares only gid, while the fixed reason text is
 * also folded into hashCode.
 */
package app.call

data class EndedState(val gid: String) : CallState() {
    val reason = "You left the call"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndedState) return false
        return gid == other.gid
    }

    override fun hashCode(): Int = gid.hashCode() * 31 + reason.hashCode()

    override fun toString(): String = "Ended(gid=$gid, reason=$reason)"
}
