package app.chat.ui;

import keyboard.KeyboardActionsHolder;
import text.FontFamily;
import text.FontStyle;
import text.TextStyle;
import textstyle.BrushHolder;
import textstyle.TextAlignment;
import functions.Function1;
import functions.Function2;
import modifiers.Modifier;
import runtime.ComposeUtils;
import runtime.Composer;
import core.Unit;

/**
 * Holds every argument of one ShowTextLine call so the call can be repeated from a later composer
 * with identical values.
 */
public final class StyledTextContent implements Function2 {
    public final Function1 onTextLayout;
    public final KeyboardActionsHolder keyboardActions;
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;
    public final String text;
    public final Modifier style;
    public final long color;
    public final long background;
    public final FontFamily fontFamily;
    public final TextStyle fontWeight;
    public final FontStyle fontStyle;
    public final long letterSpacing;
    public final BrushHolder textDecoration;
    public final TextAlignment textAlign;
    public final long lineHeight;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;

    public StyledTextContent(String text, Modifier style, long color, long background, FontFamily fontFamily, TextStyle fontWeight, FontStyle fontStyle, long letterSpacing, BrushHolder textDecoration, TextAlignment textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, KeyboardActionsHolder keyboardActions, int changedFlags, int changedFlags2, int defaultFlags) {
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
        int intValue = (Integer) second;
        // Only the first changed word gets bit 0 forced before updateChangedFlags. changedFlags2
        // is passed through updateChangedFlags unchanged, and defaultFlags is passed as stored.
        int flags = ComposeUtils.updateChangedFlags(this.changedFlags | 1);
        int flags2 = ComposeUtils.updateChangedFlags(this.changedFlags2);
        Function1 onTextLayout = this.onTextLayout;
        int defaultFlags = this.defaultFlags;
        // The argument order must stay in step with the ShowTextLine signature. Every value is
        // passed positionally.
        ChangelogUiKt.ShowTextLine(this.text, this.style, this.color, this.background, this.fontFamily, this.fontWeight, this.fontStyle, this.letterSpacing, this.textDecoration, this.textAlign, this.lineHeight, this.overflow, this.softWrap, this.maxLines, this.minLines, onTextLayout, keyboardActions, composer, flags, flags2, defaultFlags);
        return Unit.INSTANCE;
    }
}
