/*
 * Writes one value chosen by kind into a single captured MutableState. The value is true, false,
 * null or one of the strings "mood", "privacy" or "ttl"; kind 0 instead writes the negation of the
 * current value.
 */
package app.chat.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class StateToggleAction2 implements kotlin.jvm.functions.Function0 {
public final int kind;
public final MutableState state;

public StateToggleAction2(int kind, MutableState state) {
this.kind = kind;
this.state = state;
}

    @Override
    public final Object invoke() {
Unit unit = Unit.INSTANCE;
switch (this.kind) {
case 0:
MutableState mutableState = this.state;
// Flips the stored Boolean, so the state must hold a non-null Boolean for the unboxing to succeed.
mutableState.setValue(!(Boolean) mutableState.getValue());
return unit;
case 1:
this.state.setValue(Boolean.TRUE);
return unit;
case 2:
this.state.setValue(Boolean.FALSE);
return unit;
case 3:
this.state.setValue(Boolean.FALSE);
return unit;
case 4:
this.state.setValue(null);
return unit;
case 5:
this.state.setValue(null);
return unit;
case 6:
this.state.setValue(null);
return unit;
case 7:
this.state.setValue(null);
return unit;
case 8:
this.state.setValue(null);
return unit;
case 9:
this.state.setValue(null);
return unit;
// Kinds 10 to 12 select a named section by storing its string key in place of a Boolean or null.
case 10:
this.state.setValue("mood");
return unit;
case 11:
this.state.setValue("privacy");
return unit;
case 12:
this.state.setValue("ttl");
return unit;
case 13:
this.state.setValue(null);
return unit;
case 14:
this.state.setValue(Boolean.FALSE);
return unit;
case 15:
this.state.setValue(null);
return unit;
case 16:
this.state.setValue(Boolean.TRUE);
return unit;
case 17:
this.state.setValue(Boolean.TRUE);
return unit;
case 18:
this.state.setValue(Boolean.FALSE);
return unit;
case 19:
this.state.setValue(null);
return unit;
case 20:
this.state.setValue(Boolean.FALSE);
return unit;
case 21:
this.state.setValue(Boolean.TRUE);
return unit;
case 22:
this.state.setValue(Boolean.FALSE);
return unit;
case 23:
this.state.setValue(Boolean.FALSE);
return unit;
case 24:
this.state.setValue(Boolean.FALSE);
return unit;
case 25:
this.state.setValue(Boolean.FALSE);
return unit;
case 26:
this.state.setValue(null);
return unit;
case 27:
this.state.setValue(null);
return unit;
case 28:
this.state.setValue(null);
return unit;
// Any kind above 28 or below 0 clears the state to null.
default:
this.state.setValue(null);
return unit;
}
}
}
