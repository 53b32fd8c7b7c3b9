/*
 * Supplies (step + 1) / 5 as a boxed Float, e.g. step 0 gives 0.2 and step 4 gives 1.0, with no
 * clamping outside that range.
 */
package app.chat.ui;

public final class StepFractionProvider implements kotlin.jvm.functions.Function0 {

    public final int step;

    public StepFractionProvider(int step) {
        this.step = step;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf((this.step + 1) / 5f);
    }
}
