package app.chat.ui;

import android.view.View;

import app.chat.model.Message;
import geometry.Bounds;
import layout.Placement;

import java.util.HashMap;

import kotlin.Pair;

/**
 * Long press on a message. It either toggles the message in the selection or publishes the message
 * with its bounds in resultState.
 */
public final class ContactSelectAction implements functions.Callback {
    public final HapticFeedbackHelper controller;
    public final Message item;
    public final snapshots.ActionQueue selected;
    public final View anchor;
    public final runtime.MutableValue loadingState;
    public final runtime.MutableValue errorState;
    public final runtime.MutableValue resultState;
    public final Placement[] tabs;
    public final HashMap<String, Placement> tabsByKey;

    public ContactSelectAction(HapticFeedbackHelper controller, Placement[] tabs, HashMap<String, Placement> tabsByKey, Message item, snapshots.ActionQueue selected, View anchor, runtime.MutableValue loadingState, runtime.MutableValue errorState, runtime.MutableValue resultState) {
        this.controller = controller;
        this.tabs = tabs;
        this.tabsByKey = tabsByKey;
        this.item = item;
        this.selected = selected;
        this.anchor = anchor;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.resultState = resultState;
    }

    @Override
    public final Object run() {
        Placement tab;
        this.controller.performLongPress();
        ChangelogUiKt.hideKeyboard(this.anchor);
        loadingState.setValue(Boolean.FALSE);
        // tabs must have at least one slot. A null first slot or an unknown message id falls back
        // to toggling.
        Placement tab2 = tabs[0];

        Message message = this.item;
        Placement tab3 = this.tabsByKey.get(message.id);

        tab = tab3;
        // When already in selection mode, or when either placement is missing or detached, the
        // press only toggles message.id in the selection.
        if (!selected.isEmpty() || tab2 == null || tab == null || !tab.isAttached()) {
            ChangelogUiKt.toggleItem(selected, message.id);
        } else {
            errorState.setValue(null);
            // Bounds of the message's placement are measured in tabs[0]'s coordinates. errorState
            // is cleared before the result is set.
            Bounds bounds = tab2.localBoundsOf(tab, true);
            resultState.setValue(new Pair(message, bounds));
        }

        return core.UnitValue.INSTANCE;
    }
}
