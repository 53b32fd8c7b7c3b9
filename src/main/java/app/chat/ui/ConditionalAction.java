package app.chat.ui;

import stdlib.Unit;
import functions.Callback;
import functions.Function1;
import app.chat.model.Message;

/** Invokes `onTrue` when the condition holds, otherwise notifies the selection callback if `fallback` is set. */
public final class ConditionalAction implements Callback {
    public final int caseIndex;
    public final boolean condition;
    public final Callback onTrue;
    public final boolean fallback;
    public final Message item;

    public ConditionalAction(boolean z, Callback callback, boolean z2, Message message, int i) {
        this.caseIndex = i;
        this.condition = z;
        this.onTrue = callback;
        this.fallback = z2;
        this.item = message;
    }

    @Override
    public final Object call() {
        Unit unit = Unit.INSTANCE;
        switch (this.caseIndex) {
            case 0:
                // condition takes priority. The selection callback is reached only when condition
                // is false and fallback is true.
                if (this.condition) {
                    this.onTrue.call();
                } else if (this.fallback) {
                    Function1 function1 = CallAuthScreensKt.onSelect;
                    // The item's id, not the item itself, is handed to onSelect.
                    function1.invoke(this.item.id);
                }
                return unit;
            default:
                if (this.condition) {
                    this.onTrue.call();
                } else if (this.fallback) {
                    Function1 function12 = CallAuthScreensKt.onSelect;
                    function12.invoke(this.item.id);
                }
                return unit;
        }
    }
}
