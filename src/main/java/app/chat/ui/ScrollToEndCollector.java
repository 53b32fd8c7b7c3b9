package app.chat.ui;

/**
 * Collects the last visible index and loads more notes once it comes within 5 of the end
 * of a non-empty list.
 */
public final class ScrollToEndCollector implements f7.f_2 {

    public final H0.d0_2 firstState;

    public final H0.d0_2 secondState;

    public final H0.d0_2 thirdState;

    public final R0.s_2 items;

    public final H0.d0_2 fourthState;

    public final H0.d0_2 fifthState;

    public ScrollToEndCollector(R0.s_2 actionQueue, H0.d0_2 mutableState, H0.d0_2 mutableState2, H0.d0_2 mutableState3, H0.d0_2 mutableState4, H0.d0_2 mutableState5) {
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.items = actionQueue;
        this.fourthState = mutableState4;
        this.fifthState = mutableState5;
    }

    @Override
    public final Object emit(Object obj, H6.c_2 continuation) {
        int scrolled = ((Number) obj).intValue();
        R0.s_2 items = this.items;
        Object result = D6.v_2.a;
        // With 20 items, an index of 15 or more triggers a fetch. The isEmpty check matters
        // because an empty list gives a threshold of -5, which any index would pass. Each emission
        // in range starts another fetchNotes call.
        if (scrolled >= items.size() - 5 && !items.isEmpty()) {
            // fetchNotes takes the five states first and the list after them. This differs from
            // the constructor, which takes the list first.
            Object fetched = ChangelogUiKt.fetchNotes(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.items, false, continuation);
            // Only a suspension is passed on; any other result counts as done.
            if (fetched == I6.a_2.COROUTINE_SUSPENDED) {
                result = fetched;
            }
        }
        return result;
    }
}
