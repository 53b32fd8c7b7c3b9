/*
 * Starts an ActivityResultLauncher with a list chosen by kind: any MIME type, the types from
 * MimeTypes.allowedTypes, or the fine and coarse location permissions. Kinds 0, 1 and every kind
 * from 5 up, as well as negatives, first mark the app lock as unlocked. Kinds 2, 3 and 4 launch
 * without touching the lock.
 */
package app.chat.ui;

import androidx.activity.result.ActivityResultLauncher;
import app.backup.AppAccessor;
import com.evdezo.chat.App;
import app.media.MimeTypes;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Starts the launcher with MIME types or permission names; the kind picks the list and whether
 * the lock is marked unlocked.
 */
public final class RequestPermissionAction implements Function0 {

    public final int kind;
    public final ActivityResultLauncher launcher;

    public RequestPermissionAction(ActivityResultLauncher launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ActivityResultLauncher launcher = this.launcher;
        // All kinds except 2, 3 and 4 mark the lock unlocked before launching (no lock screen on the
        // way back).
        switch (kind) {
            case 0: {
                App app = App.instance;
                // setUnlocked(true) runs before launch, so the lock is already marked when the
                // launched activity starts.
                AppAccessor.getLock().setUnlocked(true);
                String[] mimes = new String[] { "*/*" };
                launcher.launch(mimes);
                break;
            }
            case 1: {
                App app = App.instance;
                AppAccessor.getLock().setUnlocked(true);
                // Kind 1 narrows the choice to the types returned by MimeTypes.allowedTypes.
                launcher.launch(MimeTypes.allowedTypes());
                break;
            }
            case 2: {
                // Kind 2 accepts any file type but leaves the lock unchanged.
                String[] mimes = new String[] { "*/*" };
                launcher.launch(mimes);
                break;
            }
            case 3: {
                // Both location permissions are requested in one launch. Kind 4 builds the same
                // array, and neither kind changes the lock.
                String[] perms = new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
                launcher.launch(perms);
                break;
            }
            case 4: {
                String[] perms = new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
                launcher.launch(perms);
                break;
            }
            // Kinds 5 through 10 repeat kind 1: unlock, then launch with the allowed types.
            case 5: {
                App app = App.instance;
                AppAccessor.getLock().setUnlocked(true);
                launcher.launch(MimeTypes.allowedTypes());
                break;
            }
            case 6: {
                App app = App.instance;
                AppAccessor.getLock().setUnlocked(true);
                launcher.launch(MimeTypes.allowedTypes());
                break;
            }
            case 7: {
                App app = App.instance;
                AppAccessor.getLock().setUnlocked(true);
                launcher.launch(MimeTypes.allowedTypes());
                break;
            }
            case 8: {
                App app = App.instance;
                AppAccessor.getLock().setUnlocked(true);
                launcher.launch(MimeTypes.allowedTypes());
                break;
            }
            case 9: {
                App app = App.instance;
                AppAccessor.getLock().setUnlocked(true);
                launcher.launch(MimeTypes.allowedTypes());
                break;
            }
            case 10: {
                App app = App.instance;
                AppAccessor.getLock().setUnlocked(true);
                launcher.launch(MimeTypes.allowedTypes());
                break;
            }
            // Any kind above 10 or below 0 takes this path, the same as kind 1.
            default: {
                App app = App.instance;
                AppAccessor.getLock().setUnlocked(true);
                launcher.launch(MimeTypes.allowedTypes());
                break;
            }
        }
        return unit;
    }
}
