package text

/** Text the app builds from parts. */
object TextFormat {
    /** [text] between [open] and [close], e.g. a note's opening words quoted into a reply draft. */
    @JvmStatic
    fun quote(open: String, text: String, close: String): String = open + text + close
}
