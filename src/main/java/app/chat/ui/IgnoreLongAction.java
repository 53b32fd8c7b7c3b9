package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/* Takes a Long and does nothing with it. */
public final class IgnoreLongAction implements Function1 {

    public static final IgnoreLongAction INSTANCE = new IgnoreLongAction();

    @Override
    public final Object invoke(Object p) {
        // The cast throws for anything but a Number; the long value is read and dropped.
        Number n = (Number) p;
        n.longValue();
        return Unit.INSTANCE;
    }
}
