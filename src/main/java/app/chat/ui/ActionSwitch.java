/*
 * Picks its behaviour from kind on each call: most kinds write a fixed value (true, false, null or
 * an empty string) into the bound state, some toggle or increment it, kinds 2 to 6 first collapse
 * the state through NativeFilterBridge.setExpanded and then run a further action, and kinds 22 and
 * 23 move the camera of a map held in the state. The value in the state must have the type its
 * branch expects: a Boolean for kind 21, a MapLibreMap or null for kinds 22 and 23, and a Number
 * for kind 26 and the default branch.
 */
package app.chat.ui;

import app.backup.AppAccessor;
import com.evdezo.chat.App;
import kotlin.Unit;
import app.lock.PinLock;
import kotlin.jvm.functions.Function0;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.maps.MapLibreMap;
import androidx.compose.runtime.MutableState;

/**
 * Both fields are fixed at construction, so one instance always runs the same branch against the
 * same state.
 */
public final class ActionSwitch implements Function0 {

    /**
     * The state that each branch reads or writes; it holds a different kind of value depending on
     * kind.
     */
    public final MutableState state;
    public final int kind;

    public ActionSwitch(int switchValue, MutableState mutableValue) {
        this.kind = switchValue;
        this.state = mutableValue;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        final MutableState me = this.state;
        // Every branch returns Unit.INSTANCE, so callers only rely on the side effect on the state
        // or on the action that runs.
        switch (this.kind) {
            case 0:
                me.setValue(true);
                return unit;
            case 1:
                me.setValue("");
                return unit;
            case 2: {
                // Closing the expanded state comes before the action, so the menu is already
                // collapsing when the action runs.
                NativeFilterBridge.setExpanded(me, false);
                // This action takes two arguments, and both are passed as null here.
                AccountManagerUiKt.menuItemAction.invoke(null, null);
                return unit;
            }
            case 3: {
                NativeFilterBridge.setExpanded(me, false);
                AccountManagerUiKt.primaryMenuAction.invoke();
                return unit;
            }
            case 4: {
                NativeFilterBridge.setExpanded(me, false);
                AccountManagerUiKt.moreReactionsLauncher.invoke();
                return unit;
            }
            case 5: {
                NativeFilterBridge.setExpanded(me, false);
                AccountManagerUiKt.secondaryMenuAction.invoke();
                return unit;
            }
            case 6: {
                NativeFilterBridge.setExpanded(me, false);
                final App app = App.instance;
                final PinLock pinLock = AppAccessor.getLock();
                // Only a locked PinLock has its lock state raised; when it is unlocked this kind
                // does nothing beyond collapsing the state.
                if (pinLock.isLocked()) {
                    pinLock.getLockState().setValue(true);
                }
                return unit;
            }
            case 7: {
                me.setValue(false);
                return unit;
            }
            case 8: {
                me.setValue(false);
                return unit;
            }
            case 9: {
                me.setValue(false);
                return unit;
            }
            case 10: {
                me.setValue(false);
                return unit;
            }
            case 11: {
                me.setValue(false);
                return unit;
            }
            case 12: {
                me.setValue(null);
                return unit;
            }
            case 13: {
                me.setValue(false);
                return unit;
            }
            case 14: {
                me.setValue(false);
                return unit;
            }
            case 15: {
                me.setValue(false);
                return unit;
            }
            case 16: {
                me.setValue(true);
                return unit;
            }
            case 17: {
                me.setValue(false);
                return unit;
            }
            case 18: {
                me.setValue(true);
                return unit;
            }
            case 19: {
                me.setValue(true);
                return unit;
            }
            case 20: {
                me.setValue(true);
                return unit;
            }
            case 21: {
                // Flips the stored Boolean, for example true to false; a null value would throw
                // when it is unboxed.
                me.setValue(!(Boolean) me.getValue());
                return unit;
            }
            case 22: {
                // The map may not exist yet, so a null value is skipped rather than animated.
                final MapLibreMap mapLibreMap = (MapLibreMap) me.getValue();
                if (mapLibreMap != null) {
                    mapLibreMap.animateCamera(CameraUpdateFactory.zoomIn());
                }
                return unit;
            }
            case 23: {
                final MapLibreMap mapLibreMap2 = (MapLibreMap) me.getValue();
                if (mapLibreMap2 != null) {
                    mapLibreMap2.animateCamera(CameraUpdateFactory.zoomOut());
                }
                return unit;
            }
            case 24: {
                me.setValue(true);
                return unit;
            }
            case 25: {
                me.setValue(false);
                return unit;
            }
            case 26: {
                // Adds one to the stored number as an int, for example 3 becomes 4;
                // Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                me.setValue(((Number) me.getValue()).intValue() + 1);
                return unit;
            }
            case 27: {
                me.setValue(true);
                return unit;
            }
            case 28: {
                me.setValue(false);
                return unit;
            }
            // Any kind not listed, including negative values and values above 28, increments like
            // kind 26.
            default: {
                me.setValue(((Number) me.getValue()).intValue() + 1);
                return unit;
            }
        }
    }
}
