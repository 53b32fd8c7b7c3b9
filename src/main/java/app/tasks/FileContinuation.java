/*
 * Saved frame for AccountManager.downloadFile. It keeps the FileRef being fetched and the
 * temporary and output File objects across a suspension, so work done before the pause is not
 * lost.
 */
package app.tasks;

import app.chat.model.FileRef;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class FileContinuation extends ContinuationImpl {
    public FileRef fileRef;
    public Object result;
    public int state;
    public File tempFile;
    public File outFile;
    public final AccountManager accountManager;

    public FileContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        // The manager is final, so the resume always returns to the instance that suspended.
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, letting downloadFile read fileRef, tempFile and outFile
        // back from this frame.
        this.state |= Integer.MIN_VALUE;
        return this.accountManager.downloadFile(null, null, this);
    }
}
