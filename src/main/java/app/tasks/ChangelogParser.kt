/*
 * Turns Markdown changelog text into Release records and condenses chosen releases into a Summary.
 * parseChangelog reads lines once and keeps the release being built in local variables. The nested
 * flush stores that release whenever a version header, a plain level-two heading or the end of
 * text closes it. buildSummary merges notes from any list of releases, ordered by CHANGE_TYPES,
 * and counts what the limit cut off.
 */
package app.tasks

import java.util.Locale

data class Note(val category: String, val title: String, val body: String)
data class Release(
    val version: String,
    val level: String,
    val date: String,
    val critical: Boolean,
    val notes: List<Note>,
)

object ChangelogParser {
    data class Summary(
        val level: String,
        val critical: Boolean,
        val notes: List<Note>,
        val more: Int,
    )

    /**
     * Volatile makes a list stored by one thread visible to readers on other threads, and JvmField
     * exposes it as a plain static field.
     */
    @Volatile
    @JvmField
    var cachedReleases: ArrayList<Release>? = null

    // Tip değerleri (slug); "### " başlığı yalnızca bunlardan biriyse bölüm açar.
    @JvmField val CHANGE_TYPES = listOf("added", "improved", "changed", "fixed", "security", "removed")

    private const val BASE_VERSION = "5.3.0"

    // Sürüm başlığı: grup1 = sürüm, grup2 = etiket.
    private val HEADER_PATTERN = Regex("^##\\s+\\[?(.*?\\d+\\.\\d+(?:\\.\\d+)?)\\]?(?:\\s+(.*))?$")

    // Madde satırı: grup1 ve grup2 notun iki parçası.
    private val ITEM_PATTERN = Regex("^\\s*[-*]\\s+\\*\\*(.+?)\\*\\*\\s*(.*)$")

    // Etiketteki tarihi yakalar.
    private val DATE_PATTERN = Regex("\\d{4}-\\d{2}-\\d{2}")

    // Sürümü BASE_VERSION ile karşılaştırır; ilk farklı parça sonucu belirler.
    @JvmStatic fun compareToBaseVersion(version: String): Int {
        // Both sides are padded to three numbers, so "v5.4" becomes [5, 4, 0] and first differs
        // from [5, 3, 0] at index 1, giving 1.
        val parts = parseVersionParts(version)
        val base = parseVersionParts(BASE_VERSION)
        for (i in 0 until 3) {
            if (parts[i] != base[i]) return parts[i].compareTo(base[i])
        }
        return 0
    }

    fun parseChangelog(text: String): ArrayList<Release> {
        val releases = ArrayList<Release>()
        var version = ""
        var level = "release"
        var date = ""
        var critical = false
        var unpublished = false
        var notes: MutableList<Note> = ArrayList()
        // open tells whether a header has started a release not yet flushed; section stays empty
        // unless the current level-three heading is a known type, and items are kept only while it
        // is set.
        var open = false
        var section = ""

        // Açık sürümü listeye yazar; yayımlanmamış sürümün notları bir önceki sürüme eklenir.
        fun flush() {
            if (!open) return
            if (unpublished) {
                // An unpublished version that comes before any published one has nowhere to go, so
                // its notes are dropped.
                if (releases.isNotEmpty()) {
                    val last = releases.last()
                    releases[releases.size - 1] = last.copy(notes = last.notes + notes)
                }
            } else {
                releases.add(Release(version, level, date, critical, notes))
            }
            open = false
        }

        for (rawLine in text.lineSequence()) {
            val line = rawLine.trimEnd()
            val header = HEADER_PATTERN.find(line)
            if (header != null) {
                flush()
                val label = header.groupValues[2].lowercase(Locale.ROOT)
                // The lazy group can include leading words, so only the last space-separated token
                // is kept; "Version 5.3.1 - patch" yields "5.3.1".
                version = header.groupValues[1].trim().split(' ').last()
                // A label containing both major and patch counts as major; a label with neither
                // gives release.
                level = if (label.contains("major")) "major" else if (label.contains("patch")) "patch" else "release"
                date = DATE_PATTERN.find(header.groupValues[2])?.value ?: ""
                critical = label.contains("critical")
                unpublished = label.contains("not published")
                // A fresh list keeps the Release already flushed from receiving this version's
                // notes.
                notes = ArrayList()
                open = true
                section = ""
                continue
            }
            // A level-two heading without a version still closes the open release, so items under
            // it are not attributed to that release.
            if (line.startsWith("## ")) {
                flush()
                section = ""
            } else if (line.startsWith("### ") && open) {
                // Unknown headings reset the section, so items beneath them are skipped until the
                // next known type.
                section = line.removePrefix("### ").trim().lowercase(Locale.ROOT)
                    .takeIf { it in CHANGE_TYPES } ?: ""
            } else if (open && section.isNotEmpty()) {
                val item = ITEM_PATTERN.find(line)
                // Lines without a bold part are ignored; "- **Fixed crash.** on start" gives title
                // "Fixed crash" and body "on start".
                if (item != null) {
                    notes.add(
                        Note(
                            section,
                            item.groupValues[1].trim().removeSuffix("."),
                            item.groupValues[2].trim(),
                        )
                    )
                }
            }
        }
        // Stores the last release, which no later header closes.
        flush()
        return releases
    }

    fun buildSummary(limit: Int, selected: List<Release>): Summary {
        // The sort is stable, so notes of one type keep their release order.
        val all = selected.flatMap { it.notes }.sortedWith(compareBy<Note> { CHANGE_TYPES.indexOf(it.category) })
        // Ranks major 3, release 2 and patch 1; ties keep the first release, and an empty list
        // falls back to release.
        val baseline = selected.maxByOrNull {
            when (it.level) { "major" -> 3; "patch" -> 1; else -> 2 }
        }
        // With limit 5 and 8 notes, five are kept and more is 3; a negative limit makes take
        // throw.
        return Summary(
            level = baseline?.level ?: "release",
            critical = selected.any { it.critical },
            notes = all.take(limit),
            more = maxOf(0, all.size - limit),
        )
    }

    /**
     * Missing parts and non-numeric parts such as "0-beta" become 0, and parts beyond three are
     * dropped.
     */
    fun parseVersionParts(v: String) = v.trim().removePrefix("v").split('.').map { it.toIntOrNull() ?: 0 }.let { it + List(maxOf(0, 3 - it.size)) { 0 } }.take(3)
}
