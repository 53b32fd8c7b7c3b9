/*
 * Call state holding gid, id and since, printed as InCall(...).
 */
package app.call

data class InCallState(val gid: String, val id: String, val since: Long) : CallState() {
    override fun toString(): String = "InCall(gid=$gid, id=$id, since=$since)"
}
