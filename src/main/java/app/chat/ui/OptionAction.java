package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.MutableIntState;
import kotlin.jvm.functions.Function0;

/**
 * Calls owner.performKeyTap() and then state.setIntValue(index). Indexes 0 and 1 are passed through as they are, and any
 * other value, negative included, becomes 2.
 */
public final class OptionAction implements Function0 {
    public final int index;

    public  final HapticFeedbackHelper owner;
    public final MutableIntState state;

    public OptionAction(HapticFeedbackHelper owner, MutableIntState state, int index) {
        this.index = index;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // performKeyTap() always runs before setIntValue(), whatever the index.
        switch (this.index) {
            case 0:
                owner.performKeyTap();
                state.setIntValue(0);
                return Unit.INSTANCE;
            case 1:
                owner.performKeyTap();
                state.setIntValue(1);
                return Unit.INSTANCE;
            default:
                owner.performKeyTap();
                state.setIntValue(2);
                return Unit.INSTANCE;
        }
    }
}
