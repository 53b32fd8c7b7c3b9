/*
 * Callback that writes its fixed int, boxed as an Integer, into the bound state each time it is
 * called.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class SetIntegerAction implements Function0 {

    public final int value;
    public final MutableState state;

    /**
     * The value is saved here and written unchanged on every call.
     */
    public SetIntegerAction(int i3, MutableState mutableValue) {
        this.value = i3;
        this.state = mutableValue;
    }

    @Override
    public final Object invoke() {
        Integer valueOf = Integer.valueOf(this.value);
        this.state.setValue(valueOf);
        return Unit.INSTANCE;
    }
}
