package app.chat.ui;

import app.call.CallCleanupCoroutine;
import app.call.GroupCallManager;

public final class ActionDispatcherLambda implements R6.a_2 {
    public final int kind;
    public final GroupCallManager viewModel;

    public ActionDispatcherLambda(GroupCallManager groupCallManager, int i) {
        this.kind = i;
        this.viewModel = groupCallManager;
    }

    /**
     * Kinds 0, 2 and 7 toggle mute; 1, 4 and 5 leave the call; 3 and 8 toggle the speaker; 6
     * handles a missed call.
     */
    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                this.viewModel.toggleMute();
                return D6.v_2.a;
            case 1:
                this.viewModel.leaveCall();
                return D6.v_2.a;
            case 2:
                this.viewModel.toggleMute();
                return D6.v_2.a;
            case 3:
                this.viewModel.toggleSpeaker();
                return D6.v_2.a;
            case 4:
                this.viewModel.leaveCall();
                return D6.v_2.a;
            case 5:
                this.viewModel.leaveCall();
                return D6.v_2.a;
            case 6:
                this.viewModel.handleMissedCall();
                return D6.v_2.a;
            case 7:
                this.viewModel.toggleMute();
                return D6.v_2.a;
            case 8:
                this.viewModel.toggleSpeaker();
                return D6.v_2.a;
            default:
                GroupCallManager groupCallManager = this.viewModel;
                // Any kind above 8 or below 0 hands a new CallCleanupCoroutine to A_2.u with the
                // manager's own scope.
                app.coroutine.A_2.u(groupCallManager.scope, null, null, new CallCleanupCoroutine(groupCallManager, null), 3);
                return D6.v_2.a;
        }
    }
}
