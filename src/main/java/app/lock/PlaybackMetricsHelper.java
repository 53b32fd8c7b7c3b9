/*
 * Sets the player name "AndroidXMedia3" on a PlaybackMetrics builder and returns the builder for
 * chaining.
 */
package app.lock;

import android.media.metrics.PlaybackMetrics;

public abstract class PlaybackMetricsHelper {
    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }
}
