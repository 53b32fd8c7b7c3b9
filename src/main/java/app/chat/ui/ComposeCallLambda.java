/*
 * Replays one GlassDialogsKt.actionButton call with a captured icon, label and click callback
 * whenever Compose supplies a Composer and changed flags.
 */
package app.chat.ui;

import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class ComposeCallLambda implements Function2 {
public final Function0 callback;
public final String name;
public final ImageVector opener;
public final int kind;
public final int updated;

public ComposeCallLambda(ImageVector opener, String name, Function0 callback, int updated, int kind) {
this.kind = kind;
this.opener = opener;
this.name = name;
this.callback = callback;
this.updated = updated;
}

@Override
    public final Object invoke(Object composerArg, Object changedArg) {
Composer composer;
int i;
// Every branch yields the same composer and the same captured flags with bit 0 set, so kind has no
// effect on what is drawn. The incoming flags value is unboxed and then ignored.
switch (this.kind) {
case 0:
composer = (Composer) composerArg;
((Integer) changedArg).intValue();
i = this.updated | 1;
break;
default:
composer = (Composer) composerArg;
((Integer) changedArg).intValue();
i = this.updated | 1;
break;
}
GlassDialogsKt.actionButton(this.opener, this.name, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(i));
return Unit.INSTANCE;
}
}
