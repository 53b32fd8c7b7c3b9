package app.chat.ui;

import core.UnitValue;
import functions.Callback1;
import state.ClockState;

/**
 * Kind 0 records the current time. Any other kind reports whether the stored time is more than
 * 1135 past the snapshot's createdAt.
 */
public final class TimeoutChecker implements Callback1 {

    public final int kind;
    public final ClockState clock;

    public TimeoutChecker(ClockState clockState, int switchValue) {
        this.kind = switchValue;
        this.clock = clockState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ((Long) obj).longValue();
                final long currentTimeMillis = System.currentTimeMillis();
                this.clock.setLong(currentTimeMillis);
                return UnitValue.INSTANCE;
            }
            default: {
                final ImageRegionSnapshot imageRegionSnapshot = (ImageRegionSnapshot) obj;
                // For example, a stored time of 5000 and createdAt of 3800 give 1200, so this is
                // true.
                return this.clock.getLong() - imageRegionSnapshot.createdAt > 1135L;
            }
        }
    }
}
