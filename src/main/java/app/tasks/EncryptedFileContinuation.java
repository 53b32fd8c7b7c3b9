/*
 * Continuation frame for AccountManager.encryptUpload. Its fields hold files, bytes, strings and
 * the label saved across a suspension, plus the repository it resumes into.
 */
package app.tasks;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EncryptedFileContinuation extends ContinuationImpl {
    public byte[] bytes;
    public File outputFile;
    public Object result;
    public File inputFile;
    public int label;
    public String name;
    public String key;
    public final AccountManager repository;

    public EncryptedFileContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        this.repository = accountManager;
    }

    /**
     * Returns the resumed encryptUpload call directly; its I/O and crypto exceptions pass straight
     * out of here.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value or failure, then sets label's sign bit. By Kotlin's
        // continuation convention, this marks the call as resuming this frame.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.encryptUpload(null, null, null, this);
    }
}
