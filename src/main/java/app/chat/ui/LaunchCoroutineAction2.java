/*
 * Callback that starts a SubmitCoroutine in the captured scope, handing it the block, location
 * point, timeout and state. When the location point is null, it starts nothing and returns Unit.
 */
package app.chat.ui;

import app.location.LocationPoint;

public final class LaunchCoroutineAction2 implements kotlin.jvm.functions.Function0 {
    public final LocationPoint session;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final kotlin.jvm.functions.Function3 block;
    public final long timeout;
    public final androidx.compose.runtime.MutableState state;

    public LaunchCoroutineAction2(LocationPoint locationPoint, kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.jvm.functions.Function3 callbackFunction, long j, androidx.compose.runtime.MutableState mutableState) {
        this.session = locationPoint;
        this.scope = coroutineScope;
        this.block = callbackFunction;
        this.timeout = j;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // The field is copied to a local, so the value passed to SubmitCoroutine is the one that
        // passed the null check.
        LocationPoint locationPoint = this.session;
        if (locationPoint != null) {
            // launch returns immediately, with default start and no extra context, so invoke does
            // not wait for the submission to finish.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SubmitCoroutine(this.block, locationPoint, this.timeout, this.state, null));
        }
        return kotlin.Unit.INSTANCE;
    }
}
