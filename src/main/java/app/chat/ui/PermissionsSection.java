/*
 * Wraps GroupSettingsContent so Compose can call it as a ColumnScope content lambda. The settings
 * content is built once in the constructor and reused on every recomposition.
 */
package app.chat.ui;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import app.chat.model.Chat;
import app.tasks.AccountManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/** A group's permissions card on its info (ChatInfoContent): GroupSettingsContent's kind 0, as the card's content lambda. */
public final class PermissionsSection implements Function3<ColumnScope, Composer, Integer, Unit> {
    private final GroupSettingsContent content;

    public PermissionsSection(boolean enabled, CoroutineScope scope, AccountManager accounts, Chat group) {
        this.content = new GroupSettingsContent(enabled, scope, accounts, group);
    }

    @Override
    public Unit invoke(ColumnScope scope, Composer composer, Integer changed) {
        // The scope, composer and changed mask are passed on as they are. Whatever the content
        // returns is dropped, and Unit is returned as Function3 requires.
        content.invoke(scope, composer, changed);
        return Unit.INSTANCE;
    }
}
