package app.chat.ui;

import D6.v_2;
import H0.d_2;
import H0.q_2;
import R6.a_2;
import R6.e_2;

/**
 * The variant picks the target. 0 calls CallLinkDialog with value as an a_2; any other variant
 * calls LinkifiedText with value as a T0.q_2.
 */
public final class ProofOfWorkParams implements e_2 {
    public final int variant;
    public final String label;
    public final Object value;
    public final int modifier;
    public final int flags;
    /**
     * The variant comes last here, though it is the first field.
     */
    public ProofOfWorkParams(String label, Object value, int modifier, int flags, int variant) {
        this.variant = variant;
        this.label = label;
        this.value = value;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                String str = this.label;
                // A value of the other type throws ClassCastException at this cast.
                a_2 callback = (a_2) this.value;
                int i = this.modifier;
                int i2 = this.flags;
                ((Integer) obj2).intValue();
                q_2 composer = (q_2) obj;
                // Bit 0 is set on modifier before h0; flags are passed through as given.
                ButtonComponents.CallLinkDialog(str, callback, composer, d_2.h0(i | 1), i2);
                return v_2.a;
            }
            default: {
                String str2 = this.label;
                Object obj3 = this.value;
                int i3 = this.modifier;
                int i4 = this.flags;
                ((Integer) obj2).intValue();
                q_2 composer2 = (q_2) obj;
                ButtonComponents.LinkifiedText(str2, (T0.q_2) obj3, composer2, d_2.h0(i3 | 1), i4);
                return v_2.a;
            }
        }
    }
}
