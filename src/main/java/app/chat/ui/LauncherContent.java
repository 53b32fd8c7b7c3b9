/*
 * Draws the grid's launcher tile as a three-argument composable body: invoke ignores the scope and
 * the change mask and hands the launcher to launcherTile under the caller's composer.
 */
package app.chat.ui;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The grid's leading tile (kind 2): a tap opens the picker ([launcher], for images). */
public final class LauncherContent implements Function3 {
    public final ManagedActivityResultLauncher launcher;
    public final int kind;

    public LauncherContent(ManagedActivityResultLauncher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // The second argument must be a Composer or the cast throws; a mask of 0 claims nothing
        // about the inputs being unchanged.
        GridTilesKt.launcherTile(launcher, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
