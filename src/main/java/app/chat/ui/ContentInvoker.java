/*
 * Holds the inputs of ComposeCalls.textButton so that the button can be drawn again with identical
 * arguments. The composer comes from each call, and every other argument comes from fields set
 * once in the constructor.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose.ComposeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker implements Function2 {
    public final /* synthetic */ Function0 onAction;
    public final /* synthetic */ Function2 leading;
    public final /* synthetic */ Function2 trailing;
    public final /* synthetic */ int flags;
    /**
     * Forwarded unchanged as the last argument, unlike flags, which is adjusted before it is
     * forwarded.
     */
    public final /* synthetic */ int changedBits;
    public final /* synthetic */ long backgroundColor;

    public ContentInvoker(Function2 leading, Function0 onAction, Function2 trailing, long backgroundColor, int flags, int changedBits) {
        this.leading = leading;
        this.onAction = onAction;
        this.trailing = trailing;
        this.backgroundColor = backgroundColor;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Both casts throw ClassCastException on a wrong type. The Integer in the second argument
        // is unboxed and discarded, and the stored flags are used in its place.
        Composer $composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // flags | 1 forces the low bit on before updateChangedFlags, so flags 0 becomes 1 and 6 becomes 7.
        ComposeCalls.textButton(this.leading, this.onAction, this.trailing, this.backgroundColor, $composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.changedBits);
        return Unit.INSTANCE;
    }
}
