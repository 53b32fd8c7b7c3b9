/*
 * Composable content for three rows of tabs that share one MutableIntState; Compose calls invoke
 * with a Composer and a changed-flag Integer. Each branch either skips its whole group or draws
 * its tabs in a fixed order. A tab's selected flag comes from the current state value, and its
 * click action is remembered in the composition. The count and order of remember calls in each
 * branch must stay fixed, because remembered values are matched by their position.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import app.compose.ComposeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * mode picks the row. 0 draws labelA–C, 1 draws labelD–E, and any other value draws labelF–H.
 * Within each row, the item at position n is marked selected when tabState.getIntValue() == n.
 */
public final class ThemeSelectorLambda implements Function2 {
    public final int mode;
    public final MutableIntState tabState;

    /**
     * The same state object goes into every StateIndexAction this class builds, so the tab actions
     * and the selected checks work on one state.
     */
    public ThemeSelectorLambda(MutableIntState intState, int i) {
        this.mode = i;
        this.tabState = intState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // Drawing happens unless the low two bits of changed equal 2 and the composer
                // allows skipping; changed 3, or 2 while skipping is false, still draws.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // The selected flag is recomputed from the state on every pass and is not
                    // stored with the action.
                    boolean z = this.tabState.getIntValue() == 0;
                    // A new StateIndexAction is built only when O() yields the sentinel Composer.Companion.getEmpty(),
                    // and it is then passed to j0. Otherwise the object from O() is reused.
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        // This remember has no keys, so the action built on first composition is
                        // reused afterwards even if a later lambda instance carries a different
                        // state object.
                        rememberedValue = new StateIndexAction(this.tabState, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ComposeCalls.Tab(z, (Function0) rememberedValue, null, false, CallAuthScreensKt.labelA, null, 0L, 0L, null, composer, 24624);
                    boolean z2 = this.tabState.getIntValue() == 1;
                    Object rememberedValue2 = composer.rememberedValue();
                    if (rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new StateIndexAction(this.tabState, 1);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ComposeCalls.Tab(z2, (Function0) rememberedValue2, null, false, CallAuthScreensKt.labelB, null, 0L, 0L, null, composer, 24624);
                    boolean z3 = this.tabState.getIntValue() == 2;
                    Object rememberedValue3 = composer.rememberedValue();
                    if (rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new StateIndexAction(this.tabState, 2);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    ComposeCalls.Tab(z3, (Function0) rememberedValue3, null, false, CallAuthScreensKt.labelC, null, 0L, 0L, null, composer, 24624);
                } else {
                    // Skipping keeps the tabs and their remembered actions as last composed
                    // without reading tabState.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Integer) obj2).intValue();
                if ((changed2 & 3) != 2 || !composer2.getSkipping()) {
                    boolean z4 = this.tabState.getIntValue() == 0;
                    Object rememberedValue4 = composer2.rememberedValue();
                    if (rememberedValue4 == Composer.Companion.getEmpty()) {
                        // In this row the actions are built with 4 and then 5, while the selected
                        // checks compare the state with 0 and 1.
                        rememberedValue4 = new StateIndexAction(this.tabState, 4);
                        composer2.updateRememberedValue(rememberedValue4);
                    }
                    // Tabs are drawn D then E, each reading its own remembered slot in turn, so
                    // reordering them would swap the stored actions between the two tabs.
                    ComposeCalls.Tab(z4, (Function0) rememberedValue4, null, false, CallAuthScreensKt.labelD, null, 0L, 0L, null, composer2, 24624);
                    boolean z5 = this.tabState.getIntValue() == 1;
                    Object rememberedValue5 = composer2.rememberedValue();
                    if (rememberedValue5 == Composer.Companion.getEmpty()) {
                        rememberedValue5 = new StateIndexAction(this.tabState, 5);
                        composer2.updateRememberedValue(rememberedValue5);
                    }
                    ComposeCalls.Tab(z5, (Function0) rememberedValue5, null, false, CallAuthScreensKt.labelE, null, 0L, 0L, null, composer2, 24624);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Every mode other than 0 and 1, including negative values, draws this three-tab row.
            default:
                Composer composer3 = (Composer) obj;
                int changed3 = ((Integer) obj2).intValue();
                if ((changed3 & 3) != 2 || !composer3.getSkipping()) {
                    boolean z6 = this.tabState.getIntValue() == 0;
                    Object rememberedValue6 = composer3.rememberedValue();
                    if (rememberedValue6 == Composer.Companion.getEmpty()) {
                        // Actions here are built with 6, 7 and 8, while selection still compares
                        // the state with 0, 1 and 2, so a state of 1 marks only labelG selected.
                        rememberedValue6 = new StateIndexAction(this.tabState, 6);
                        composer3.updateRememberedValue(rememberedValue6);
                    }
                    ComposeCalls.Tab(z6, (Function0) rememberedValue6, null, false, CallAuthScreensKt.labelF, null, 0L, 0L, null, composer3, 24624);
                    boolean z7 = this.tabState.getIntValue() == 1;
                    Object rememberedValue7 = composer3.rememberedValue();
                    if (rememberedValue7 == Composer.Companion.getEmpty()) {
                        rememberedValue7 = new StateIndexAction(this.tabState, 7);
                        composer3.updateRememberedValue(rememberedValue7);
                    }
                    ComposeCalls.Tab(z7, (Function0) rememberedValue7, null, false, CallAuthScreensKt.labelG, null, 0L, 0L, null, composer3, 24624);
                    boolean z8 = this.tabState.getIntValue() == 2;
                    Object rememberedValue8 = composer3.rememberedValue();
                    if (rememberedValue8 == Composer.Companion.getEmpty()) {
                        rememberedValue8 = new StateIndexAction(this.tabState, 8);
                        composer3.updateRememberedValue(rememberedValue8);
                    }
                    ComposeCalls.Tab(z8, (Function0) rememberedValue8, null, false, CallAuthScreensKt.labelH, null, 0L, 0L, null, composer3, 24624);
                } else {
                    // Skipping leaves all three tabs in this row as last composed.
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
