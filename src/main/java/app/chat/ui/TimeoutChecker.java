/*
 * One-argument callback on a shared long state. Kind 0 records the current time in the state, and
 * any other kind reports whether an ImageRegionSnapshot was created more than 1135 before the time
 * stored in the state.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableLongState;

public final class TimeoutChecker implements Function1 {

    public final int kind;
    /**
     * Holds the last recorded time, in milliseconds from System.currentTimeMillis, and is shared
     * by both kinds.
     */
    public final MutableLongState clock;

    public TimeoutChecker(MutableLongState clockState, int switchValue) {
        this.kind = switchValue;
        this.clock = clockState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ((Long) obj).longValue();
                // The argument is ignored; only the wall-clock time taken here is stored.
                final long currentTimeMillis = System.currentTimeMillis();
                this.clock.setLongValue(currentTimeMillis);
                return Unit.INSTANCE;
            }
            default: {
                final ImageRegionSnapshot imageRegionSnapshot = (ImageRegionSnapshot) obj;
                // For example, a stored 5000 and createdAt 3800 give 1200, which is above 1135, so
                // the result is true; a difference of exactly 1135 gives false.
                return this.clock.getLongValue() - imageRegionSnapshot.getCreatedAt() > 1135L;
            }
        }
    }
}
