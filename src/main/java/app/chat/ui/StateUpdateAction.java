/*
 * A no-argument callback that records a chosen timestamp and then clears a selection.
 */
package app.chat.ui;

public final class StateUpdateAction implements kotlin.jvm.functions.Function0 {
	public final /* synthetic */ androidx.compose.runtime.MutableState selectionState;
	public final /* synthetic */ long timestamp;
	public final /* synthetic */ androidx.compose.runtime.MutableState dateState;

	public StateUpdateAction(long timestamp, androidx.compose.runtime.MutableState dateState, androidx.compose.runtime.MutableState selectionState) {
		this.timestamp = timestamp;
		this.dateState = dateState;
		this.selectionState = selectionState;
	}

	@Override
	public Object invoke() {
		long selected = this.timestamp;
		// The long is boxed into a Long before it is stored. dateState is written first, and then
		// selectionState is set to null.
		this.dateState.setValue(selected);
		this.selectionState.setValue(null);
		return kotlin.Unit.INSTANCE;
	}
}
