/*
 * A no-argument callback that sets the active flag on the given ChatSettings; the mode picks which
 * value is written.
 */
package app.chat.ui;

public final class BooleanSetterAction implements kotlin.jvm.functions.Function0 {
    public final /* synthetic */ ChatSettings setter;
    public final /* synthetic */ int mode;

    public BooleanSetterAction(ChatSettings setter, int mode) {
        this.mode = mode;
        this.setter = setter;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                setter.setActive(false);
                return kotlin.Unit.INSTANCE;
            // Modes 0 and 1 both write false, once unboxed and once boxed; every other mode writes
            // true.
            case 1:
                setter.setActive(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                setter.setActive(true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
