package app.call;

import android.media.projection.MediaProjection;

import kotlin.jvm.functions.Function0;

// Runs the given action when the media projection stops.
public final class ProjectionStopCallback extends MediaProjection.Callback {
    public final Function0 stopCallback;

    public ProjectionStopCallback(Function0 callback) {
        super();
        this.stopCallback = callback;
    }

    @Override
    public final void onStop() {
        // Called when the projection ends, whether the user or the system stopped it.
        this.stopCallback.invoke();
    }
}
