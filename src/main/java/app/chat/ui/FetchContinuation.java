package app.chat.ui;

import app.chat.model.ChatDatabase;

public final class FetchContinuation extends J6.i_2 implements R6.e_2 {
    public final ChatDatabase source;

    public FetchContinuation(ChatDatabase chatDatabase, H6.c_2 continuation) {
        super(2, continuation);
        this.source = chatDatabase;
    }

    @Override
    public final H6.c_2 create(Object obj, H6.c_2 continuation) {
        return new FetchContinuation(this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchContinuation) create((c7.y) obj, (H6.c_2) obj2)).invokeSuspend(D6.v_2.a);
    }

    /**
     * Returns getChats() directly as the result. With no suspension point, it runs entirely on the
     * thread that resumes this block.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        I6.a_2 coroutineSingletons = I6.a_2.COROUTINE_SUSPENDED;
        a5.O5_2.b(obj);
        return this.source.getChats();
    }
}
