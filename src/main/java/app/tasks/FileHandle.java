/*
 * Pairs a file with the cancellable continuation it was created with; both fields are public and
 * final.
 */
package app.tasks;

import java.io.File;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class FileHandle {
    public final CancellableContinuation sink;
    public final File file;

    public FileHandle(CancellableContinuationImpl handle, File file) {
        this.sink = handle;
        this.file = file;
    }
}
