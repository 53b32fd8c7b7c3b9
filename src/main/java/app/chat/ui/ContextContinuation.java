/*
 * Holds the state of a suspended EmojiFileCache.loadSupportedNames call across resumption.
 */
package app.chat.ui;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContextContinuation extends ContinuationImpl {
public Object result;
public final EmojiFileCache cache;
public int resultFlags;
public Context context;
public kotlinx.coroutines.sync.Mutex lock;
public int savedInt;

public ContextContinuation(EmojiFileCache cache, Continuation continuation) {
super(continuation);
this.cache = cache;
}

@Override
    public final Object invokeSuspend(Object result) {
this.result = result;
// On resume it stores the result and sets the sign bit of resultFlags. It then re-enters
// loadSupportedNames with a null first argument and itself as the continuation.
this.resultFlags |= Integer.MIN_VALUE;
return this.cache.loadSupportedNames(null, this);
}
}
