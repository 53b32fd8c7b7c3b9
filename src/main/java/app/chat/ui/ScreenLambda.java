/*
 * Captures every argument of one ChangelogUiKt.ShowFormattedText call so that Compose can replay
 * it with a new Composer. These include the annotated text, a modifier, font and layout settings,
 * a map and a callback. The constructor copies each value into a final field, and invoke passes
 * them back in parameter order.
 */
package app.chat.ui;

import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

public final class ScreenLambda implements Function2 {
public final androidx.compose.ui.text.AnnotatedString actions;
public final int color;
public final long enabled;
public final long fontSize;
public final long interval;
public final int maxLines;
public final int placeholder;
public final int changedLow;
/**
 * ShowFormattedText receives two changed-flag words. Only changedLow gets bit 0 set before
 * updateChangedFlags; changedHigh goes through updateChangedFlags as it is.
 */
public final int changedHigh;
/**
 * Forwarded unchanged as the last argument of ShowFormattedText.
 */
public final int defaultFlags;
public final Map selected;
public final boolean showIcon;
public final long style;
public final androidx.compose.ui.text.font.FontFamily fontFamily;
public final androidx.compose.ui.text.font.FontStyle fontStyle;
public final androidx.compose.ui.text.style.TextDecoration textDecoration;
public final androidx.compose.ui.text.style.TextAlign textAlign;
public final androidx.compose.ui.text.font.FontWeight fontWeight;
public final androidx.compose.ui.text.TextStyle updated;
public final Modifier version;
public final Function1 weight;

/**
 * The parameter order differs from the field declaration order. It matches the order used in
 * invoke, so a caller must follow this list rather than the field layout.
 */
public ScreenLambda(androidx.compose.ui.text.AnnotatedString actions, Modifier version, long fontSize, long enabled, androidx.compose.ui.text.font.FontStyle fontStyle, androidx.compose.ui.text.font.FontWeight fontWeight, androidx.compose.ui.text.font.FontFamily fontFamily, long style, androidx.compose.ui.text.style.TextDecoration textDecoration, androidx.compose.ui.text.style.TextAlign textAlign, long interval, int maxLines, boolean showIcon, int placeholder, int color, Map selected, Function1 weight, androidx.compose.ui.text.TextStyle updated, int changedLow, int changedHigh, int defaultFlags) {
this.actions = actions;
this.version = version;
this.fontSize = fontSize;
this.enabled = enabled;
this.fontStyle = fontStyle;
this.fontWeight = fontWeight;
this.fontFamily = fontFamily;
this.style = style;
this.textDecoration = textDecoration;
this.textAlign = textAlign;
this.interval = interval;
this.maxLines = maxLines;
this.showIcon = showIcon;
this.placeholder = placeholder;
this.color = color;
this.selected = selected;
this.weight = weight;
this.updated = updated;
this.changedLow = changedLow;
this.changedHigh = changedHigh;
this.defaultFlags = defaultFlags;
}

@Override
    public final Object invoke(Object composerArg, Object changedArg) {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
// Field names do not describe their slots. For example, version holds the Modifier, updated holds
// the TextStyle and actions holds the text. The position in this argument list is what decides
// each value's role.
ChangelogUiKt.ShowFormattedText(this.actions, this.version, this.fontSize, this.enabled, this.fontStyle, this.fontWeight, this.fontFamily, this.style, this.textDecoration, this.textAlign, this.interval, this.maxLines, this.showIcon, this.placeholder, this.color, this.selected, this.weight, this.updated, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedLow | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedHigh), this.defaultFlags);
return Unit.INSTANCE;
}
}
