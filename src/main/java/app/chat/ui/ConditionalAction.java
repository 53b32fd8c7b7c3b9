/*
 * Acts as a click handler over one message: it runs the captured onTrue callback if condition is
 * true, and otherwise, only if fallback is true, passes the message id to the shared
 * CallAuthScreensKt.onSelect function. Both switch branches are identical, so caseIndex does not
 * change the behaviour.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.chat.model.Message;

/** Invokes `onTrue` when the condition holds, otherwise notifies the selection callback if `fallback` is set. */
public final class ConditionalAction implements Function0 {
    public final int caseIndex;
    public final boolean condition;
    public final Function0 onTrue;
    public final boolean fallback;
    public final Message item;

    public ConditionalAction(boolean z, Function0 callback, boolean z2, Message message, int i) {
        this.caseIndex = i;
        this.condition = z;
        this.onTrue = callback;
        this.fallback = z2;
        this.item = message;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Cases 0 and default run the same steps, so every caseIndex value gives the same result.
        switch (this.caseIndex) {
            case 0:
                if (this.condition) {
                    this.onTrue.invoke();
                } else if (this.fallback) {
                    // onSelect is read from the static field at click time, so whatever function
                    // it holds then receives the id.
                    Function1 function1 = CallAuthScreensKt.onSelect;
                    function1.invoke(this.item.getId());
                }
                return unit;
            default:
                if (this.condition) {
                    this.onTrue.invoke();
                } else if (this.fallback) {
                    Function1 function12 = CallAuthScreensKt.onSelect;
                    function12.invoke(this.item.getId());
                }
                return unit;
        }
    }
}
