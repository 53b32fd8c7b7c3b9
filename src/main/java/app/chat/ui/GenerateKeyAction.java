/*
 * Handles two state actions chosen by kind. Kind 0 fills resultState with a generated passphrase,
 * but only when the text is empty and no result exists yet. Any other kind clears the text and
 * input states and empties the result when a message was present. The same text state holds a
 * String for kind 0 and a Message or null otherwise.
 */
package app.chat.ui;

import kotlin.Unit;
import app.crypto.PassphraseGenerator;
import kotlin.jvm.functions.Function0;
import app.chat.model.Message;
import androidx.compose.runtime.MutableState;

import java.security.SecureRandom;

public final class GenerateKeyAction implements Function0 {

    public final int kind;
    public final MutableState textState;
    public final MutableState resultState;
    public final MutableState inputState;

    public GenerateKeyAction(MutableState mutableValue, MutableState mutableValue2, MutableState mutableValue3, int switchValue) {
        this.kind = switchValue;
        this.textState = mutableValue;
        this.resultState = mutableValue2;
        this.inputState = mutableValue3;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        final MutableState input = this.inputState;
        final MutableState result = this.resultState;
        final MutableState text = this.textState;
        switch (this.kind) {
            case 0: {
                // Both conditions must hold, so a second call after a result exists, or after text
                // has been typed, leaves the result alone.
                if (((String) text.getValue()).length() == 0 && (String) result.getValue() == null) {
                    final SecureRandom random = PassphraseGenerator.RANDOM;
                    // The passphrase is built from the current input value, which is passed to
                    // generateDistinctPassphrase.
                    result.setValue(PassphraseGenerator.INSTANCE.generateDistinctPassphrase((String) input.getValue()));
                }
                return unit;
            }
            default: {
                if (((Message) text.getValue()) != null) {
                    // The result is reset to an empty string only when a message was set; with no
                    // message the result keeps its value.
                    result.setValue("");
                }
                text.setValue(null);
                input.setValue(null);
                return unit;
            }
        }
    }
}
