/*
 * Call state holding gid, id and from, printed as Ringing(...).
 */
package app.call

data class RingingState(val gid: String, val id: String, val from: String) : CallState() {
    override fun toString(): String = "Ringing(gid=$gid, id=$id, from=$from)"
}
