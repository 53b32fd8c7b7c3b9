/*
 * Saved frame for EmojiUtils.buildEmojiResult. It keeps the owner, a File, a JSONObject and a name
 * across a suspension, so the resumed call can continue with the values it held before pausing.
 */
package app.tasks;

import app.backup.EmojiUtils;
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
import org.json.JSONObject;

public final class JsonFileContinuation extends ContinuationImpl {
    public AccountManager owner;
    public File file;
    public Object result;
    public int state;
    public JSONObject json;
    public String name;

    public JsonFileContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells buildEmojiResult it is resuming, so it reuses this frame and reads
        // file, json and name back from it.
        this.state |= Integer.MIN_VALUE;
        return EmojiUtils.INSTANCE.buildEmojiResult(null, null, null, this);
    }
}
