package app.chat.ui;

import activity.BackEventCallback;
import activity.BackHandlerCallback;
import activity.LauncherHolder;
import android.content.Context;
import android.speech.SpeechRecognizer;
import core.UnitValue;
import app.lock.SpeechController;
import input.InputSessionHolder;
import app.location.LocationHelper;
import org.maplibre.android.snapshotter.MapSnapshotter;
import result.ResultLauncher;
import saveable.EntryHolder;
import saveable.EntryStack;
import saveable.StateHolder;
import selection.SelectionManager;
import selection.SelectionState;
import sheet.SheetDialog;
import state.DisposeHandle;
import util.ResultUtils;
import window.DialogWrapper;
import window.PopupLayout;

/**
 * Dispose handle whose kind picks how the target is released. The target must match the type that
 * kind casts to, or dispose throws ClassCastException.
 */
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
            case 0:
                ((MapSnapshotter) obj).cancel();
                return;
            case 1: {
                LocationHelper helper = LocationHelper.INSTANCE;
                LocationHelper.release((Context) obj);
                return;
            }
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
            case 13: {
                final SpeechController speechController = (SpeechController) obj;
                // Cancel, then destroy. Any failure is caught and dropped, so the recognizer is
                // always cleared and listening always ends.
                try {
                    final SpeechRecognizer speechRecognizer = speechController.recognizer;
                    if (speechRecognizer != null) {
                        speechRecognizer.cancel();
                    }
                    final SpeechRecognizer recognizer = speechController.recognizer;
                    if (recognizer != null) {
                        recognizer.destroy();
                    }
                } catch (Throwable th) {
                    ResultUtils.createFailure(th);
                }
                speechController.recognizer = null;
                speechController.setListening(false);
                return;
            }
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
