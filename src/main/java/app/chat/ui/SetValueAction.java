package app.chat.ui;

import app.backup.AppAccessor;
import app.chat.model.Message;
import collections.ListUtils;
import com.evdezo.chat.App;
import core.Unit;
import function.Callback;
import runtime.MutableState;

// Sets the target state from the message; kind 0 deletes the message first and clears the state.
public final class SetValueAction implements Callback {

    public final int kind;
    public final Message item;
    public final MutableState target;

    public SetValueAction(Message item, MutableState target, int kind) {
        this.kind = kind;
        this.item = item;
        this.target = target;
    }

    @Override
    public final Object run() {
        Unit unit = Unit.INSTANCE;
        Message item = this.item;
        MutableState target = this.target;
        switch (kind) {
            // Kind 0 deletes the message by id, wrapped in a one-element list, then clears the
            // state; if deleteMessages throws, the state keeps its value.
            case 0: {
                App app = App.instance;
                AppAccessor.getCallBridge().deleteMessages(ListUtils.listOf(item.id));
                target.setValue(null);
                return unit;
            }
            case 1: {
                // Kind 1 stores a one-element list of the id, not the message.
                target.setValue(ListUtils.listOf(item.id));
                return unit;
            }
            // Kinds 2 and above store the Message itself.
            case 2: {
                target.setValue(item);
                return unit;
            }
            case 3: {
                target.setValue(item);
                return unit;
            }
            case 4: {
                target.setValue(item);
                return unit;
            }
            case 5: {
                target.setValue(item);
                return unit;
            }
            default: {
                target.setValue(item);
                return unit;
            }
        }
    }
}
