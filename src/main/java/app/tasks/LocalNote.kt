/*
 * Holds one locally stored note, with its expiry, privacy, audience and optional publication id.
 */
package app.tasks

data class LocalNote(val id: String, val owner: String, val ts: Long, val expires: Long,
                      val body: String, val bg: Int, val mood: String, val privacy: String,
                      val audience: List<String>, val replies: Boolean, val seen: Boolean,
                      val pubId: String?)
