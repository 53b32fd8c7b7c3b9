package app.backup

/** Spells out a duration in seconds in its largest whole unit, e.g. 300 as "5 minutes". */
object DurationFormat {
    private val units = listOf(604800 to "week", 86400 to "day", 3600 to "hour", 60 to "minute", 1 to "second")

    fun format(seconds: Int): String {
        val (size, name) = units.first { seconds % it.first == 0 }
        val count = seconds / size
        return if (count == 1) "1 $name" else "$count ${name}s"
    }
}
