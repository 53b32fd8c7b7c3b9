package app.chat.ui;

import core.UnitValue;
import app.crypto.PassphraseGenerator;
import functions.Callback;
import app.chat.model.Message;
import state.MutableValue;

import java.security.SecureRandom;

public final class GenerateKeyAction implements Callback {

    public final int kind;
    public final MutableValue textState;
    public final MutableValue resultState;
    public final MutableValue inputState;

    public GenerateKeyAction(MutableValue mutableValue, MutableValue mutableValue2, MutableValue mutableValue3, int switchValue) {
        this.kind = switchValue;
        this.textState = mutableValue;
        this.resultState = mutableValue2;
        this.inputState = mutableValue3;
    }

    @Override
    public final Object invoke() {
        final UnitValue unit = UnitValue.INSTANCE;
        final MutableValue input = this.inputState;
        final MutableValue result = this.resultState;
        final MutableValue text = this.textState;
        switch (this.kind) {
            case 0: {
                // A passphrase is generated only when the text is empty and no result exists yet,
                // so repeat calls never replace one. The text state must hold a non-null String.
                if (((String) text.getValue()).length() == 0 && (String) result.getValue() == null) {
                    final SecureRandom random = PassphraseGenerator.RANDOM;
                    result.setValue(PassphraseGenerator.generateDistinctPassphrase((String) input.getValue()));
                }
                return unit;
            }
            default: {
                // For other kinds the text state holds a Message. A present message sets the
                // result to the empty string, then text and input are cleared in every case.
                if (((Message) text.getValue()) != null) {
                    result.setValue("");
                }
                text.setValue(null);
                input.setValue(null);
                return unit;
            }
        }
    }
}
