/*
 * Saved frame for NotificationHelper.runCloudBackupIfDue. It keeps the delivered result and the
 * state counter, bound to the helper that started it.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ServiceStartContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final NotificationHelper helper;

    public ServiceStartContinuation(NotificationHelper notificationHelper, Continuation<Object> continuation) {
        super(continuation);
        // Final, so the resume reaches the same helper.
        this.helper = notificationHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so runCloudBackupIfDue reuses this frame.
        this.state |= Integer.MIN_VALUE;
        return this.helper.runCloudBackupIfDue(null, this);
    }
}
