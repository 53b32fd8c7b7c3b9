/*
 * Action that empties a snapshot list after updating a related state. Kind 0 stores a copy of the
 * list's items in the state; any other kind stores false instead.
 */
package app.chat.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ResetSelectionAction implements Function0 {
    public final int kind;
    public final SnapshotStateList controller;
    public final MutableState selectedState;

    public ResetSelectionAction(SnapshotStateList controller, MutableState selectedState, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.selectedState = selectedState;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // toList copies the items first, so the state keeps them after clear empties the
                // live list.
                java.util.List lastSelection = controller.toList();
                this.selectedState.setValue(lastSelection);
                this.controller.clear();
                return Unit.INSTANCE;
            default:
                // Non-zero kinds keep no items and set the state to false before the list is
                // cleared.
                this.selectedState.setValue(Boolean.FALSE);
                this.controller.clear();
                return Unit.INSTANCE;
        }
    }
}
