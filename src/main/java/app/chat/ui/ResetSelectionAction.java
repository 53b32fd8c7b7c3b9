package app.chat.ui;

import runtime.MutableState;
import selection.Selection;
import actions.ActionQueue;
import functions.Callback;
import core.Unit;

public final class ResetSelectionAction implements Callback {
    public final int kind;
    public final ActionQueue controller;
    public final MutableState selectedState;

    public ResetSelectionAction(ActionQueue controller, MutableState selectedState, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.selectedState = selectedState;
    }

    @Override
    public Object invoke() {
        // kind 0 copies the current entry's selection into the state before clear(), so the
        // selection is read while it is still present. Other kinds set the state to false.
        switch (this.kind) {
            case 0:
                Selection lastSelection = controller.current().selection;
                this.selectedState.setValue(lastSelection);
                this.controller.clear();
                return Unit.INSTANCE;
            default:
                this.selectedState.setValue(Boolean.FALSE);
                this.controller.clear();
                return Unit.INSTANCE;
        }
    }
}
