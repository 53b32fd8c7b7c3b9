package app.tasks

/**
 * Equality and hashCode include items, compared element by element.
 */
data class PackPreview(
    val id: String,
    val name: String,
    val owner: String,
    val items: List<Any?>
)
