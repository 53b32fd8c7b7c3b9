package app.chat.ui;

/**
 * Only result and label are written here. The other fields are left to translateTo, which receives
 * this object.
 */
public final class LoadUserContinuation extends J6.c_2 {
    public O5.c_2 dataSource;
    public R0.v_2 cache;
    public int savedInt;
    public Object result;
    public String token;
    public int label;
    public String userId;
    public LanguageManager caller;

    public final LanguageManager owner;

    public LoadUserContinuation(LanguageManager sUIHelper, H6.c_2 completion) {
        super(completion);
        this.owner = sUIHelper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The highest bit is set on label before re-entering translateTo with null arguments. A
        // suspended marker passes through unchanged, and any other value is wrapped in D6.i_2.
        this.label |= Integer.MIN_VALUE;
        Object value = owner.translateTo(null, null, this);
        I6.a_2 suspended = I6.a_2.COROUTINE_SUSPENDED;
        if (value == suspended) {
            return suspended;
        }
        return new D6.i_2(value);
    }
}
