/*
 * Passes a captured folder to a callback when invoked. Mode 0 sends only the folder's id as a
 * Long, and any other mode sends the Folder itself, so the callback must accept whichever type its
 * mode gives.
 */
package app.chat.ui;

import app.chat.model.Folder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeWithValueAction implements Function0 {

    public final int mode;
    public final Function1 callback;
    public final Folder value;

    public InvokeWithValueAction(Function1 callback, Folder value, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                Long v = value.getFolderId();
                callback.invoke(v);
                break;
            }
            default: {
                callback.invoke(value);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
