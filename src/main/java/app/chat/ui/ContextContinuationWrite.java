package app.chat.ui;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContextContinuationWrite extends ContinuationImpl {
public Context context;
public Object savedFirst;
public Object savedSecond;
public kotlinx.coroutines.sync.Mutex lock;
public int label;
public Object result;
public final EmojiFileCache cache;
public int resultFlags;

public ContextContinuationWrite(EmojiFileCache cache, Continuation continuation) {
super(continuation);
this.cache = cache;
}

@Override
    public final Object invokeSuspend(Object result) {
this.result = result;
// Stores the result and sets the sign bit of resultFlags, then re-enters getOrDownloadFile with
// null for its two arguments and this object as its continuation.
this.resultFlags |= Integer.MIN_VALUE;
return this.cache.getOrDownloadFile(null, null, this);
}
}
