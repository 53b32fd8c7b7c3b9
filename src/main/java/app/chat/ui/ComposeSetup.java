/*
 * Re-invokes AppUiKt.ChatRow for one chat with the selection, modifier, enabled flag and both
 * click callbacks saved at construction. Each call takes the Composer from its first argument, and
 * the saved change mask, with its lowest bit set, goes through updateChangedFlags; the defaults
 * mask is passed unchanged.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.chat.model.Chat;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposeSetup implements Function2 {

    public final Chat chat;
    public final boolean selected;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int changed;
    /**
     * Passed unchanged to ChatRow, unlike changed, which is rebuilt on every call.
     */
    public final int defaults;

    public ComposeSetup(Chat chat, boolean selected, Modifier modifier, boolean enabled, Function0 onClick,
            Function0 onLongClick, int changed, int defaults) {
        this.chat = chat;
        this.selected = selected;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the lowest bit of the saved mask before the flags are updated, so each call gets a
        // freshly built mask.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        AppUiKt.ChatRow(this.chat, this.selected, this.modifier, this.enabled, this.onClick, this.onLongClick, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
