/*
 * Click handler over one message: it runs onTrue when condition is true, and otherwise always
 * sends the message id to the shared CallAuthScreensKt.onSelect function. Unlike
 * ConditionalAction, it has no fallback flag, so a false condition always leads to a selection.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.chat.model.Message;

/** Invokes `onTrue` when the condition holds, otherwise notifies the selection callback. */
public final class ConditionalInvokeAction implements Function0 {
    public final int caseIndex;
    public final boolean condition;
    public final Function0 onTrue;
    public final Message item;

    public ConditionalInvokeAction(boolean z, Function0 callback, Message message, int i) {
        this.caseIndex = i;
        this.condition = z;
        this.onTrue = callback;
        this.item = message;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Both branches are identical, so caseIndex does not affect what is called.
        switch (this.caseIndex) {
            case 0:
                if (this.condition) {
                    this.onTrue.invoke();
                } else {
                    // The static onSelect field is read at invoke time, so it must be set before
                    // any click or the call fails on null.
                    Function1 function1 = CallAuthScreensKt.onSelect;
                    function1.invoke(this.item.getId());
                }
                return unit;
            default:
                if (this.condition) {
                    this.onTrue.invoke();
                } else {
                    Function1 function12 = CallAuthScreensKt.onSelect;
                    function12.invoke(this.item.getId());
                }
                return unit;
        }
    }
}
