/*
 * Holds a name's display styling: a Long colour, a title and two flags.
 */
package app.chat.ui

data class NameStyle(val color: Long, val sparkle: Boolean, val title: String, val shine: Boolean)
