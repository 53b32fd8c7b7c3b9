/*
 * Replays UpdateScreens.notesSection with a captured list, an expanded flag and an int whenever
 * Compose re-invokes it with a Composer.
 */
package app.chat.ui;

import java.util.List;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class ContentLambda3 implements Function2 {
public final List actions;
public final boolean expanded;
public final int search;
public final int updated;
public final int version;

public ContentLambda3(List actions, boolean expanded, int search, int version, int updated) {
this.actions = actions;
this.expanded = expanded;
this.search = search;
this.version = version;
this.updated = updated;
}

@Override
    public final Object invoke(Object composerArg, Object changedArg) {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
// Here the version field, not updated, supplies the changed flags with bit 0 set. The updated
// field is passed untouched as the final argument.
int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.version | 1);
UpdateScreens.INSTANCE.notesSection(this.actions, this.expanded, this.search, composer, updateChangedFlags, this.updated);
return Unit.INSTANCE;
}
}
