/*
 * Updates two captured MutableState holders in one call, with kind choosing the values. Most kinds
 * write false or null to the first state, then set the second to a flag, a command string, an
 * empty string or null. A few fill the second with a generated passphrase, the cloud login status
 * or the update manifest. In every kind the first state is read or written before the second.
 */
package app.chat.ui;

import java.security.SecureRandom;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import app.crypto.PassphraseGenerator;
import app.tasks.CloudCrypto;
import app.tasks.UpdateManager;

public final class StateResetAction implements kotlin.jvm.functions.Function0<Unit> {
public final int kind;
public final MutableState firstState;
public final MutableState secondState;

public StateResetAction(MutableState firstState, MutableState secondState, int kind) {
this.kind = kind;
this.firstState = firstState;
this.secondState = secondState;
}

    @Override
    public final Unit invoke() {
MutableState mutableState;
MutableState otherState;
Unit unit = Unit.INSTANCE;
switch (kind) {
case 0:
mutableState = this.firstState;
mutableState.setValue(null);
CloudCrypto cloudCrypto = CloudCrypto.INSTANCE;
// After clearing the first state, the second receives CloudCrypto.isLoginSet(), so it reflects the
// current login status.
this.secondState.setValue(CloudCrypto.isLoginSet());
return unit;
case 1:
mutableState = this.firstState;
mutableState.setValue(Boolean.FALSE);
this.secondState.setValue(Boolean.TRUE);
return unit;
case 2:
mutableState = this.firstState;
otherState = this.secondState;
// A passphrase is generated only when the first state's string is empty and the second is still
// null, so typed text or an existing passphrase is kept. The first state must hold a non-null
// String here.
if (((String) mutableState.getValue()).length() == 0 && (String) otherState.getValue() == null) {
otherState.setValue(PassphraseGenerator.INSTANCE.generatePassphrase());
}
return unit;
case 3:
mutableState = this.firstState;
otherState = this.secondState;
SecureRandom secureRandom = PassphraseGenerator.RANDOM;
// Stores a new passphrase that generateDistinctPassphrase derives from the first state's current
// string. Any previous value in the second state is overwritten.
otherState.setValue(PassphraseGenerator.INSTANCE.generateDistinctPassphrase((String) mutableState.getValue()));
return unit;
case 4:
mutableState = this.firstState;
mutableState.setValue(null);
this.secondState.setValue(Boolean.TRUE);
return unit;
case 5:
mutableState = this.firstState;
mutableState.setValue(Boolean.FALSE);
this.secondState.setValue("");
return unit;
case 6:
mutableState = this.firstState;
mutableState.setValue(Boolean.FALSE);
this.secondState.setValue("");
return unit;
case 7:
mutableState = this.firstState;
// Kinds 7, 8, 10 and 12 collapse the first state through NativeFilterBridge.setExpanded(false)
// instead of writing it directly. They then set the second state to true, "clear" or "deletechat".
NativeFilterBridge.INSTANCE.setExpanded(mutableState, false);
this.secondState.setValue(Boolean.TRUE);
return unit;
case 8:
mutableState = this.firstState;
NativeFilterBridge.INSTANCE.setExpanded(mutableState, false);
this.secondState.setValue("clear");
return unit;
case 9:
mutableState = this.firstState;
mutableState.setValue(Boolean.FALSE);
this.secondState.setValue(null);
return unit;
case 10:
mutableState = this.firstState;
NativeFilterBridge.INSTANCE.setExpanded(mutableState, false);
this.secondState.setValue("deletechat");
return unit;
case 11:
mutableState = this.firstState;
mutableState.setValue(Boolean.FALSE);
this.secondState.setValue("");
return unit;
case 12:
mutableState = this.firstState;
NativeFilterBridge.INSTANCE.setExpanded(mutableState, false);
this.secondState.setValue(Boolean.TRUE);
return unit;
case 13:
mutableState = this.firstState;
mutableState.setValue(Boolean.FALSE);
UpdateManager updateManager = UpdateManager.INSTANCE;
// The second state receives whatever getManifest() returns at the time of the call.
this.secondState.setValue(UpdateManager.INSTANCE.getManifest());
return unit;
case 14:
mutableState = this.firstState;
mutableState.setValue(Boolean.FALSE);
this.secondState.setValue("");
return unit;
case 15:
mutableState = this.firstState;
mutableState.setValue(Boolean.FALSE);
this.secondState.setValue(Boolean.TRUE);
return unit;
case 16:
mutableState = this.firstState;
mutableState.setValue(Boolean.FALSE);
this.secondState.setValue(null);
return unit;
case 17:
mutableState = this.firstState;
mutableState.setValue(Boolean.TRUE);
this.secondState.setValue(null);
// Kind 17 differs from its neighbours: it sets the first state to true while clearing the second.
return unit;
case 18:
mutableState = this.firstState;
mutableState.setValue(Boolean.FALSE);
this.secondState.setValue(null);
return unit;
// Any other kind, including values above 18 or below 0, sets the first state to true and the
// second to false.
default:
mutableState = this.firstState;
mutableState.setValue(Boolean.TRUE);
this.secondState.setValue(Boolean.FALSE);
return unit;
}
}
}
