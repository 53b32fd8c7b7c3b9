package app.chat.ui;

public final class BooleanSetterAction implements R6.a_2 {
    public final /* synthetic */ ChatSettings setter;
    public final /* synthetic */ int mode;

    public BooleanSetterAction(ChatSettings setter, int mode) {
        this.mode = mode;
        this.setter = setter;
    }

    @Override
    public Object b() {
        // Modes 0 and 1 both set false, one unboxed and one boxed. Every other mode sets true.
        switch (mode) {
            case 0:
                setter.setActive(false);
                return D6.v_2.a;
            case 1:
                setter.setActive(Boolean.FALSE);
                return D6.v_2.a;
            default:
                setter.setActive(true);
                return D6.v_2.a;
        }
    }
}
