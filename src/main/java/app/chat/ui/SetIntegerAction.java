package app.chat.ui;

import core.UnitValue;
import functions.Callback;
import state.MutableValue;

/**
 * Callback that writes the fixed integer, boxed as an Integer, into the state each time it runs.
 */
public final class SetIntegerAction implements Callback {

    public final int value;
    public final MutableValue state;

    public SetIntegerAction(int i3, MutableValue mutableValue) {
        this.value = i3;
        this.state = mutableValue;
    }

    @Override
    public final Object invoke() {
        Integer valueOf = Integer.valueOf(this.value);
        this.state.setValue(valueOf);
        return UnitValue.INSTANCE;
    }
}
