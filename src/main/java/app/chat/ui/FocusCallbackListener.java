package app.chat.ui;

import android.view.View;

public final class FocusCallbackListener implements View.OnFocusChangeListener {
    public final runtime.ReadableValue state;

    public FocusCallbackListener(runtime.MutableValue mutableState) {
        this.state = mutableState;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Only gaining focus triggers. The callback is read from state at event time, so a
        // replaced callback is used and a null one throws.
        if (z) {
            ((functions.Callback) this.state.getValue()).run();
        }
    }
}
