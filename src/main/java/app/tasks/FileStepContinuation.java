package app.tasks;

import app.backup.StickerChatHelper;
import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;

import java.io.File;

/**
 * Saved frame for StickerChatHelper.loadStickerPack. sourceFile and targetFile are kept across a
 * suspension.
 */
public final class FileStepContinuation extends BaseContinuation {
    public Object result;
    public int state;
    public File sourceFile;
    public File targetFile;

    public FileStepContinuation(Continuation<? super FileStepContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume, and the step label is kept intact.
        this.state |= Integer.MIN_VALUE;
        return StickerChatHelper.loadStickerPack(null, null, this);
    }
}
