/*
 * Click action that plays the helper's key-tap feedback and then runs the onDone callback. Both
 * switch branches do the same thing, so the kind value does not change behaviour.
 */
package app.chat.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CallThenRunAction implements Function0 {
    public final int kind;
    public final HapticFeedbackHelper target;
    public final Function0 onDone;

    public CallThenRunAction(HapticFeedbackHelper target, Function0 onDone, int kind) {
        this.kind = kind;
        this.target = target;
        this.onDone = onDone;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // Feedback runs before the callback, so it has already been played even when
                // onDone throws.
                target.performKeyTap();
                this.onDone.invoke();
                return Unit.INSTANCE;
            default:
                target.performKeyTap();
                this.onDone.invoke();
                return Unit.INSTANCE;
        }
    }
}
