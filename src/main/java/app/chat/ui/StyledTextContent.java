/*
 * Restart lambda that keeps every argument of one ShowTextLine call and makes that call again with
 * the same values. Field names do not always match their types: style holds the Modifier,
 * fontFamily the FontStyle, fontStyle the FontFamily and keyboardActions the TextStyle, each in
 * the slot where it was received.
 */
package app.chat.ui;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextAlign;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class StyledTextContent implements Function2 {
    public final Function1 onTextLayout;
    public final TextStyle keyboardActions;
    /**
     * First changed mask; bit 0 is added on restart.
     */
    public final int changedFlags;
    /**
     * Second changed mask, covering the later parameters; passed through updateChangedFlags
     * without bit 0.
     */
    public final int changedFlags2;
    /**
     * Passed on unchanged.
     */
    public final int defaultFlags;
    public final String text;
    public final Modifier style;
    public final long color;
    public final long background;
    public final FontStyle fontFamily;
    public final FontWeight fontWeight;
    public final FontFamily fontStyle;
    public final long letterSpacing;
    public final TextDecoration textDecoration;
    public final TextAlign textAlign;
    public final long lineHeight;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;

    public StyledTextContent(String text, Modifier style, long color, long background, FontStyle fontFamily, FontWeight fontWeight, FontFamily fontStyle, long letterSpacing, TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle keyboardActions, int changedFlags, int changedFlags2, int defaultFlags) {
        this.text = text;
        this.style = style;
        this.color = color;
        this.background = background;
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.letterSpacing = letterSpacing;
        this.textDecoration = textDecoration;
        this.textAlign = textAlign;
        this.lineHeight = lineHeight;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.onTextLayout = onTextLayout;
        this.keyboardActions = keyboardActions;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // Unboxed but unused; the stored masks decide the flags.
        int intValue = (Integer) second;
        // Only the first mask gets bit 0, which is enough to force the restarted call.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        Function1 onTextLayout = this.onTextLayout;
        int defaultFlags = this.defaultFlags;
        // The arguments go back in the same order the constructor received them.
        ChangelogUiKt.ShowTextLine(this.text, this.style, this.color, this.background, this.fontFamily, this.fontWeight, this.fontStyle, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeight, this.overflow, this.softWrap, this.maxLines, this.minLines, onTextLayout, keyboardActions, composer, flags, flags2, defaultFlags);
        return Unit.INSTANCE;
    }
}
