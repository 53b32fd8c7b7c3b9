/*
 * Stores the arguments of one CallAuthScreensKt.ReactionMenu call and runs that call again each
 * time it is invoked with a Composer. The second invoke argument is cast to Number and its value
 * dropped; the stored flags are used instead.
 */
package app.chat.ui;

import app.chat.model.Message;
import java.util.List;

/**
 * Re-invokes {@link CallAuthScreensKt#ReactionMenu} with the captured arguments.
 */
public final class ScreenWrapper implements kotlin.jvm.functions.Function2 {

    public final kotlin.jvm.functions.Function1 onAction;

    public final kotlin.jvm.functions.Function0 primaryAction;

    public final kotlin.jvm.functions.Function0 secondaryAction;

    /**
     * The Message given to ReactionMenu as its first argument.
     */
    public final Message scope;

    public final List items;

    /**
     * Passed as the second argument, right after the message.
     */
    public final androidx.compose.ui.geometry.Rect source;

    public final int flags;

    public final boolean enabled;

    /**
     * The list is accepted only as List. The cast back to List in invoke therefore cannot
     * fail, even though the field is typed List.
     */
    public ScreenWrapper(Message message, androidx.compose.ui.geometry.Rect d_2Var, boolean z, List chatList, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 callback2, int i) {
        // The constructor order (message, rect, enabled, list, callback, two actions, flags)
        // matches the order in which ReactionMenu receives them.
        this.scope = message;
        this.source = d_2Var;
        this.enabled = z;
        this.items = chatList;
        this.onAction = function1;
        this.primaryAction = callback;
        this.secondaryAction = callback2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced on before updateChangedFlags: stored 0 becomes 1 and stored 6 becomes 7.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        androidx.compose.ui.geometry.Rect source = this.source;
        kotlin.jvm.functions.Function0 secondaryAction = this.secondaryAction;
        // primaryAction fills the slot before secondaryAction; swapping the two fields would swap
        // which action ReactionMenu gets in each position.
        CallAuthScreensKt.ReactionMenu(this.scope, source, this.enabled, (List) this.items, this.onAction, this.primaryAction, secondaryAction, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
