package app.camera

/** File-name pieces: a name joined of its parts. */
object FileNames {
    /** [name] followed by [suffix]: the name of a file variant (e.g. an emoji's "_fe0f" one). */
    @JvmStatic fun concat(name: String, suffix: String): String = name + suffix

    /** A vector path begun at ([x], [y]) (the like heart's outlines, ActionButtonContent2). */
    @JvmStatic fun start(x: Float, y: Float): androidx.compose.ui.graphics.vector.PathBuilder =
        androidx.compose.ui.graphics.vector.PathBuilder().moveTo(x, y)
}
