package app.chat.ui;

public final class StateUpdateAction implements R6.a_2 {
	public final /* synthetic */ H0.d0_2 selectionState;
	public final /* synthetic */ long timestamp;
	public final /* synthetic */ H0.d0_2 dateState;

	public StateUpdateAction(long timestamp, H0.d0_2 dateState, H0.d0_2 selectionState) {
		this.timestamp = timestamp;
		this.dateState = dateState;
		this.selectionState = selectionState;
	}

	@Override
	public Object b() {
		// Every call writes the captured timestamp to dateState, then sets selectionState to null.
		long selected = this.timestamp;
		this.dateState.setValue(selected);
		this.selectionState.setValue(null);
		return D6.v_2.a;
	}
}
