/*
 * Carries a pack's id, name, owner and its items as string-file pairs.
 */
package app.tasks

import java.io.File

data class PackPreview(
    val id: String,
    val name: String,
    val owner: String,
    val items: List<Pair<String, File>>
)
