/*
 * Writes a captured message, or data taken from it, into a captured MutableState. Kind 0 asks the
 * call bridge to delete the message by id and then sets the state to null. Kind 1 stores a
 * one-element list holding the message id. Kinds 2 and up, and negatives, store the Message object
 * itself.
 */
package app.chat.ui;

import app.backup.AppAccessor;
import app.chat.model.Message;
import kotlin.collections.CollectionsKt;
import com.evdezo.chat.App;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

// Sets the target state from the message; kind 0 deletes the message first and clears the state.
public final class SetValueAction implements Function0 {

    public final int kind;
    public final Message item;
    public final MutableState target;

    public SetValueAction(Message item, MutableState target, int kind) {
        this.kind = kind;
        this.item = item;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Message item = this.item;
        MutableState target = this.target;
        switch (kind) {
            case 0: {
                App app = App.instance;
                // deleteMessages takes a list, so the single id is wrapped with listOf. The state
                // is cleared only after this call returns, so an exception here leaves the state
                // as it was.
                AppAccessor.getCallBridge().deleteMessages(CollectionsKt.listOf(item.getId()));
                target.setValue(null);
                return unit;
            }
            case 1: {
                // The state receives a new one-element list, e.g. [id], rather than the Message,
                // so its readers must expect a list of ids.
                target.setValue(CollectionsKt.listOf(item.getId()));
                return unit;
            }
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
