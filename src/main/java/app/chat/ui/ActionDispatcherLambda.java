/*
 * Wraps one GroupCallManager and an int kind into a no-argument function whose invoke runs one
 * call action and returns Unit. The kind picks the action: 0, 2 and 7 toggle mute, 1, 4 and 5
 * leave the call, 3 and 8 toggle the speaker, and 6 handles a missed call. Any other kind starts a
 * CallCleanupCoroutine on the manager's own scope.
 */
package app.chat.ui;

import app.call.CallCleanupCoroutine;
import app.call.GroupCallManager;

public final class ActionDispatcherLambda implements kotlin.jvm.functions.Function0 {
    /**
     * Fixed at construction. Several values map to the same action, so two instances with
     * different kinds can behave the same.
     */
    public final int kind;
    public final GroupCallManager viewModel;

    public ActionDispatcherLambda(GroupCallManager groupCallManager, int i) {
        this.kind = i;
        this.viewModel = groupCallManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.toggleMute();
                return kotlin.Unit.INSTANCE;
            case 1:
                this.viewModel.leaveCall();
                return kotlin.Unit.INSTANCE;
            case 2:
                this.viewModel.toggleMute();
                return kotlin.Unit.INSTANCE;
            case 3:
                this.viewModel.toggleSpeaker();
                return kotlin.Unit.INSTANCE;
            case 4:
                this.viewModel.leaveCall();
                return kotlin.Unit.INSTANCE;
            case 5:
                this.viewModel.leaveCall();
                return kotlin.Unit.INSTANCE;
            case 6:
                this.viewModel.handleMissedCall();
                return kotlin.Unit.INSTANCE;
            case 7:
                this.viewModel.toggleMute();
                return kotlin.Unit.INSTANCE;
            case 8:
                this.viewModel.toggleSpeaker();
                return kotlin.Unit.INSTANCE;
            // Reached by every kind outside 0 to 8, negatives included.
            default:
                GroupCallManager groupCallManager = this.viewModel;
                // launch with EmptyCoroutineContext and CoroutineStart.DEFAULT only schedules the
                // cleanup on groupCallManager.scope, so invoke returns Unit without waiting for it
                // to finish.
                kotlinx.coroutines.BuildersKt.launch(groupCallManager.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallCleanupCoroutine(groupCallManager, null));
                return kotlin.Unit.INSTANCE;
        }
    }
}
