package app.tasks;

import app.backup.EmojiUtils;
import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;

import java.io.File;

import org.json.JSONException;

/**
 * Saved frame for EmojiUtils.storeEmoji. file, name and extension are held across a suspension.
 */
public final class TokenFileContinuation extends BaseContinuation {
    public String extension;
    public Object result;
    public int state;
    public File file;
    public String name;
    public AccountManager owner;

    public TokenFileContinuation(Continuation<? super TokenFileContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // All four inputs are null, so the resumed step reads them from this frame.
        return EmojiUtils.storeEmoji(null, null, null, null, this);
    }
}
