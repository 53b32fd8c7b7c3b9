package app.chat.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.backup.LocalComposeKt
import app.common.CallTextSize
import app.common.PhotoIcon
import app.common.ScanIcon
import app.modifier.BorderModifier

/**
 * Content for one of many buttons, chosen by variant. Several indices share a label, so a variant
 * is identified by its number, not its text.
 */
class ButtonContent(val variant: Int) : @Composable (Any) -> Unit {

    @Composable
    override fun invoke(scope: Any) {
        // Any variant outside 0 to 28 falls through to else and shows "Cancel".
        when (variant) {
            0 -> ShowTextLine("Allow background connection")
            1 -> ShowTextLine("Cancel")
            2 -> ShowTextLine("Open")
            3 -> {
                // The two leading spaces in the label keep the text apart from the icon drawn
                // before it.
                E0.A0.a(ScanIcon.get(), null)
                ShowTextLine("  Scan QR")
            }
            4 -> {
                E0.A0.a(PhotoIcon.get(), null)
                ShowTextLine("  From photo")
            }
            5 -> ShowTextLine("Add")
            6 -> ShowTextLine("Create group")
            7 -> ShowTextLine("Reset secure session")
            8 -> ShowTextLine("Open")
            9 -> ShowTextLine("Close")
            10 -> ShowTextLine("Cancel")
            11 -> ShowTextLine("Share")
            12 -> ShowTextLine("Make secret QR")
            13 -> ShowTextLine("Send here")
            14 -> ShowTextLine("Save")
            15 -> {
                E0.A0.a(ScanIcon.get(), null)
                ShowTextLine("  Scan")
            }
            16 -> {
                E0.A0.a(PhotoIcon.get(), null)
                ShowTextLine("  From picture")
            }
            17 -> ShowTextLine("Open")
            18 -> ShowTextLine("Done")
            19 -> ShowTextLine("Save")
            20 -> ShowTextLine("Share")
            21 -> ShowTextLine("Cancel")
            22 -> ShowTextLine("Copy")
            23 -> run {
                // Auto-translate section: toggle, a scrollable row of language chips and a hint.
                val autoTranslate = LanguageManager.autoTranslateState.value as Boolean
                // Remembered so the same handler instance survives recomposition.
                val onToggle = remember { ToggleHandler(16) }
                showTitledRow(
                    "Auto-translate",
                    "Messages you receive in another language are shown in your language too",
                    autoTranslate,
                    onToggle,
                )
                val STATUS_TOO_BIG = ChatThemes.getInputColor()
                val GID = CallTextSize.sp(12)
                val display = Modifier
                ShowTextLine(
                    "Translate messages into",
                    androidx.compose.foundation.layout.a_2.n(display, 0.0f, 6f, 0.0f, 0.0f, 13),
                    STATUS_TOO_BIG,
                    GID,
                )
                val ctx = androidx.compose.foundation.layout.a_2.l(
                    LocalComposeKt.scrollable(
                        androidx.compose.foundation.layout.d_2.d(display, 1.0f),
                        LocalComposeKt.rememberScroll(),
                    ),
                    0.0f, 6f, 1,
                )
                Row(
                    modifier = ctx,
                    horizontalArrangement = o0.n_2.h(6f),
                    verticalAlignment = T0.b_2.d0,
                ) {
                    // One chip per supported language, in list order. An empty list leaves the row
                    // empty.
                    val it = LanguageManager.supportedLanguages.iterator()
                    while (it.hasNext()) {
                        val option = it.next()
                        // p2 marks the chip whose code equals the current message language. It
                        // switches that chip to the primary text color and the theme background
                        // color.
                        val p2 = LanguageManager.getMessageLanguage() == option.code
                        val SNAPSHOT_ENTER_CHARS_PER_10MS = CallTextSize.sp(13)
                        val maxProgress = if (p2) ChatThemes.getPrimaryColor() else a1.t_2.c
                        val passwordHidden = androidx.compose.foundation.a_2.b(
                            BorderModifier.clip(display, u0.e_2.b(14)),
                            if (p2) ChatThemes.getBackgroundColor() else a1.O_2.e(4280954938L),
                            a1.O_2.a,
                        )
                        // Keyed on option so a chip's click handler is rebuilt only when its
                        // language changes.
                        val STATUS_ERROR = remember(option) { ImageDecodeTask(option, 0) }
                        val modifierBegin = androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.a_2.f(passwordHidden, false, null, null, STATUS_ERROR, 7),
                            12f,
                            6f,
                        )
                        E0.p4_2.b(
                            option.label,
                            modifierBegin,
                            maxProgress,
                            SNAPSHOT_ENTER_CHARS_PER_10MS,
                        )
                    }
                }
                ShowTextLine(
                    text = "Or long-press any message \u2192 Translate. Everything is translated on this phone, so chats stay end-to-end encrypted.",
                    color = ChatThemes.getInputColor(),
                    fontSize = CallTextSize.sp(12),
                )
            }
            24 -> ShowTextLine("Sound, vibration & more (Android settings)")
            25 -> ShowTextLine("Share")
            26 -> ShowTextLine("QR")
            // Variants 27 and 28 render identically.
            27 -> ShowTextLine("Reset", color = ChatThemes.resetColor)
            28 -> ShowTextLine("Reset", color = ChatThemes.resetColor)
            else -> ShowTextLine("Cancel")
        }
    }
}
