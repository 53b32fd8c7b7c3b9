package app.chat.ui

/** The theme colours NoteScreenContent's rows take, as Java holds them (a Color's packed value). */
object ChangelogRowTimes {
    /** The accent, for the public note's globe. */
    @JvmStatic fun surfaceColor17(): Long = ChatThemes.getPrimaryColor().value.toLong()

    /** The muted text colour, for secondary text and icons. */
    @JvmStatic fun surfaceColor49(): Long = ChatThemes.getTextSecondary().value.toLong()
}
