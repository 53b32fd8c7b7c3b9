/*
 * Holds one public note, with its like counts, its ownership flag and an optional signature.
 */
package app.tasks

data class PubNote(val id: String, val user: String, val name: String,
                    val body: String, val bg: Int, val mood: String, val replies: Boolean,
                    val created: Long, val expires: Long, val likes: Int, val liked: Boolean,
                    val mine: Boolean, val sig: ByteArray?)
