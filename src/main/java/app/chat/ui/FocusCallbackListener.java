/*
 * View focus listener that runs whichever Function0 the state holds at the moment focus is gained;
 * losing focus does nothing.
 */
package app.chat.ui;

import android.view.View;

public final class FocusCallbackListener implements View.OnFocusChangeListener {
    public final androidx.compose.runtime.State state;

    public FocusCallbackListener(androidx.compose.runtime.MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            ((kotlin.jvm.functions.Function0) this.state.getValue()).invoke();
        }
    }
}
