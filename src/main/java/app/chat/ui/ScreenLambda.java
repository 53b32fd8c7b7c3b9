package app.chat.ui;

import java.util.Map;
import R6.Function1;
import R6.Function2;
import H0.Composer;
import T0.Modifier;
import D6.Unit;

/**
 * Holds every argument of one ShowFormattedText call, so the same call can be repeated with a new
 * composer.
 */
public final class ScreenLambda implements Function2 {
public final B1.g_2 actions;
public final int color;
public final long enabled;
public final long fontSize;
public final long interval;
public final int maxLines;
public final int placeholder;
public final int changedLow;
public final int changedHigh;
public final int defaultFlags;
public final Map selected;
public final boolean showIcon;
public final long style;
public final G1.r_2 fontFamily;
public final G1.i_2 fontStyle;
public final M1.j textDecoration;
public final M1.i_2 textAlign;
public final G1.k_2 fontWeight;
public final B1.M_2 updated;
public final Modifier version;
public final Function1 weight;

public ScreenLambda(B1.g_2 actions, Modifier version, long fontSize, long enabled, G1.i_2 fontStyle, G1.k_2 fontWeight, G1.r_2 fontFamily, long style, M1.j textDecoration, M1.i_2 textAlign, long interval, int maxLines, boolean showIcon, int placeholder, int color, Map selected, Function1 weight, B1.M_2 updated, int changedLow, int changedHigh, int defaultFlags) {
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
// Only changedLow gets bit 0. changedHigh goes through updateChangedFlags without it, and
// defaultFlags is passed raw. Swapping the two flag words would set bit 0 on the wrong one.
ChangelogUiKt.ShowFormattedText(this.actions, this.version, this.fontSize, this.enabled, this.fontStyle, this.fontWeight, this.fontFamily, this.style, this.textDecoration, this.textAlign, this.interval, this.maxLines, this.showIcon, this.placeholder, this.color, this.selected, this.weight, this.updated, composer, H0.d_2.updateChangedFlags(this.changedLow | 1), H0.d_2.updateChangedFlags(this.changedHigh), this.defaultFlags);
return Unit.INSTANCE;
}
}
