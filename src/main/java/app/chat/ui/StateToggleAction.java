/*
 * Action that applies one fixed update to a shared MutableState, chosen by index. It flips a
 * Boolean, sets TRUE, FALSE or null, stores a fixed string, or stores a newly generated
 * passphrase. Indices 2, 7 and 11 also write to the app's key-value store. The flip cases 0, 1 and
 * 2 unbox the current value, so the state must hold a non-null Boolean for them. Any index not
 * listed clears the state to null.
 */
package app.chat.ui;

import app.backup.AppAccessor;
import app.crypto.PassphraseGenerator;
import com.evdezo.chat.App;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateToggleAction implements Function0 {

    public final int index;
    public final MutableState state;

    public StateToggleAction(int i, MutableState mutableState) {
        this.index = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.index) {
            case 0:
                // Reads then writes the state, so a null value throws on unboxing.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 1:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 2:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                // Case 2 reads the state after flipping it. When it is now false, cloud_off is
                // stored as "1"; when it is true, the key is deleted, so the key exists exactly
                // while the toggle is off.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    App app = App.instance;
                    AppAccessor.getDatabase().putStringKv("cloud_off", "1");
                } else {
                    App app = App.instance;
                    AppAccessor.getDatabase().deleteKv("cloud_off");
                }
                break;
            case 3:
                mutableState.setValue(null);
                break;
            case 4:
                mutableState.setValue(null);
                break;
            case 5:
                mutableState.setValue(null);
                break;
            case 6:
                mutableState.setValue(null);
                break;
            case 7: {
                App app = App.instance;
                // Stores the current time in milliseconds as a decimal string under lock_nag, then
                // sets the state to true.
                AppAccessor.getDatabase().putStringKv("lock_nag", String.valueOf(System.currentTimeMillis()));
                mutableState.setValue(Boolean.TRUE);
                break;
            }
            case 8:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 9:
                mutableState.setValue(null);
                break;
            case 10:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 11: {
                App app = App.instance;
                // Same as case 7, but the time is stored under login_nag.
                AppAccessor.getDatabase().putStringKv("login_nag", String.valueOf(System.currentTimeMillis()));
                mutableState.setValue(Boolean.TRUE);
                break;
            }
            case 12:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 13:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 14:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 15:
                mutableState.setValue(null);
                break;
            case 16:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 18:
                // Cases 18, 19, 21 and 22 store fixed short strings, so wherever these indices are
                // used the state holds a String rather than a Boolean.
                mutableState.setValue("setup");
                break;
            case 19:
                mutableState.setValue("pw");
                break;
            case 20:
                // Each call generates a new passphrase and replaces any earlier one held in the
                // state.
                mutableState.setValue(PassphraseGenerator.INSTANCE.generatePassphrase());
                break;
            case 21:
                mutableState.setValue("rk");
                break;
            case 22:
                mutableState.setValue("sp");
                break;
            case 23:
                mutableState.setValue(null);
                break;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 25:
                mutableState.setValue(Boolean.FALSE);
                break;
            case 26:
                mutableState.setValue(null);
                break;
            case 27:
                mutableState.setValue(Boolean.TRUE);
                break;
            case 28:
                mutableState.setValue(Boolean.TRUE);
                break;
            default:
                // Indices above 28 and negative indices reach here and set null.
                mutableState.setValue(null);
                break;
        }
        return unit;
    }
}
