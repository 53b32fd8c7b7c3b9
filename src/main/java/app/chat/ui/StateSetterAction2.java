/*
 * One Function0 class that serves many buttons, each handling one MutableState in a way chosen by
 * caseIndex. Most cases write a constant: false, true, null or the string delete. Some call
 * ChangelogUiKt.setBusy, case 1 flips a Boolean, and case 6 also resets shared app state. The
 * caller must pair each index with a state of the right type, since the writes are not
 * type-checked.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/** Sets a state value when invoked. */
public final class StateSetterAction2 implements Function0 {
    /**
     * 0, 3, 11 to 13, 17 and 28 write false; 2, 21, 24, 25 and any index from 29 up write true; 1
     * toggles; 4 and 26 set busy, 5 and 27 clear it.
     */
    public final int caseIndex;
    public final MutableState state;

    public StateSetterAction2(int i, MutableState state) {
        this.caseIndex = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                Boolean bool = false;
                this.state.setValue(bool);
                return Unit.INSTANCE;
            case 1:
                MutableState mutableState = this.state;
                // Needs a non-null Boolean in the state; a null value throws NullPointerException
                // when unboxed.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 2:
                Boolean bool2 = true;
                this.state.setValue(bool2);
                return Unit.INSTANCE;
            case 3:
                Boolean bool3 = false;
                this.state.setValue(bool3);
                return Unit.INSTANCE;
            case 4:
                ChangelogUiKt.setBusy(this.state, true);
                return Unit.INSTANCE;
            case 5:
                ChangelogUiKt.setBusy(this.state, false);
                return Unit.INSTANCE;
            // Clears the state, then sets the static initialized flag, then calls the shared reset
            // action with two nulls, in that order.
            case 6:
                this.state.setValue(null);
                AppStateHolder.initialized = true;
                CallAuthScreensKt.resetAction.invoke(null, null);
                return Unit.INSTANCE;
            case 7:
                // Only case 7 writes a string, so that state must hold String values.
                this.state.setValue("delete");
                return Unit.INSTANCE;
            // Cases 8 to 10, 14 to 16, 18 to 20, 22 and 23 all just clear the state to null.
            case 8:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 11:
                Boolean bool6 = false;
                this.state.setValue(bool6);
                return Unit.INSTANCE;
            case 12:
                Boolean bool7 = false;
                this.state.setValue(bool7);
                return Unit.INSTANCE;
            case 13:
                Boolean bool8 = false;
                this.state.setValue(bool8);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 17:
                Boolean bool9 = false;
                this.state.setValue(bool9);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 21:
                Boolean bool10 = true;
                this.state.setValue(bool10);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 24:
                Boolean bool11 = true;
                this.state.setValue(bool11);
                return Unit.INSTANCE;
            case 25:
                Boolean bool12 = true;
                this.state.setValue(bool12);
                return Unit.INSTANCE;
            case 26:
                ChangelogUiKt.setBusy(this.state, true);
                return Unit.INSTANCE;
            case 27:
                ChangelogUiKt.setBusy(this.state, false);
                return Unit.INSTANCE;
            case 28:
                Boolean bool13 = false;
                this.state.setValue(bool13);
                return Unit.INSTANCE;
            // Any index not listed, including negatives, writes true.
            default:
                Boolean bool14 = true;
                this.state.setValue(bool14);
                return Unit.INSTANCE;
        }
    }
}
