package app.chat.ui;

import android.content.Context;
import J6.ContinuationImpl;
import H6.Continuation;

public final class ContextContinuationWrite extends ContinuationImpl {
public Context context;
public Object savedFirst;
public Object savedSecond;
public k7.a_2 lock;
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
// this object and null for its other two arguments.
this.resultFlags |= Integer.MIN_VALUE;
return this.cache.getOrDownloadFile(this, null, null);
}
}
