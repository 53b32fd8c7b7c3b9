/*
 * Saved frame for EmojiUtils.storeEmoji. It keeps the owner, a File, a name and an extension
 * across a suspension, and resuming re-enters storeEmoji with this frame.
 */
package app.tasks;

import app.backup.EmojiUtils;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.io.File;

import org.json.JSONException;

public final class TokenFileContinuation extends ContinuationImpl {
    public String extension;
    public Object result;
    public int state;
    public File file;
    public String name;
    public AccountManager owner;

    public TokenFileContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so storeEmoji reads file, name and extension back from this
        // frame.
        this.state |= Integer.MIN_VALUE;
        return EmojiUtils.INSTANCE.storeEmoji(null, null, null, null, this);
    }
}
