/*
 * Maps a kind number to one fixed value and writes it into a single captured MutableState on
 * invoke. The values are booleans, null or short mode strings, so the state must accept the type
 * its kind writes. Kind 28 also requires the current value to be a non-null Boolean, since it
 * reads and unboxes it.
 */
package app.chat.ui;

import app.backup.AppAccessor;
import app.location.AppStateHolder;
import com.evdezo.chat.App;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

/* Sets one state to the value that belongs to the kind. Kinds 17 and 18 also store the chosen
 * map mode under "loc_map"; kind 28 toggles a Boolean state. */
public final class SetStateAction implements Function0 {

    public final MutableState state;
    public final int value;

    /**
     * which is stored as value and alone decides the branch. For example, kind 0 writes true and
     * kind 1 writes false into the same kind of flag.
     */
    public SetStateAction(int which, MutableState state) {
        this.value = which;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (value) {
            case   0: state.setValue(true);  return unit;
            case   1: state.setValue(false); return unit;
            case   2: state.setValue(true);  return unit;
            case   3: state.setValue(false); return unit;
            case   4: state.setValue(null); return unit;
            case   5: state.setValue("leave"); return unit;
            case   6: state.setValue("delete"); return unit;
            case   7: state.setValue("reset"); return unit;
            case   8: state.setValue(true);  return unit;
            case  9: state.setValue(false); return unit;
            case  10: state.setValue(true);  return unit;
            case  11: state.setValue(true);  return unit;
            case 12: state.setValue(false); return unit;
            case 13: state.setValue(false); return unit;
            case 14: state.setValue(true);  return unit;
            case 15: state.setValue(false); return unit;
            case 16: state.setValue(true);  return unit;
            // Kinds 17 and 18 pass the same string to the state and to putStringKv under "loc_map",
            // so both hold the same mode.
            case 17: {
                // The state is written first and the key-value store second.
                state.setValue("map");
                AppStateHolder holder = AppStateHolder.INSTANCE;
                App app = App.instance;
                AppAccessor.getCallBridge().putStringKv("loc_map", "map");
                return unit;
            }
            case 18: {
                state.setValue("radar");
                AppStateHolder holder = AppStateHolder.INSTANCE;
                App app = App.instance;
                AppAccessor.getCallBridge().putStringKv("loc_map", "radar");
                return unit;
            }
            case 19: state.setValue(false); return unit;
            case 20: state.setValue(true);  return unit;
            case 21: state.setValue(false); return unit;
            case 22: state.setValue(null); return unit;
            case 23: state.setValue(null); return unit;
            case 24: state.setValue("mine"); return unit;
            case 25: state.setValue(true);  return unit;
            case 26: state.setValue(null); return unit;
            case 27: state.setValue(null); return unit;
            // Reads, negates and writes back, so true becomes false and false becomes true. A null
            // or non-Boolean value throws.
            case 28: state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue())); return unit;
        }
        // Any kind not listed, negatives and kinds above 28 included, writes false.
        state.setValue(false);
        return unit;
    }
}
