package app.chat.ui;

import core.UnitValue;
import functions.Callback;
import functions.Callback2;
import app.chat.model.Chat;
import state.ComposeHost;
import state.ComposeUtils;
import ui.ViewModifier;

/**
 * Recompose lambda that redraws one chat row with the captured chat, selection, modifier, enabled
 * flag and click handlers.
 */
public final class ComposeSetup implements Callback2 {

    public final Chat chat;
    public final boolean selected;
    public final ViewModifier modifier;
    public final boolean enabled;
    public final Callback onClick;
    public final Callback onLongClick;
    public final int changed;
    public final int defaults;

    public ComposeSetup(Chat chat, boolean selected, ViewModifier modifier, boolean enabled, Callback onClick,
            Callback onLongClick, int changed, int defaults) {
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
        ComposeHost composer = (ComposeHost) obj;
        ((Integer) obj2).intValue();
        // The low bit of changed is set. Defaults is passed through unchanged.
        int changedFlags = ComposeUtils.changedFlags(changed | 1);
        AppUiKt.ChatRow(this.chat, this.selected, this.modifier, this.enabled, this.onClick, this.onLongClick, composer, changedFlags, this.defaults);
        return UnitValue.INSTANCE;
    }
}
