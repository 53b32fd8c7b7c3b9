/*
 * Returns the Float given at construction, whatever the kind. Each branch only unboxes value, so a
 * null value throws NullPointerException.
 */
package app.chat.ui;

public final class FloatValueAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Float value;

    public FloatValueAction(Float f, int i) {
        this.kind = i;
        this.value = f;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.value.floatValue();
                break;
            case 1:
                this.value.floatValue();
                break;
            default:
                this.value.floatValue();
                break;
        }
        return this.value;
    }
}
