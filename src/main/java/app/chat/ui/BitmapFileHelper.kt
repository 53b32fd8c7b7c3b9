package app.chat.ui

import androidx.compose.runtime.State

/** The chat list's selected folder, as LazyMessageList reads it: its id in [state] (0 is All, where the banners stand). */
object BitmapFileHelper {
    @JvmStatic
    fun userIdOf(state: State<*>): Long = state.value as Long
}
