/*
 * Holds a level string, a critical flag, a list of notes and an integer named more.
 */
package app.tasks

data class Summary(
    val level: String,
    val critical: Boolean,
    val notes: List<Note>,
    val more: Int,
)
