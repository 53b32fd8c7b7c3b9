package app.chat.ui;

import D6.v_2;
import H0.i0_2;
import R6.a_2;

/**
 * Calls owner.c() and then state.k(index). Indexes 0 and 1 are passed through as they are, and any
 * other value, negative included, becomes 2.
 */
public final class OptionAction implements a_2 {
    public final int index;

    public  final ChatClient owner;
    public final i0_2 state;

    public OptionAction(ChatClient owner, i0_2 state, int index) {
        this.index = index;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object b() {
        // c() always runs before k(), whatever the index.
        switch (this.index) {
            case 0:
                owner.c();
                state.k(0);
                return v_2.a;
            case 1:
                owner.c();
                state.k(1);
                return v_2.a;
            default:
                owner.c();
                state.k(2);
                return v_2.a;
        }
    }
}
