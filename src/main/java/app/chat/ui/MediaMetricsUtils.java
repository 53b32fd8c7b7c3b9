/*
 * Static pass-throughs that each forward one value to an Android object: TrackChangeEvent.Builder,
 * PlaybackMetrics.Builder or WindowManager.LayoutParams, plus a MediaRecorder built from a
 * Context. Each method makes exactly one call; createRecorder returns its recorder and the others
 * return nothing. These APIs exist only from Android API level 31, so callers must check the SDK
 * level first.
 */
package app.chat.ui;

import android.content.Context;
import android.media.MediaRecorder;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.WindowManager;

public abstract class MediaMetricsUtils {
    public static void setCodecName(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }

    public static void setHeight(TrackChangeEvent.Builder builder, int i) {
        builder.setHeight(i);
    }

    public static void setChannelCount(TrackChangeEvent.Builder builder, int i) {
        builder.setChannelCount(i);
    }

    public static MediaRecorder createRecorder(Context context) {
        return new MediaRecorder(context);
    }

    public static void setDrmType(PlaybackMetrics.Builder builder, int i) {
        builder.setDrmType(i);
    }

    public static void setTrackStateEnabled(TrackChangeEvent.Builder builder) {
        // The track state is always 1; there is no parameter to choose another.
        builder.setTrackState(1);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    public static void setBlurRadius(WindowManager.LayoutParams layoutParams) {
        // The radius is fixed at 48 pixels, and it has an effect only when the window also has
        // FLAG_BLUR_BEHIND set.
        layoutParams.setBlurBehindRadius(48);
    }

    public static void setBitrate(TrackChangeEvent.Builder builder, int i) {
        builder.setBitrate(i);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }

    public static void setWidth(TrackChangeEvent.Builder builder, int i) {
        builder.setWidth(i);
    }
}
