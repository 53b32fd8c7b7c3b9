package app.tasks;

import app.backup.StickerChatHelper;
import app.chat.model.StickerPack;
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

import org.json.JSONException;

/**
 * Saved frame for StickerChatHelper.sharePack. owner, file and pack are kept so the step after a
 * suspension can use them.
 */
public final class KeyFileContinuation extends BaseContinuation {
    public AccountManager owner;
    public Object result;
    public int state;
    public File file;
    public StickerPack pack;

    public KeyFileContinuation(Continuation<? super KeyFileContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Both leading inputs are null, so on a resume sharePack must read them from this frame.
        // Crypto, I/O and JSON failures go to the caller.
        return StickerChatHelper.sharePack(null, null, this);
    }
}
