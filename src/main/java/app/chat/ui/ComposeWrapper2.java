/*
 * Captures every argument of ComposeCalls.glassDialog, meaning an onClick callback, a composable
 * content lambda, a modifier, four slot lambdas, shape, color, elevation and DialogProperties, and
 * replays that call each time Compose invokes it with a Composer. Of the three int values, changed
 * gets bit 0 set, changedDefaults goes through updateChangedFlags without extra bits, and defaults
 * is passed as is.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;
import app.compose.ComposeCalls;

public final class ComposeWrapper2 implements Function2 {
    public final int changed;
    public final int changedDefaults;
    public final Function2 content;
    public final Modifier modifier;
    public final Function2 titleContent;
    public final Function2 messageContent;
    public final Function2 buttonsContent;
    public final Function2 iconContent;
    public final Shape shape;
    /**
     * A packed color value kept as a raw long so it is passed to glassDialog without boxing.
     */
    public final long containerColor;
    public final float elevation;
    /**
     * Holds the DialogProperties passed as the eleventh glassDialog argument.
     */
    public final DialogProperties contentPadding;
    public final int defaults;
    public final Function0 onClick;

    /**
     * The last three ints map to changed, changedDefaults and defaults in that order; mixing them
     * up changes which parameters glassDialog treats as defaulted or changed.
     */
    public ComposeWrapper2(Function0 callback, ComposableLambda composableLambda, Modifier modifier, Function2 function2, Function2 function22, Function2 function23, Function2 function24, Shape shape, long j, float f, DialogProperties padding, int i, int i2, int i3) {
        this.onClick = callback;
        // Stored as Function2 but only a ComposableLambda is accepted here, so the cast back in
        // invoke always succeeds.
        this.content = composableLambda;
        this.modifier = modifier;
        this.titleContent = function2;
        this.messageContent = function22;
        this.buttonsContent = function23;
        this.iconContent = function24;
        this.shape = shape;
        this.containerColor = j;
        this.elevation = f;
        this.contentPadding = padding;
        this.changed = i;
        this.changedDefaults = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // changedDefaults is passed through updateChangedFlags without bit 0, because only the
        // first changed mask carries the force-recompose bit.
        ComposeCalls.glassDialog(this.onClick, (ComposableLambda) this.content, this.modifier, this.titleContent, this.messageContent, this.buttonsContent, this.iconContent, this.shape, this.containerColor, this.elevation, this.contentPadding, composer, i, RecomposeScopeImplKt.updateChangedFlags(this.changedDefaults), this.defaults);
        return Unit.INSTANCE;
    }
}
