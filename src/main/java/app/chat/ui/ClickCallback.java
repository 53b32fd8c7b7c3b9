/*
 * Maps a fixed index to one value that is sent to onChange when the callback is invoked: one of
 * two strings, null, 0L, or a Boolean. Index 4 also clears StateHolder.state to null first. Every
 * call returns Unit.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickCallback implements Function0 {
    public final int index;
    public final Function1 onChange;

    public ClickCallback(int i, Function1 function1) {
        this.index = i;
        this.onChange = function1;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        Function1 function12 = this.onChange;
        // Indexes 5 and 6 send false, and 7 and 8 send true. Any index outside 0 to 8, such as 9
        // or -1, falls to default and sends false.
        switch (i) {
            case 0:
                function12.invoke("once_photo");
                return Unit.INSTANCE;
            case 1:
                function12.invoke("once_text");
                return Unit.INSTANCE;
            case 2:
                function12.invoke(null);
                return Unit.INSTANCE;
            case 3:
                function12.invoke(0L);
                return Unit.INSTANCE;
            case 4:
                // The shared state is cleared before onChange runs, so the callback already sees
                // null there.
                StateHolder.state.setValue(null);
                function12.invoke(null);
                return Unit.INSTANCE;
            case 5:
                function12.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                function12.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                function12.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 8:
                function12.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                function12.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
