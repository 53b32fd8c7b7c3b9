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

import app.continuation.Continuation;
import app.coroutinebase.BaseContinuation;

/**
 * Saved state for a suspended encryptUpload call; the byte buffer and both files persist across
 * suspension.
 */
public final class EncryptedFileContinuation extends BaseContinuation {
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
     * Lists every checked exception encryptUpload throws, because this method returns that call
     * directly.
     */
    @Override
    public final Object invokeSuspend(Object obj) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        this.result = obj;
        // The sign bit of label is set on re-entry; the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.encryptUpload(null, null, null, this);
    }
}
