package app.chat.ui;

import activity.FileChooserLauncher;
import app.backup.AppAccessor;
import com.evdezo.chat.App;
import core.Unit;
import files.FileTypes;
import function.Callback;

/**
 * Starts the launcher with MIME types or permission names; the kind picks the list and whether
 * awaitingResult is set.
 */
public final class RequestPermissionAction implements Callback {

    public final int kind;
    public final FileChooserLauncher launcher;

    public RequestPermissionAction(FileChooserLauncher launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final Object run() {
        Unit unit = Unit.INSTANCE;
        FileChooserLauncher launcher = this.launcher;
        // All kinds except 2, 3 and 4 set awaitingResult before launching, so it is already true
        // when the launcher runs.
        switch (kind) {
            case 0: {
                App app = App.instance;
                AppAccessor.getLock().awaitingResult = true;
                String[] mimes = new String[] { "*/*" };
                launcher.launch(mimes);
                break;
            }
            case 1: {
                App app = App.instance;
                AppAccessor.getLock().awaitingResult = true;
                launcher.launch(FileTypes.defaults());
                break;
            }
            case 2: {
                // Kind 2 accepts any file type but leaves awaitingResult unchanged.
                String[] mimes = new String[] { "*/*" };
                launcher.launch(mimes);
                break;
            }
            case 3: {
                // Kinds 3 and 4 request fine and coarse location together in one launch.
                String[] perms = new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
                launcher.launch(perms);
                break;
            }
            case 4: {
                String[] perms = new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
                launcher.launch(perms);
                break;
            }
            case 5: {
                App app = App.instance;
                AppAccessor.getLock().awaitingResult = true;
                launcher.launch(FileTypes.defaults());
                break;
            }
            case 6: {
                App app = App.instance;
                AppAccessor.getLock().awaitingResult = true;
                // Kinds 6 and 8 take their types from pickerMimeTypes instead of
                // FileTypes.defaults.
                launcher.launch(ChangelogUiKt.pickerMimeTypes());
                break;
            }
            case 7: {
                App app = App.instance;
                AppAccessor.getLock().awaitingResult = true;
                launcher.launch(FileTypes.defaults());
                break;
            }
            case 8: {
                App app = App.instance;
                AppAccessor.getLock().awaitingResult = true;
                launcher.launch(ChangelogUiKt.pickerMimeTypes());
                break;
            }
            case 9: {
                App app = App.instance;
                AppAccessor.getLock().awaitingResult = true;
                launcher.launch(FileTypes.defaults());
                break;
            }
            case 10: {
                App app = App.instance;
                AppAccessor.getLock().awaitingResult = true;
                launcher.launch(FileTypes.defaults());
                break;
            }
            // Any other kind behaves like kinds 1, 5, 7, 9 and 10.
            default: {
                App app = App.instance;
                AppAccessor.getLock().awaitingResult = true;
                launcher.launch(FileTypes.defaults());
                break;
            }
        }
        return unit;
    }
}
