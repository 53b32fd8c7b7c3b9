package app.tasks

import org.junit.Assert.assertEquals
import org.junit.Test

class ChangelogParserTest {
    private val changelog = """
        ## [5.4.0] - 2025-03-01 (major)
        ### Added
        - **Stories.** Share a photo for a day.
        ### Fixed
        - **Crash on start.**
        ## [5.3.1] - 2025-02-01 (patch, not published)
        ### Fixed
        - **Login loop.** Fixed.
        ## [5.3.0] - 2025-01-01
        ### Notes
        - **Ignored.** Not a change type.
    """.trimIndent()

    @Test fun parsesReleasesAndSummarisesTheNewerOnes() {
        val releases = ChangelogParser.parseChangelog(changelog)
        // The unpublished 5.3.1 lends its notes to the release listed before it.
        assertEquals(listOf("5.4.0", "5.3.0"), releases.map { it.version })
        assertEquals(listOf(Note("added", "Stories", "Share a photo for a day."), Note("fixed", "Crash on start", ""),
            Note("fixed", "Login loop", "Fixed.")), releases[0].notes)
        assertEquals("2025-03-01", releases[0].date)
        assertEquals(emptyList<Note>(), releases[1].notes)

        // Only releases newer than the running 5.3.0 are summarised; the info's own flag makes it critical.
        val info = ReleaseInfo(54, "5.4.0", "", "", 0L, "major", true, releases)
        assertEquals(Summary("major", true, releases[0].notes, 0), info.summary())
        // With nothing newer, the flat notes become one release.
        assertEquals(listOf(Note("", "a", ""), Note("", "b", "")), info.copy(notes = "a\n\n b", releases = releases.drop(1)).filterReleases()[0].notes)
    }
}
