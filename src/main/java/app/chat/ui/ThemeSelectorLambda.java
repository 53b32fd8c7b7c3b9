package app.chat.ui;

/**
 * mode picks the row. 0 draws labelA–C, 1 draws labelD–E, and any other value draws labelF–H.
 * Within each row, the item at position n is marked selected when tabState.j() == n.
 */
public final class ThemeSelectorLambda implements R6.e_2 {
    public final int mode;
    public final H0.i0_2 tabState;

    public ThemeSelectorLambda(H0.i0_2 intState, int i) {
        this.mode = i;
        this.tabState = intState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                H0.q_2 composer = (H0.q_2) obj;
                int changed = ((Integer) obj2).intValue();
                // The items are emitted unless the low two bits of changed equal 2 and E() is
                // true. In that case T() is called instead and nothing is emitted.
                if ((changed & 3) != 2 || !composer.E()) {
                    boolean z = this.tabState.j() == 0;
                    // A new StateIndexAction is built only when O() yields the sentinel H0.m_2.a,
                    // and it is then passed to j0. Otherwise the object from O() is reused.
                    Object rememberedValue = composer.O();
                    if (rememberedValue == H0.m_2.a) {
                        rememberedValue = new StateIndexAction(this.tabState, 0);
                        composer.j0(rememberedValue);
                    }
                    // The O()/j0 pairs are read in this fixed order, once per item. Adding,
                    // removing or reordering items changes which stored object each call receives.
                    E0.S3_2.b(z, (R6.a_2) rememberedValue, null, false, CallAuthScreensKt.labelA, null, 0L, 0L, null, composer, 24624);
                    boolean z2 = this.tabState.j() == 1;
                    Object rememberedValue2 = composer.O();
                    if (rememberedValue2 == H0.m_2.a) {
                        rememberedValue2 = new StateIndexAction(this.tabState, 1);
                        composer.j0(rememberedValue2);
                    }
                    E0.S3_2.b(z2, (R6.a_2) rememberedValue2, null, false, CallAuthScreensKt.labelB, null, 0L, 0L, null, composer, 24624);
                    boolean z3 = this.tabState.j() == 2;
                    Object rememberedValue3 = composer.O();
                    if (rememberedValue3 == H0.m_2.a) {
                        rememberedValue3 = new StateIndexAction(this.tabState, 2);
                        composer.j0(rememberedValue3);
                    }
                    E0.S3_2.b(z3, (R6.a_2) rememberedValue3, null, false, CallAuthScreensKt.labelC, null, 0L, 0L, null, composer, 24624);
                } else {
                    composer.T();
                }
                return D6.v_2.a;
            case 1:
                H0.q_2 composer2 = (H0.q_2) obj;
                int changed2 = ((Integer) obj2).intValue();
                if ((changed2 & 3) != 2 || !composer2.E()) {
                    boolean z4 = this.tabState.j() == 0;
                    Object rememberedValue4 = composer2.O();
                    if (rememberedValue4 == H0.m_2.a) {
                        // The second StateIndexAction argument here (4, 5, and 6–8 below) differs
                        // from the index tested for selection. Keep each value paired with its own
                        // item.
                        rememberedValue4 = new StateIndexAction(this.tabState, 4);
                        composer2.j0(rememberedValue4);
                    }
                    E0.S3_2.b(z4, (R6.a_2) rememberedValue4, null, false, CallAuthScreensKt.labelD, null, 0L, 0L, null, composer2, 24624);
                    boolean z5 = this.tabState.j() == 1;
                    Object rememberedValue5 = composer2.O();
                    if (rememberedValue5 == H0.m_2.a) {
                        rememberedValue5 = new StateIndexAction(this.tabState, 5);
                        composer2.j0(rememberedValue5);
                    }
                    E0.S3_2.b(z5, (R6.a_2) rememberedValue5, null, false, CallAuthScreensKt.labelE, null, 0L, 0L, null, composer2, 24624);
                } else {
                    composer2.T();
                }
                return D6.v_2.a;
            default:
                H0.q_2 composer3 = (H0.q_2) obj;
                int changed3 = ((Integer) obj2).intValue();
                if ((changed3 & 3) != 2 || !composer3.E()) {
                    boolean z6 = this.tabState.j() == 0;
                    Object rememberedValue6 = composer3.O();
                    if (rememberedValue6 == H0.m_2.a) {
                        rememberedValue6 = new StateIndexAction(this.tabState, 6);
                        composer3.j0(rememberedValue6);
                    }
                    E0.S3_2.b(z6, (R6.a_2) rememberedValue6, null, false, CallAuthScreensKt.labelF, null, 0L, 0L, null, composer3, 24624);
                    boolean z7 = this.tabState.j() == 1;
                    Object rememberedValue7 = composer3.O();
                    if (rememberedValue7 == H0.m_2.a) {
                        rememberedValue7 = new StateIndexAction(this.tabState, 7);
                        composer3.j0(rememberedValue7);
                    }
                    E0.S3_2.b(z7, (R6.a_2) rememberedValue7, null, false, CallAuthScreensKt.labelG, null, 0L, 0L, null, composer3, 24624);
                    boolean z8 = this.tabState.j() == 2;
                    Object rememberedValue8 = composer3.O();
                    if (rememberedValue8 == H0.m_2.a) {
                        rememberedValue8 = new StateIndexAction(this.tabState, 8);
                        composer3.j0(rememberedValue8);
                    }
                    E0.S3_2.b(z8, (R6.a_2) rememberedValue8, null, false, CallAuthScreensKt.labelH, null, 0L, 0L, null, composer3, 24624);
                } else {
                    composer3.T();
                }
                return D6.v_2.a;
        }
    }
}
