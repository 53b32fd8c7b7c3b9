package app.chat.ui;

/**
 * Shows a remembered callback through i. The third argument is recomputed from the text on every
 * call that is not skipped.
 */
public final class InputValidityLambda implements R6.e_2 {
    public final R6.c_2 callback;
    public final H0.d0_2 textState;
    public final int caseIndex;

    public InputValidityLambda(R6.c_2 callback, H0.d0_2 text, int i) {
        this.caseIndex = i;
        this.callback = callback;
        this.textState = text;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        H0.q_2 composer;
        R6.c_2 callback;
        Object rememberedValue;
        H0.d0_2 textState;
        switch (this.caseIndex) {
            case 0:
                composer = (H0.q_2) arg1;
                if ((((Integer) arg2).intValue() & 3) == 2 && composer.E()) {
                    composer.T();
                } else {
                    callback = this.callback;
                    // The TextFieldCallback is rebuilt only when h(callback) returns true or O()
                    // returns the H0.m_2.a sentinel. If only textState changes, the stored one is
                    // kept.
                    boolean changed = composer.h(callback);
                    rememberedValue = composer.O();
                    textState = this.textState;
                    if (changed || rememberedValue == H0.m_2.a) {
                        // Case 0 builds the callback with mode 0. Every other caseIndex runs the
                        // default branch and gets mode 2.
                        rememberedValue = new TextFieldCallback(callback, textState, 0);
                        composer.j0(rememberedValue);
                    }
                    // The state value is cast to String, so a non-String value throws
                    // ClassCastException. The third argument is the negation of B on the current
                    // text.
                    E0.P0_2.i((R6.a_2) rememberedValue, null, !Z6.h_2.B((String) textState.getValue()), null, null,
                                             null, null, null, null,
                                             CallAuthScreensKt.lambdaG1, composer, 805306368, 506);
                }
                return D6.v_2.a;
            default:
                composer = (H0.q_2) arg1;
                if ((((Integer) arg2).intValue() & 3) == 2 && composer.E()) {
                    composer.T();
                } else {
                    callback = this.callback;
                    boolean changed = composer.h(callback);
                    rememberedValue = composer.O();
                    textState = this.textState;
                    if (changed || rememberedValue == H0.m_2.a) {
                        rememberedValue = new TextFieldCallback(callback, textState, 2);
                        composer.j0(rememberedValue);
                    }
                    E0.P0_2.i((R6.a_2) rememberedValue, null, !Z6.h_2.B((String) textState.getValue()), null, null,
                                             null, null, null, null,
                                             CallAuthScreensKt.lambdaD5, composer, 805306368, 506);
                }
                return D6.v_2.a;
        }
    }
}
