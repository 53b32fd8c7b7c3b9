package app.chat.ui;

/**
 * Only result and label are written here. The other fields are left to translateTo, which receives
 * this object.
 */
public final class LoadUserContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public app.translation.Translator dataSource;
    public androidx.compose.runtime.snapshots.SnapshotStateMap cache;
    public int savedInt;
    public Object result;
    public String token;
    public int label;
    public String userId;
    public LanguageManager caller;

    public final LanguageManager owner;

    public LoadUserContinuation(LanguageManager sUIHelper, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = sUIHelper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The highest bit is set on label before re-entering translateTo with null arguments. A
        // suspended marker passes through unchanged, and any other value is wrapped in a Result.
        this.label |= Integer.MIN_VALUE;
        Object value = owner.translateTo(null, null, this);
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (value == suspended) {
            return suspended;
        }
        return app.compose.ComposeCalls.boxResult(value);
    }
}
