/*
 * Holds one chat color theme: accent, the two bubble gradient ends, on-accent color and wall
 * colors as Long values, with base colors defaulting to ChatThemes.defaultPalette.
 */
package app.chat.ui

data class ChatTheme(
    val name: String,
    val accent: Long,
    val bubbleTop: Long,
    val bubbleBottom: Long,
    val onAccent: Long,
    val wall: List<Long>,
    val base: RaBaseColors = ChatThemes.defaultPalette,
) {
    override fun toString(): String =
        "RaTheme(name=" + name + ", accent=" + accent + ", bubbleTop=" + bubbleTop + ", bubbleBottom=" + bubbleBottom +
            ", onAccent=" + onAccent + ", wall=" + wall + ", base=" + base + ")"
}
