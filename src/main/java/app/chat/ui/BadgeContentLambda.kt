package app.chat.ui

import composition.ComposableLambdas
import functions.CallbackFunction
import runtime.ComposeContext
import widgets.BadgeWidget

/**
 * Badge content for count. Kind 0 draws a badge holding the count text, kind 1 an empty badge in
 * ChatThemes.badgeColor(), and any other kind the count text alone.
 */
class BadgeContentLambda(val count: Int, val kind: Int) :
    CallbackFunction<Any?, ComposeContext, Int, Unit> {

    override fun invoke(r: Any?, composer: ComposeContext, intValue: Int) {
        when (kind) {
            // Badge showing the count, only when it is positive
            0 -> {
                // Skips only when intValue has bit 4 set and bit 0 clear and the composer reports
                // it can skip.
                if ((intValue and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Both paths open a group with their own key and share the endGroup below, so
                    // starts and ends stay balanced when count changes.
                    if (count > 0) {
                        composer.startGroup(-886791948)
                        BadgeWidget.render(
                            null,
                            0L,
                            0L,
                            ComposableLambdas.remember(-436894370, BadgeContentLambda(count, 2), composer),
                            composer,
                            3072,
                            7
                        )
                    } else {
                        composer.startGroup(-1732639636)
                    }
                    composer.endGroup(false)
                }
            }

            // Empty badge in the theme's badge color, only when the count is positive
            1 -> {
                if ((intValue and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    if (count > 0) {
                        composer.startGroup(-827949156)
                        BadgeWidget.render(null, ChatThemes.badgeColor(), 0L, null, composer, 0, 13)
                    } else {
                        composer.startGroup(91098083)
                    }
                    composer.endGroup(false)
                }
            }

            // Count text inside the badge
            else -> {
                if ((intValue and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    TextRenderer.renderText(
                        count.toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, composer, 0, 0, 131070
                    )
                }
            }
        }
    }
}
