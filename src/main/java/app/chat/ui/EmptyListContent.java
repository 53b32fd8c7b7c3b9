package app.chat.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A list's item when nothing was found (ChatScreenActions kind 2, kind 2): the notice for the query. */
public final class EmptyListContent implements Function3 {
    public final String query;
    public final int kind;

    public EmptyListContent(String query, int kind) {
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        ChatScreenActionPartsKt.emptyResults(query, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
