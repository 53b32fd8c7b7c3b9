package app.tasks

data class ReleaseInfo(
    val code: Int,
    val name: String,
    val notes: String,
    val sha256: String,
    val size: Long,
    val level: String,
    val critical: Boolean,
    val releases: List<Release>
) {
    /** The releases newer than the base version, or one built from [notes] if there are none. */
    fun filterReleases(): List<Release> {
        val filtered = releases.filter {
            // Releases equal to the base version are excluded; only those comparing above it are
            // kept.
            ChangelogParser.compareToBaseVersion(it.version) > 0
        }
        // No newer release: build a single one from the flat notes.
        if (filtered.isEmpty()) {
            // Blank lines are dropped and each other line becomes one trimmed Note, e.g. "a\n\n b"
            // gives "a" and "b".
            val notes = notes.lines().filter { it.isNotBlank() }
                .map { Note("", it.trim(), "") }
            return listOf(Release(name, level, "", critical, notes))
        }
        return filtered
    }

    /** One summary covering all of [filterReleases]. */
    fun summary(): Summary {
        val digest = ChangelogParser.buildSummary(
            5,
            filterReleases()
        )
        return Summary(
            level = digest.level,
            // Critical if the summary or this info is critical.
            critical = digest.critical || critical,
            notes = digest.notes,
            more = digest.more
        )
    }

    /**
     * Prints as "Info", not "ReleaseInfo".
     */
    override fun toString() =
        "Info(code=$code, name=$name, notes=$notes, sha256=$sha256, size=$size, level=$level, critical=$critical, releases=$releases)"
}
