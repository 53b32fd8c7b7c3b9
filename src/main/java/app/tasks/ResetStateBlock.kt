package app.tasks

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import app.chat.ui.swallowPointerEvents

/** ResetStateJob's pointer step: takes one gesture's events whole, so the touch reaches nothing beneath. */
internal fun ResetStateBlock(): suspend AwaitPointerEventScope.() -> Unit = { swallowPointerEvents() }
