package app.data

/** A tag, keyed by its name in lists (MappingFunction variant 12). */
data class Tag(val name: String)
