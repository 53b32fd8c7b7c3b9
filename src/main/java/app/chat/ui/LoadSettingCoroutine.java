package app.chat.ui;

import android.content.Context;
import continuation.ResumeHandle;
import core.UnitValue;
import app.tasks.CloudBackup;
import functions.Callback2;
import intrinsics.SuspendState;
import lambdas.SuspendBlock;
import scope.TaskScope;
import state.MutableValue;
import util.ResultUtils;

/**
 * Suspend block that creates a cloud backup from the current text state and returns that result.
 */
public final class LoadSettingCoroutine extends SuspendBlock implements Callback2 {

    public final Context context;
    public final MutableValue valueState;

    public LoadSettingCoroutine(Context context, MutableValue mutableValue, ResumeHandle continuation) {
        super(2, continuation);
        this.context = context;
        this.valueState = mutableValue;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        return new LoadSettingCoroutine(this.context, this.valueState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the sibling blocks, this returns the backup result instead of the unit value.
        return ((LoadSettingCoroutine) create((TaskScope) obj, (ResumeHandle) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Reading this static field initializes CloudBackup before createBackup runs.
        byte[] bytes = CloudBackup.BYTES;
        // The state is read when the block runs, not when it is built. It must hold a String or
        // null.
        String value = (String) this.valueState.getValue();
        return CloudBackup.createBackup(this.context, value);
    }
}
