package app.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Where the sparkle animation of [state] stands in its cycle, 0 to 1 (UiActionLambda's crosses move with it). */
fun sparklePhase(state: State<*>): Float = (state.value as Number).toFloat() % 1f

/** The row at an index of [list] (UiActionLambda kind 6's lazy list): the entry's text. */
fun ItemBuilder(list: List<Any?>, kind: Int): @Composable LazyItemScope.(Int) -> Unit = { index ->
    Text(list[index].toString())
}
