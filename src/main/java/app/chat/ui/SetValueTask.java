/*
 * Callback that writes the object saved at construction into the bound state each time it is
 * called. Every kind stores the same value in the same way.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class SetValueTask implements Function0 {

    public final int kind;
    public final Object value;
    public final MutableState state;

    /**
     * The item may be any object, including null, and is written as is.
     */
    public SetValueTask(Object item, MutableState mutableValue, int switchValue) {
        this.kind = switchValue;
        this.value = item;
        this.state = mutableValue;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and all other kinds perform the same write.
        switch (kind) {
            case 0:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
