package app.chat.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The block button's label on a contact's info (ChatInfoContent): BlockButtonLambda's, as a button's content lambda. */
public final class ContactButtonContent implements Function3<RowScope, Composer, Integer, Unit> {
    private final app.chat.model.Contact contact;
    private final int kind;

    public ContactButtonContent(app.chat.model.Contact contact, int kind) {
        this.contact = contact;
        this.kind = kind;
    }

    @Override
    public Unit invoke(RowScope scope, Composer composer, Integer changed) {
        new BlockButtonLambda(contact, kind).invoke(scope, composer, 0);
        return Unit.INSTANCE;
    }
}
