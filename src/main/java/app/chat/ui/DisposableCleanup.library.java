// Left out of the build (README): the branches of DisposableCleanup that are decompiled copies of
// library code, moved here as they were. No app code builds a DisposableCleanup with these kinds.
// 2: material3's ModalBottomSheet dialog; 3: Compose ui's Dialog; 4: Compose ui's Popup;
// 5: activity-compose's rememberLauncherForActivityResult; 6 and 7: activity-compose's BackHandler
// and PredictiveBackHandler; 8 to 10: GUESS navigation-compose / saveable; 11: foundation's text
// input session; 12 and default: foundation's SelectionManager.
package app.chat.ui;

import activity.BackEventCallback;
import activity.BackHandlerCallback;
import activity.LauncherHolder;
import core.UnitValue;
import input.InputSessionHolder;
import result.ResultLauncher;
import saveable.EntryHolder;
import saveable.EntryStack;
import saveable.StateHolder;
import selection.SelectionManager;
import selection.SelectionState;
import sheet.SheetDialog;
import state.DisposeHandle;
import window.DialogWrapper;
import window.PopupLayout;

public final class DisposableCleanup implements DisposeHandle {

    public final Object target;
    public final int kind;

    public DisposableCleanup(Object obj, int switchValue) {
        this.kind = switchValue;
        this.target = obj;
    }

    @Override
    public final void dispose() {
        int i3 = 0;
        UnitValue unit = null;
        final Object obj = this.target;
        switch (this.kind) {
            case 2: {
                final SheetDialog sheetDialog = (SheetDialog) obj;
                // The window is dismissed first, then the composition held by its layout is
                // disposed.
                sheetDialog.dismiss();
                sheetDialog.layout.disposeComposition();
                return;
            }
            case 3: {
                final DialogWrapper dialogWrapper = (DialogWrapper) obj;
                dialogWrapper.dismiss();
                dialogWrapper.layout.disposeComposition();
                return;
            }
            case 4: {
                final PopupLayout popupLayout = (PopupLayout) obj;
                // Dispose the composition, clear the view's lifecycle owner, and only then remove
                // the view from the window.
                popupLayout.disposeComposition();
                androidx.lifecycle.S_2.k(popupLayout, null);
                popupLayout.windowManager.removeViewImmediate(popupLayout);
                return;
            }
            case 5: {
                final ResultLauncher launcher = ((LauncherHolder) obj).launcher;
                // A launcher that was never set is an error: dispose throws IllegalStateException
                // instead of returning quietly.
                if (launcher != null) {
                    launcher.unregister();
                    unit = UnitValue.INSTANCE;
                }
                if (unit == null) {
                    throw new IllegalStateException("Launcher has not been initialized".toString());
                }
                return;
            }
            case 6:
                ((BackHandlerCallback) obj).remove();
                return;
            case 7:
                ((BackEventCallback) obj).remove();
                return;
            case 8:
                ((StateHolder) obj).current = null;
                return;
            case 9:
                ((EntryHolder) obj).entry = null;
                return;
            case 10: {
                EntryStack stack = (EntryStack) obj;
                // Size is read once, so exactly that many entries are popped, leaving the stack
                // empty.
                for (int size = stack.size(); i3 < size; i3++) {
                    stack.pop();
                }
                return;
            }
            case 11: {
                ((InputSessionHolder) obj).session.dispose();
                return;
            }
            case 12:
                ((SelectionManager) obj).clear();
                return;
            default: {
                // The selection is reset before it is marked inactive.
                final SelectionState selectionState = (SelectionState) obj;
                selectionState.reset();
                selectionState.active.setValue(false);
                return;
            }
        }
    }
}
