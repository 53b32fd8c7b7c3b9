/*
 * Lets Compose re-run a composable call through the two-argument form that takes a Composer and
 * changed flags. Kind 0 draws ChangelogUiKt.OptionsPanel with the stored options. Any other kind
 * draws FilterableList with the same options.
 */
package app.chat.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class ActionLambda implements Function2 {
public final Function1 options;
public final int kind;
public final int updated;

public ActionLambda(Function1 options, int updated, int kind) {
this.kind = kind;
this.options = options;
this.updated = updated;
}

@Override
    public final Object invoke(Object composerArg, Object changedArg) {
Composer composer;
int i;
switch (this.kind) {
case 0:
composer = (Composer) composerArg;
((Integer) changedArg).intValue();
// The value of changedArg is unboxed but not used. The flags passed on are the ones captured at
// construction, with bit 0 ORed in and then run through updateChangedFlags.
i = this.updated | 1;
break;
case 1:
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
if (this.kind == 0) {
ChangelogUiKt.OptionsPanel(this.options, composer, RecomposeScopeImplKt.updateChangedFlags(i));
} else {
ChangelogUiKt.FilterableList(this.options, composer, RecomposeScopeImplKt.updateChangedFlags(i));
}
return Unit.INSTANCE;
}
}
