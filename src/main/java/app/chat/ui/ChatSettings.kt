package app.chat.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** A chat screen's on/off setting, as BooleanSetterAction switches it (setActive); a screen reading it recomposes. */
class ChatSettings {
    var active by mutableStateOf(false)
}
