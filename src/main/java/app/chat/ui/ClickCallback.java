package app.chat.ui;

import D6.v_2;
import R6.a_2;
import R6.c_2;

/**
 * Each index sends one fixed value to onChange. Depending on the index, the callback must accept
 * strings, null, a Long or Booleans.
 */
public final class ClickCallback implements a_2 {
    public final int index;
    public final c_2 onChange;

    public ClickCallback(int i, c_2 function1) {
        this.index = i;
        this.onChange = function1;
    }

    @Override
    public final Object b() {
        int i = this.index;
        c_2 function12 = this.onChange;
        switch (i) {
            case 0:
                function12.invoke("once_photo");
                return v_2.a;
            case 1:
                function12.invoke("once_text");
                return v_2.a;
            case 2:
                function12.invoke(null);
                return v_2.a;
            case 3:
                function12.invoke(0L);
                return v_2.a;
            case 4:
                // StateHolder.state is cleared before notifying, so the callback already sees it
                // as null.
                StateHolder.state.setValue(null);
                function12.invoke(null);
                return v_2.a;
            case 5:
                function12.invoke(Boolean.FALSE);
                return v_2.a;
            case 6:
                function12.invoke(Boolean.FALSE);
                return v_2.a;
            case 7:
                function12.invoke(Boolean.TRUE);
                return v_2.a;
            case 8:
                function12.invoke(Boolean.TRUE);
                return v_2.a;
            // Any index above 8, or a negative one, sends false, the same as indices 5 and 6.
            default:
                function12.invoke(Boolean.FALSE);
                return v_2.a;
        }
    }
}
