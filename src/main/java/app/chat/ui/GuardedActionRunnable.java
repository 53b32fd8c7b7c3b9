/*
 * Callback whose mode, fixed at construction, chooses how a Boolean MutableState gates a stored
 * action. Some modes call the action only while the flag is false. Others set the flag false and
 * then call it, or pass the flag to NativeFilterBridge.setExpanded before calling it. Mode 22
 * hands both to CallScreenKt.runOnce, and modes 23 and 24 set the flag true before calling, so a
 * later invoke does nothing. Any mode outside 0 to 24 uses the plain guard.
 */
package app.chat.ui;

import app.call.CallScreenKt;

public final class GuardedActionRunnable implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState flag;

    /**
     * mode is the last constructor argument. Every mode that reads the flag casts and unboxes it,
     * so those modes throw NullPointerException if the state holds null.
     */
    public GuardedActionRunnable(kotlin.jvm.functions.Function0 callback, androidx.compose.runtime.MutableState mutableState, int i) {
        this.mode = i;
        this.action = callback;
        this.flag = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Plain guard: the action runs while the flag is false, and the flag is not
                // touched, so repeated invokes keep firing until something else sets it true.
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                // setExpanded receives the flag and false before the action runs, so the action
                // observes whatever that call leaves in the state.
                NativeFilterBridge.setExpanded(this.flag, false);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 6:
                NativeFilterBridge.setExpanded(this.flag, false);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 7:
                NativeFilterBridge.setExpanded(this.flag, false);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 8:
                // The flag is cleared unconditionally before the action, so the action always runs
                // and already sees false.
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 9:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 10:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 11:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 12:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 13:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 14:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 15:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 16:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 17:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 18:
                this.flag.setValue(Boolean.FALSE);
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 19:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 20:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 21:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 22:
                // Both the flag check and the action call are left entirely to runOnce.
                CallScreenKt.runOnce(this.action, this.flag);
                return kotlin.Unit.INSTANCE;
            case 23:
                // Setting the flag true before invoking makes a repeated or re-entrant invoke,
                // such as a double tap, do nothing. If the action throws, the flag stays true, so
                // resetting it is up to the caller.
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.flag.setValue(Boolean.TRUE);
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 24:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.flag.setValue(Boolean.TRUE);
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            // Negative modes and modes above 24 fall back to the plain guard.
            default:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
