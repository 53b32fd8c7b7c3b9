package app.chat.ui;

import app.lock.LockScreenKt;

/**
 * Two-argument lambda whose branch is fixed by caseIndex. Every branch casts obj to H0.q_2 and
 * unboxes obj2 as an Integer, so other types throw ClassCastException and a null obj2 throws
 * NullPointerException.
 */
public final class ComposeSlotLambda implements R6.e_2 {
    public final R6.a_2 content;
    public final int caseIndex;

    /**
     * Arguments arrive in a different order than the fields. The int selects the branch and
     * callback becomes content. Any caseIndex outside 0..17 falls to the default branch instead of
     * failing.
     */
    public ComposeSlotLambda(R6.a_2 callback, int i) {
        this.caseIndex = i;
        this.content = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        switch (this.caseIndex) {
            case 0:
                H0.q_2 composer = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                // E() is consulted only when the low two bits of the flags equal 2, because &&
                // short-circuits. When both hold, only T() runs and no content is emitted.
                if ((intValue & 3) == 2 && composer.E()) {
                    composer.T();
                } else {
                    P0.b_2 cssClass = CallAuthScreensKt.recoveryIconCapO;
                    // The null and false placeholders keep the positional layout this overload of
                    // i expects. Only the CallAuthScreensKt slot differs between cases 0, 2, 3,
                    // 11, 12 and 14, and the LockScreenKt slot in cases 16 and 17.
                    E0.P0_2.i(this.content, null, false, null, null, null, null, null, null,
                        cssClass,
                        composer, 805306368, 510);
                }
                return D6.v_2.a;
            case 1:
                H0.q_2 composer2 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer2.E()) {
                    composer2.T();
                } else {
                    P0.b_2 value = CallAuthScreensKt.newGroupLambda;
                    // e takes fewer positional arguments than i and has its own pair of constants.
                    // Cases 1, 4, 5, 6, 8, 13 and default share this shape and differ only in the
                    // slot.
                    E0.P0_2.e(this.content, null, false, null, null,
                             value, composer2, 196608, 30);
                }
                return D6.v_2.a;
            case 2:
                H0.q_2 composer3 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer3.E()) {
                    composer3.T();
                } else {
                    P0.b_2 cssClass2 = CallAuthScreensKt.lambdaM1;
                    E0.P0_2.i(this.content, null, false, null, null, null, null, null, null,
                        cssClass2, composer3, 805306368, 510);
                }
                return D6.v_2.a;
            case 3:
                H0.q_2 composer4 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer4.E()) {
                    composer4.T();
                } else {
                    P0.b_2 cssClass3 = CallAuthScreensKt.lambdaH1;
                    E0.P0_2.i(this.content, null, false, null, null, null, null, null, null,
                            cssClass3, composer4, 805306368, 510);
                }
                return D6.v_2.a;
            case 4:
                H0.q_2 composer5 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer5.E()) {
                    composer5.T();
                } else {
                    P0.b_2 value2 = CallAuthScreensKt.columnLambdaC2;
                    E0.P0_2.e(this.content, null, false, null, null, 
                                value2, composer5, 196608, 30);
                }
                return D6.v_2.a;
            case 5:
                H0.q_2 composer6 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer6.E()) {
                    composer6.T();
                } else {
                    P0.b_2 cssClass4 = CallAuthScreensKt.lambdaV1;
                    E0.P0_2.e(this.content, null, false, null, null, 
                                cssClass4, composer6, 196608, 30);
                }
                return D6.v_2.a;
            case 6:
                H0.q_2 composer7 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer7.E()) {
                    composer7.T();
                } else {
                    P0.b_2 value3 = CallAuthScreensKt.lambdaW2;
                    E0.P0_2.e(this.content, null, false, null, null,
                             value3, composer7, 196608, 30);
                }
                return D6.v_2.a;
            case 7:
                H0.q_2 composer8 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer8.E()) {
                    composer8.T();
                } else {
                    // The modifier and colours are resolved again on every call that is not
                    // skipped, before b runs.
                    T0.q_2 modifier = GlassDialogsKt.glassSurfaceModifier();
                    E0.v4_2 bagColors = GlassDialogsKt.resolveGlassColors(composer8);
                    // The nested slot is another ComposeSlotLambda over the same content with
                    // caseIndex 6, wrapped by P0.g_2.b under a fixed key. Changing that case
                    // number changes which content is nested.
                    E0.l_2.b(
                                CallAuthScreensKt.lambdaV2, modifier,
                            P0.g_2.b(623202590, new ComposeSlotLambda(this.content, 6), composer8),
                             null, 0.0F, null, bagColors, composer8, 390, 184);
                }
                return D6.v_2.a;
            case 8:
                H0.q_2 composer9 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer9.E()) {
                    composer9.T();
                } else {
                    P0.b_2 value4 = CallAuthScreensKt.lambdaY2;
                    E0.P0_2.e(this.content, null, false, null, null,
                             value4, composer9, 196608, 30);
                }
                return D6.v_2.a;
            case 9:
                H0.q_2 composer10 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer10.E()) {
                    composer10.T();
                } else {
                    R6.a_2 callback = this.content;
                    // A new ActionWrapper is built only when h(callback) returns true or O()
                    // returns the H0.m_2.a sentinel. Otherwise the stored wrapper is reused, so a
                    // new content only takes effect through this check.
                    boolean changed = composer10.h(callback);
                    Object rememberedValue = composer10.O();
                    if (changed || rememberedValue == H0.m_2.a) {
                        rememberedValue = new ActionWrapper(callback, 3);
                        composer10.j0(rememberedValue);
                    }
                    E0.P0_2.e((R6.a_2) rememberedValue, null, false, null, null, 
                                CallAuthScreensKt.lambdaW3, composer10, 196608, 30);
                }
                return D6.v_2.a;
            case 10:
                H0.q_2 composer11 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer11.E()) {
                    composer11.T();
                } else {
                    // This nests case 9, which itself remembers an ActionWrapper around content.
                    E0.l_2.b(
                                CallAuthScreensKt.lambdaV3, null,
                            P0.g_2.b(-1949345774, new ComposeSlotLambda(this.content, 9), composer11),
                             null, 0.0F, null, null, composer11, 390, 250);
                }
                return D6.v_2.a;
            case 11:
                H0.q_2 composer12 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer12.E()) {
                    composer12.T();
                } else {
                    P0.b_2 value5 = CallAuthScreensKt.lambdaL4;
                    E0.P0_2.i(this.content, null, false, null, null, null, null, null, null,
                      value5, composer12, 805306368, 510);
                }
                return D6.v_2.a;
            case 12:
                H0.q_2 composer13 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer13.E()) {
                    composer13.T();
                } else {
                    P0.b_2 cssClass5 = CallAuthScreensKt.lambdaCapL4;
                    E0.P0_2.i(this.content, null, false, null, null, null, null, null, null,
                        cssClass5,
                        composer13, 805306368, 510);
                }
                return D6.v_2.a;
            case 13:
                H0.q_2 composer14 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer14.E()) {
                    composer14.T();
                } else {
                    P0.b_2 value6 = CallAuthScreensKt.lambdaU4;
                    E0.P0_2.e(this.content, null, false, null, null,
                             value6, composer14, 196608, 30);
                }
                return D6.v_2.a;
            case 14:
                H0.q_2 composer15 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer15.E()) {
                    composer15.T();
                } else {
                    P0.b_2 value7 = CallAuthScreensKt.lambdaE5;
                    E0.P0_2.i(this.content, null, false, null, null, null, null, null, null,
                         value7, composer15, 805306368, 510);
                }
                return D6.v_2.a;
            case 15:
                H0.q_2 composer16 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer16.E()) {
                    composer16.T();
                } else {
                    // This nests case 18. Case 18 has no label of its own, so it runs the default
                    // branch.
                    E0.l_2.b(
                                LockScreenKt.composableSingleton05, null,
                            P0.g_2.b(1657141078, new ComposeSlotLambda(this.content, 18), composer16),
                             null, 0.0F, null, null, composer16, 390, 250);
                }
                return D6.v_2.a;
            case 16:
                H0.q_2 composer17 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer17.E()) {
                    composer17.T();
                } else {
                    P0.b_2 value8 = LockScreenKt.composableSingleton20;
                    E0.P0_2.i(this.content, null, false, null, null, null, null, null, null,
                        value8, composer17, 805306368, 510);
                }
                return D6.v_2.a;
            case 17:
                H0.q_2 composer18 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer18.E()) {
                    composer18.T();
                } else {
                    P0.b_2 value9 = LockScreenKt.composableSingleton21;
                    E0.P0_2.i(this.content, null, false, null, null, null, null, null, null,
                       value9, composer18, 805306368, 510);
                }
                return D6.v_2.a;
            default:
                // Handles caseIndex 18, which case 15 nests, and any other value outside 0..17.
                H0.q_2 composer19 = (H0.q_2) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer19.E()) {
                    composer19.T();
                } else {
                    P0.b_2 value10 = LockScreenKt.composableSingleton06;
                    E0.P0_2.e(this.content, null, false, null, null, 
                                value10, composer19, 196608, 30);
                }
                return D6.v_2.a;
        }
    }
}
