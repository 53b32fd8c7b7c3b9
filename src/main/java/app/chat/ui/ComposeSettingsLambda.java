/*
 * Captures the arguments of one ComposeCalls.titleRow call (icon, title, subtitle, a long value
 * and a click callback) so that Compose can replay that call with a new Composer.
 */
package app.chat.ui;

import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose.ComposeCalls;
import kotlin.Unit;

public final class ComposeSettingsLambda implements Function2 {
public final Function0 callback;
public final String name;
public final ImageVector opener;
public final long state;
public final String subtitle;
public final int updated;
/**
 * Forwarded unchanged as the last argument of titleRow. By contrast, updated is ORed with 1 and
 * passed through updateChangedFlags, and the incoming changedArg value is not used.
 */
public final int defaultFlags;

public ComposeSettingsLambda(ImageVector opener, String name, String subtitle, long state, Function0 callback, int updated, int defaultFlags) {
this.opener = opener;
this.name = name;
this.subtitle = subtitle;
this.state = state;
this.callback = callback;
this.updated = updated;
this.defaultFlags = defaultFlags;
}

@Override
    public final Object invoke(Object composerArg, Object changedArg) {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.updated | 1);
ComposeCalls.titleRow(this.opener, this.name, this.subtitle, this.state, this.callback, composer, updateChangedFlags, this.defaultFlags);
return Unit.INSTANCE;
}
}
