/*
 * Saved frame for StickerChatHelper.sharePack. It keeps the owner, the StickerPack and a File
 * across a suspension, so after resuming the call keeps working with the same pack and file.
 */
package app.tasks;

import app.backup.StickerChatHelper;
import app.chat.model.StickerPack;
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

public final class KeyFileContinuation extends ContinuationImpl {
    public AccountManager owner;
    public Object result;
    public int state;
    public File file;
    public StickerPack pack;

    public KeyFileContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resuming, so sharePack reuses it and its stored pack and
        // file rather than taking new arguments.
        this.state |= Integer.MIN_VALUE;
        return StickerChatHelper.INSTANCE.sharePack(null, null, this);
    }
}
