/*
 * Supplies composable badge content chosen by kind: kind 0 draws a badge holding the count as
 * text, kind 1 draws an empty badge in the theme's badge color, and any other kind draws only the
 * count text. Kind 0 passes a remembered kind-2 instance as the badge's content, so the text
 * branch renders inside the badge. Kinds 0 and 1 draw nothing when the count is zero or negative.
 */
package app.chat.ui

import androidx.compose.runtime.Composer
import app.compose.ComposeCalls

class BadgeContentLambda(val count: Int, val kind: Int) :
    Function3<Any?, Composer, Int, Unit> {

    override fun invoke(r: Any?, composer: Composer, intValue: Int) {
        when (kind) {
            // Badge showing the count, only when it is positive
            0 -> {
                // Skips only when bit 0x10 is set, bit 0x01 is clear and the composer reports
                // skipping; otherwise the content is emitted again.
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (count > 0) {
                        composer.startReplaceGroup(-886791948)
                        ComposeCalls.Badge(
                            null,
                            0L,
                            0L,
                            ComposeCalls.rememberComposableLambda(-436894370, BadgeContentLambda(count, 2), composer),
                            composer,
                            3072,
                            7
                        )
                    } else {
                        // A non-positive count still opens its own, empty group, so the single
                        // endReplaceGroup below always closes whichever group was started.
                        composer.startReplaceGroup(-1732639636)
                    }
                    composer.endReplaceGroup()
                }
            }

            // Empty badge in the theme's badge color, only when the count is positive
            1 -> {
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (count > 0) {
                        composer.startReplaceGroup(-827949156)
                        ComposeCalls.Badge(null, ChatThemes.badgeColor().value.toLong(), 0L, null, composer, 0, 13)
                    } else {
                        composer.startReplaceGroup(91098083)
                    }
                    composer.endReplaceGroup()
                }
            }

            // Count text inside the badge
            else -> {
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.ShowTextLine(
                        count.toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 131070
                    )
                }
            }
        }
    }
}
