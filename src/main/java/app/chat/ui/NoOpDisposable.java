package app.chat.ui;

import state.DisposeHandle;

/**
 * Dispose handle for effects with nothing to release. Dispose does nothing.
 */
public final class NoOpDisposable implements DisposeHandle {
    @Override
    public final void dispose() {
    }
}
