/*
 * Provides one shared Function0 that has no effect and returns Unit, usable wherever a callback is
 * required.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Does nothing
public final class NoOpAction implements Function0 {

    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
