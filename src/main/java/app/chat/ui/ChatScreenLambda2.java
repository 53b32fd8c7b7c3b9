/*
 * Stores the arguments of a ComposeCalls.drawTimedText call and replays it when invoked with a
 * Composer. The constructor takes values in a different order from the call: the font weight comes
 * before the tag, and mode comes last. mode selects a branch, but both branches make the same
 * call.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import app.compose.ComposeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatScreenLambda2 implements Function2 {
    public final String label;
    public final int mode;
    public final int sizeA;
    public final int sizeB;
    public final String tag;
    public final long duration;
    public final NameStyle config;
    public final Modifier modifier;
    public final FontWeight style;

    /**
     * Two Strings and three ints share types here, so swapped arguments still compile but wire
     * label, tag or the flag words to the wrong place.
     */
    public ChatScreenLambda2(String str, NameStyle nameStyle, Modifier modifier, long j, FontWeight textStyle, String str2, int i, int i2, int i3) {
        this.mode = i3;
        this.label = str;
        this.config = nameStyle;
        this.modifier = modifier;
        this.duration = j;
        this.style = textStyle;
        this.tag = str2;
        this.sizeA = i;
        this.sizeB = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The low bit of sizeA is forced on before updateChangedFlags. sizeB is passed through unchanged,
                // and the Integer from obj2 is read but ignored.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.sizeA | 1);
                ComposeCalls.drawTimedText(this.label, this.config, this.modifier, this.duration, this.style, this.tag, composer, updateChangedFlags, this.sizeB);
                return Unit.INSTANCE;
            // Any mode other than 0 lands here and repeats the mode 0 call exactly, so mode has no
            // effect on what is drawn.
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.sizeA | 1);
                ComposeCalls.drawTimedText(this.label, this.config, this.modifier, this.duration, this.style, this.tag, composer2, updateChangedFlags2, this.sizeB);
                return Unit.INSTANCE;
        }
    }
}
