/*
 * Re-runs ComposeCalls.IconCircle with the captured ImageVector, long and Modifier each time
 * Compose invokes it with a Composer and an Integer, returning Unit.
 */
package app.call;

public final class CallScreenContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.graphics.vector.ImageVector callSession;
    public final long startTime;
    public final androidx.compose.ui.Modifier callConfig;
    public final int flags;


    /**
     * Arguments map in order to callSession, startTime, callConfig and flags.
     */
    public CallScreenContent(androidx.compose.ui.graphics.vector.ImageVector imageVector, long j, androidx.compose.ui.Modifier modifier, int i) {
        this.callSession = imageVector;
        this.startTime = j;
        this.callConfig = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is not used; the stored flags get bit 0 set before
        // updateChangedFlags, so flags 4 goes in as 5.
        int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        androidx.compose.ui.graphics.vector.ImageVector imageVector = this.callSession;
        long j = this.startTime;
        androidx.compose.ui.Modifier modifier = this.callConfig;
        app.compose.ComposeCalls.IconCircle(imageVector, j, modifier, composer, i);
        return
         kotlin.Unit.INSTANCE;
    }
}
