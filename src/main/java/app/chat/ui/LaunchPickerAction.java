package app.chat.ui;

import com.evdezo.chat.App;
import app.backup.AppAccessor;
import app.media.MimeTypes;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class LaunchPickerAction implements kotlin.jvm.functions.Function0<Unit> {
public final int kind;
public final ActivityResultLauncher launcher;
public final MutableState state;

public LaunchPickerAction(ActivityResultLauncher launcher, MutableState state, int kind) {
this.kind = kind;
this.launcher = launcher;
this.state = state;
}

    /**
     * Both kinds clear state and mark the lock unlocked (no lock screen on the way back) before launching. Kind 0 restricts the picker
     * to MimeTypes.allowedTypes(); every other kind accepts any type.
     */
    @Override
    public final Unit invoke() {
int i = this.kind;
ActivityResultLauncher launcher = this.launcher;
Object state = this.state;
Unit unit = Unit.INSTANCE;
switch (i) {
case 0:
((MutableState) state).setValue(null);
App app = App.instance;
AppAccessor.getLock().setUnlocked(true);
launcher.launch(MimeTypes.allowedTypes());
return unit;
default:
((MutableState) state).setValue(null);
App app2 = App.instance;
AppAccessor.getLock().setUnlocked(true);
launcher.launch(new String[]{"*/*"});
return unit;
}
}
}
