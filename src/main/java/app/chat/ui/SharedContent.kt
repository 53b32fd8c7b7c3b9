/*
 * Holds shared uris with optional text and mime type.
 */
package app.chat.ui

import android.net.Uri

data class SharedContent(
    val uris: List<Uri>,
    val text: String?,
    val mime: String?,
) {
    override fun toString(): String = "Shared(uris=$uris, text=$text, mime=$mime)"
}
