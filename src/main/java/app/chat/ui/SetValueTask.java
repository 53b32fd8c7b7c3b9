package app.chat.ui;

import core.UnitValue;
import data.Item;
import functions.Callback;
import state.MutableValue;

/**
 * Callback that writes the held item into the state when run.
 */
public final class SetValueTask implements Callback {

    public final int kind;
    public final Item value;
    public final MutableValue state;

    public SetValueTask(Item item, MutableValue mutableValue, int switchValue) {
        this.kind = switchValue;
        this.value = item;
        this.state = mutableValue;
    }

    /**
     * Every kind writes the same item into the state and returns the unit value.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.state.setValue(this.value);
                return UnitValue.INSTANCE;
            default:
                this.state.setValue(this.value);
                return UnitValue.INSTANCE;
        }
    }
}
