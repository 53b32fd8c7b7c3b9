package app.tasks;

import app.chat.model.FileRef;
import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Saved frame for downloadFile. tempFile and outFile are kept across a suspension between steps.
 */
public final class FileContinuation extends BaseContinuation {
    public FileRef fileRef;
    public Object result;
    public int state;
    public File tempFile;
    public File outFile;
    public final AccountManager accountManager;

    public FileContinuation(AccountManager accountManager, Continuation<? super FileContinuation> continuation) {
        super(continuation);
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        this.result = obj;
        // Must run before the call. The set sign bit is how downloadFile tells this resumed frame
        // from a fresh one.
        this.state |= Integer.MIN_VALUE;
        // Checked crypto and I/O exceptions from the resumed step pass straight out of here.
        return this.accountManager.downloadFile(null, null, this);
    }
}
