/*
 * Callback that checks whether the current account's username may view the captured chat. If it
 * may, it gives a key-tap haptic, stores the captured message in one state and sets another state
 * to null. If canView returns false, nothing changes.
 */
package app.chat.ui;

import app.tasks.AccountManager;
import app.chat.model.Chat;
import app.chat.model.Message;

public final class ClearOnMatchAction implements kotlin.jvm.functions.Function0 {
    public final Chat predicate;
    public final AccountManager source;
    public final HapticFeedbackHelper holder;
    public final Message value;
    public final androidx.compose.runtime.MutableState state;
    public final androidx.compose.runtime.MutableState clearState;

    public ClearOnMatchAction(Chat chat, AccountManager accountManager, HapticFeedbackHelper hapticFeedbackHelper, Message message, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2) {
        this.predicate = chat;
        this.source = accountManager;
        this.holder = hapticFeedbackHelper;
        this.value = message;
        this.state = mutableState;
        this.clearState = mutableState2;
    }

    @Override
    public final Object invoke() {
        String username = this.source.getUsername();
        // The username is fetched on every invoke, so the check uses the account as of the tap
        // rather than as of construction.
        if (this.predicate.canView(username)) {
            this.holder.performKeyTap();
            // The message is stored first and the second state is cleared after.
            this.state.setValue(this.value);
            this.clearState.setValue(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
