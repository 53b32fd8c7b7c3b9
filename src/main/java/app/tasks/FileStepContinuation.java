/*
 * Saved frame for StickerChatHelper.loadStickerPack. It keeps the source and target File objects
 * across a suspension, and resuming re-enters loadStickerPack with this frame.
 */
package app.tasks;

import app.backup.StickerChatHelper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.io.File;

public final class FileStepContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public File sourceFile;
    public File targetFile;

    public FileStepContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resuming, so it is reused.
        this.state |= Integer.MIN_VALUE;
        return StickerChatHelper.INSTANCE.loadStickerPack(null, null, this);
    }
}
