/*
 * Sends a Boolean to onChange when invoked. Index 0 sends checked as stored, while 1, 2 and any
 * other index send its negation. Every call returns Unit.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallback implements Function0 {
    public final int index;
    public final Function1 onChange;
    public final boolean checked;

    /**
     * Argument order differs from field order: the index comes last.
     */
    public ToggleCallback(Function1 function1, boolean z, int i) {
        this.index = i;
        this.onChange = function1;
        this.checked = z;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                Function1 fun = onChange;
                Boolean z2 = checked;
                fun.invoke(z2);
                return Unit.INSTANCE;
            case 1:
                Function1 fun2 = onChange;
                // With checked true, index 1 sends false, while index 0 would send true.
                boolean z3 = !checked;
                fun2.invoke(z3);
                return Unit.INSTANCE;
            case 2:
                Function1 fun3 = onChange;
                boolean z4 = !checked;
                fun3.invoke(z4);
                return Unit.INSTANCE;
            default:
                Function1 fun4 = onChange;
                boolean z5 = !checked;
                fun4.invoke(z5);
                return Unit.INSTANCE;
        }
    }
}
