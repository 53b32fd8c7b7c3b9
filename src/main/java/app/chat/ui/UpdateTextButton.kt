/*
 * Renders the text of an update button inside a Compose row. The label comes from
 * UpdateScreens.statusLabel with "Update" passed as its last argument, loses a trailing separator,
 * and is drawn with ShowTextLine. The variant decides between themed bold text and default
 * styling.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.compose.ComposeCalls
import app.tasks.ReleaseInfo
import app.tasks.TaskState

// Content of the "Update" text button; variant 0 draws the label with the theme color and a font weight.
internal class UpdateTextButton(private val task: TaskState, private val release: ReleaseInfo, private val context: Context, private val variant: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Returns without drawing when the change flags and the composer both allow this group to
        // be skipped.
        if ((changed and 0x11) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // removeSuffix strips only an exact trailing " ·": "Update ·" becomes "Update", and any
        // other text stays as it is.
        val label = UpdateScreens.statusLabel(task, release, context, "Update").removeSuffix(" \u00b7")
        if (variant == 0) {
            // The theme's background color is used as the text color here.
            ComposeCalls.ShowTextLine(label, null, ChatThemes.getBackgroundColor().value.toLong(), 0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131034)
        } else {
            ComposeCalls.ShowTextLine(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
}
