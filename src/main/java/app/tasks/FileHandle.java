package app.tasks;

import java.io.File;

import app.coroutine.ResumeHandle;
import app.coroutine.ResumeHandleImpl;

/**
 * Pairs a file with a resume handle; both are fixed at construction.
 */
public final class FileHandle {
    public final ResumeHandle sink;
    public final File file;

    public FileHandle(ResumeHandleImpl handle, File file) {
        this.sink = handle;
        this.file = file;
    }
}
