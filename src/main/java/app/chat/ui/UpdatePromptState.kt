package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Whether the update prompt is shown; choosing install in it hides it. */
class UpdatePromptState(val visible: MutableState<Boolean> = mutableStateOf(false))
