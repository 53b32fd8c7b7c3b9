package app.chat.ui;

import app.tasks.AccountManager;
import app.chat.model.Chat;
import app.chat.model.Message;

public final class ClearOnMatchAction implements R6.a_2 {
    public final Chat predicate;
    public final AccountManager source;
    public final HapticFeedbackHelper holder;
    public final Message value;
    public final H0.d0_2 state;
    public final H0.d0_2 clearState;

    public ClearOnMatchAction(Chat chat, AccountManager accountManager, HapticFeedbackHelper hapticFeedbackHelper, Message message, H0.d0_2 mutableState, H0.d0_2 mutableState2) {
        this.predicate = chat;
        this.source = accountManager;
        this.holder = hapticFeedbackHelper;
        this.value = message;
        this.state = mutableState;
        this.clearState = mutableState2;
    }

    /**
     * Nothing happens unless the chat reports canView for the current username.
     */
    @Override
    public final Object b() {
        String username = this.source.getUsername();
        if (this.predicate.canView(username)) {
            // Order: tap feedback, then store value in state, then clear clearState to null.
            this.holder.performKeyTap();
            this.state.setValue(this.value);
            this.clearState.setValue(null);
        }
        return D6.v_2.a;
    }
}
