package app.chat.ui;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDisposable implements DisposableEffectResult {

    public final LifecycleOwner owner;

    public final androidx.lifecycle.LifecycleObserver observer;

    public final ExoPlayer target;

    public final ResetOnStopListener listener;

    public LifecycleDisposable(LifecycleOwner owner, LifecycleEventDispatcher observer, ExoPlayer target, ResetOnStopListener listener) {

        this.owner = owner;

        this.observer = observer;

        this.target = target;

        this.listener = listener;
    }

    /**
     * Order matters. The lifecycle observer is removed first so no further events reach the target
     * during teardown, and release() runs last.
     */
    @Override
    public final void dispose() {
        ExoPlayer target = this.target;
        ResetOnStopListener listener = this.listener;

        owner.getLifecycle().removeObserver(observer);

        ((ExoPlayer) target).stop();

        // Throws NullPointerException here if no listener was given, before the registry is
        // touched.
        listener.getClass();

        // The listener is taken off the player (ExoPlayer's listener set marks it removed, so it gets no
        // further event), then the player is released.
        target.removeListener(listener);

        ((ExoPlayer) target).release();
    }
}
