package app.tasks

/** An entry of the two-part lists that MappingFunction keys by id ("m" + id in the first part, "o" + id in the second). */
data class ChatEntry(val id: String)
