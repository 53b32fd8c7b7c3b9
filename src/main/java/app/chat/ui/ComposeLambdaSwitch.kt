package app.chat.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.ContentScale
import app.compose.ComposeCalls
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp

/** A PDF page of the viewer, the list item of page [p2] of the bitmaps (leaf 0); its other leaves, a typeface
 *  resolver and a selection start handler, are Compose's and stand in ComposeLambdaSwitch.library.kt. */
internal class ComposeLambdaSwitch(
    private val captured: Any,
    private val leaf: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (leaf) {
        0 -> {
            // This leaf reads the index (second) and the composer (third); images[index] throws if
            // the index is out of range.
            val index = p2 as Int
            val images = captured as List<Bitmap>
            val image = images[index]
            ComposeCalls.Image(
                image.asImageBitmap(),
                null,
                Modifier
                    .fillMaxWidth(1.0f)
                    .padding(4.dp),
                ContentScale.FillWidth,
                p3 as Composer, 0,
            )
        }
        else -> Unit
    }
}
