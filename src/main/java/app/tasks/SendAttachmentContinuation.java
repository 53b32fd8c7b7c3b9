/*
 * Saved frame for AccountManager.sendAttachment. It keeps a cache File, a Message and a FileRef
 * across a suspension, so after resuming the call can go on with the attachment it was handling
 * before pausing.
 */
package app.tasks;

import app.chat.model.FileRef;
import app.chat.model.Message;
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

import org.json.JSONException;

public final class SendAttachmentContinuation extends ContinuationImpl {
    public int state;
    public Object result;
    public final AccountManager accountManager;
    public File cacheFile;
    public Message pageStore;
    public FileRef pageFile;

    public SendAttachmentContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        // Fixed at construction, so the resumed call runs on the same manager.
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the frame as resuming, so sendAttachment reuses it and reads
        // cacheFile, pageStore and pageFile back.
        this.state |= Integer.MIN_VALUE;
        return this.accountManager.sendAttachment(null, this);
    }
}
