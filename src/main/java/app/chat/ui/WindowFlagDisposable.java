/*
 * Serves as the cleanup that a Compose DisposableEffect runs when it leaves composition. Both
 * kinds take the same steps: first the window-flag step, then a fresh lookup of the message by id
 * through the call bridge, with the result passed to markOpened. A null activity or window skips
 * only the flag step, and a message the lookup cannot find is not marked.
 */
package app.chat.ui;

import android.app.Activity;
import android.view.Window;

import app.backup.AppAccessor;
import app.chat.model.Message;
import com.evdezo.chat.App;
import androidx.compose.runtime.DisposableEffectResult;

// On dispose, clears FLAG_SECURE unless secure screens are enabled, then hands the reloaded message to the messenger
public final class WindowFlagDisposable implements DisposableEffectResult {

    public final int kind;
    public final Activity activity;
    public final Message item;

    public WindowFlagDisposable(Activity activity, Message item, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void dispose() {
        Message item = this.item;
        Activity activity = this.activity;
        switch (kind) {
            case 0: {
                App app = App.instance;
                // The setting is checked first, then the activity. getWindow may also return null,
                // so each is guarded before clearFlags.
                if (!AppAccessor.getMessenger().isSecScreensEnabled() && activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) window.clearFlags(8192);
                }
                // The message is looked up again by id instead of using the captured copy, so
                // markOpened receives the stored version. A null result means the lookup found
                // nothing and marking is skipped.
                Message current = AppAccessor.getCallBridge().getMessage(item.getId());
                if (current != null) {
                    AppAccessor.getMessenger().markOpened(current);
                }
                return;
            }
            default: {
                App app2 = App.instance;
                // Same steps as kind 0, so the kind value does not change what dispose does.
                if (!AppAccessor.getMessenger().isSecScreensEnabled() && activity != null) {
                    Window window2 = activity.getWindow();
                    if (window2 != null) window2.clearFlags(8192);
                }
                Message current2 = AppAccessor.getCallBridge().getMessage(item.getId());
                if (current2 != null) {
                    AppAccessor.getMessenger().markOpened(current2);
                }
                return;
            }
        }
    }
}
