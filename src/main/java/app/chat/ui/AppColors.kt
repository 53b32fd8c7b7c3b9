package app.chat.ui

import androidx.compose.ui.graphics.Color

/**
 * Colours of the selected theme preset, read at each call so a theme change shows at once.
 */
object AppColors {
    fun accent(): Color = Color(AppTheme.selectPreset().accent)

    fun onAccent(): Color = Color(AppTheme.selectPreset().onAccent)

    /** The preset's second colour (its outgoing bubble top), for secondary glows. */
    fun secondaryAccent(): Color = Color(AppTheme.selectPreset().bubbleTop)

    /** The text of a button's action (Block, Unblock): the accent. */
    val Action: Color get() = accent()

    fun secondaryText(): Color = Color(AppTheme.currentColors().muted)

    /** The bar colour, translucent, under glass surfaces. */
    fun glassOverlay(): Color = Color(AppTheme.currentColors().bar).copy(alpha = 0.6f)

    /** Body text, and the unselected chips' ground (the filter chips of ChatListContent2). */
    fun primaryText(): Color = PrimaryText

    fun surfaceVariant(): Color = Color(AppTheme.currentColors().card2)
}

/** Text colours of dialogs and sheets: body text, secondary lines, errors. */
val PrimaryText = Color(0xFFE8EAED)
val MutedText: Color get() = AppColors.secondaryText()
val ErrorColor = Color(0xFFFF5252)

/** The secret QR screen's contact chips (the picked one in the accent), its warnings and its opened-message card. */
val ChipSelected: Color get() = AppColors.accent().copy(alpha = 0.35f)
val ChipUnselected: Color get() = Color(AppTheme.currentColors().card2)
val WarningColor: Color get() = ChatThemes.getWarningColor()
val CardBackground: Color get() = Color(AppTheme.currentColors().card1)
