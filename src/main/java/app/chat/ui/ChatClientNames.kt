package app.chat.ui

import androidx.compose.ui.graphics.ImageBitmap

/**
 * What the goodbye screen shows: the picture and the caption set for the panic PIN, loaded into
 * memory when that PIN is entered (before the data they come from is wiped).
 */
object ChatClientNames {
    /** The picture (panic_look.png); null shows the bundled one. */
    var goodbyeImage: ImageBitmap? = null

    /** The caption (panic_caption); blank shows none. */
    var message: String = ""
}
