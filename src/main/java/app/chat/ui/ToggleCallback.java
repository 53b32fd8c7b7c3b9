package app.chat.ui;

import D6.v_2;
import R6.a_2;
import R6.c_2;

/**
 * Index 0 passes checked unchanged. Indices 1, 2 and any other pass its inverse, e.g. checked true
 * sends false.
 */
public final class ToggleCallback implements a_2 {
    public final int index;
    public final c_2 onChange;
    public final boolean checked;

    /**
     * The index comes last in the constructor, though it is the first field.
     */
    public ToggleCallback(c_2 function1, boolean z, int i) {
        this.index = i;
        this.onChange = function1;
        this.checked = z;
    }

    @Override
    public final Object b() {
        switch (index) {
            case 0:
                c_2 fun = onChange;
                Boolean z2 = checked;
                fun.invoke(z2);
                return v_2.a;
            case 1:
                c_2 fun2 = onChange;
                boolean z3 = !checked;
                fun2.invoke(z3);
                return v_2.a;
            case 2:
                c_2 fun3 = onChange;
                boolean z4 = !checked;
                fun3.invoke(z4);
                return v_2.a;
            default:
                c_2 fun4 = onChange;
                boolean z5 = !checked;
                fun4.invoke(z5);
                return v_2.a;
        }
    }
}
