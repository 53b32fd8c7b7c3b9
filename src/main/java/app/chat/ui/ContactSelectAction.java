/*
 * Long-press handler for a message. It gives haptic feedback, hides the keyboard and sets the
 * loading state to false. It then either toggles the message's id in the selection, or stores the
 * message with its measured bounds in resultState. The second path needs an empty selection,
 * non-null coordinates in tabs[0], and the message's own coordinates found by id in tabsByKey and
 * still attached.
 */
package app.chat.ui;

import android.view.View;

import app.chat.model.Message;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.HashMap;

import kotlin.Pair;

public final class ContactSelectAction implements kotlin.jvm.functions.Function0 {
    public final HapticFeedbackHelper controller;
    public final Message item;
    public final SnapshotStateList selected;
    public final View anchor;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState resultState;
    public final LayoutCoordinates[] tabs;
    public final HashMap<String, LayoutCoordinates> tabsByKey;

    public ContactSelectAction(HapticFeedbackHelper controller, LayoutCoordinates[] tabs, HashMap<String, LayoutCoordinates> tabsByKey, Message item, SnapshotStateList selected, View anchor, MutableState loadingState, MutableState errorState, MutableState resultState) {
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
    public final Object invoke() {
        LayoutCoordinates tab;
        this.controller.performLongPress();
        NativeFilterBridge.hideKeyboard(this.anchor);
        loadingState.setValue(Boolean.FALSE);
        LayoutCoordinates tab2 = tabs[0];

        Message message = this.item;
        // A message with no entry in tabsByKey yields null here, which sends it down the toggle
        // path.
        LayoutCoordinates tab3 = this.tabsByKey.get(message.getId());

        tab = tab3;
        // A selection in progress makes the long press act as a toggle, and missing or detached
        // coordinates fall back to toggling as well, since bounds are only measured for an
        // attached layout.
        if (!selected.isEmpty() || tab2 == null || tab == null || !tab.isAttached()) {
            ChangelogUiKt.toggleItem(selected, message.getId());
        } else {
            // errorState is cleared before resultState is set.
            errorState.setValue(null);
            // Bounds of the message's layout relative to tabs[0]; passing true clips them to the
            // visible part.
            Rect bounds = tab2.localBoundingBoxOf(tab, true);
            resultState.setValue(new Pair(message, bounds));
        }

        return kotlin.Unit.INSTANCE;
    }
}
