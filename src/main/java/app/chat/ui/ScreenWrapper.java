package app.chat.ui;

import app.chat.model.Message;
import java.util.List;

/**
 * Re-invokes {@link CallAuthScreensKt#ReactionMenu} with the captured arguments.
 */
public final class ScreenWrapper implements R6.e_2 {

    public final R6.c_2 onAction;

    public final R6.a_2 primaryAction;

    public final R6.a_2 secondaryAction;

    public final Message scope;

    public final List items;

    public final Z0.d_2 source;

    public final int flags;

    public final boolean enabled;

    /**
     * The list is accepted only as F6.c_2. The cast back to F6.c_2 in invoke therefore cannot
     * fail, even though the field is typed List.
     */
    public ScreenWrapper(Message message, Z0.d_2 d_2Var, boolean z, F6.c_2 chatList, R6.c_2 function1, R6.a_2 callback, R6.a_2 callback2, int i) {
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
        H0.q_2 composer = (H0.q_2) obj;
        ((Number) obj2).intValue();
        // The low bit is always set before the value passes through H0.d_2.h0. For example, flags
        // 6 becomes 7.
        int updatedFlags = H0.d_2.h0(this.flags | 1);
        Z0.d_2 source = this.source;
        R6.a_2 secondaryAction = this.secondaryAction;
        CallAuthScreensKt.ReactionMenu(this.scope, source, this.enabled, (F6.c_2) this.items, this.onAction, this.primaryAction, secondaryAction, composer, updatedFlags);
        return D6.v_2.a;
    }
}
