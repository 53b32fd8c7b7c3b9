/*
 * Dispatches on kind to one of several composable screens or sections, so that Compose can re-run
 * it with a Composer and changed flags. Most kinds restart a parameterless composable using the
 * captured int ORed with 1 as flags. Kinds 8 to 10 instead treat the captured int as data and
 * honour the incoming flags, skipping when nothing changed.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.material3.BadgeKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.lock.LockScreenKt;

public final class ScreenContentLambda implements Function2 {
public final int kind;
public final int updated;

public ScreenContentLambda(int updated, int kind) {
this.kind = kind;
this.updated = updated;
}

@Override
    public final Object invoke(Object composerArg, Object changedArg) {
Unit unit = Unit.INSTANCE;
// In kinds 8, 9 and 10 this value is content: the option index or the BadgeContentLambda argument.
// It is not used as flags there.
int i = this.updated;
// Several kinds share a target. Kinds 0 and 7 both draw SecuritySection, kinds 1 and 2 draw
// showLoginNag, and kinds 3 to 6 draw LockScreen.
switch (this.kind) {
case 0: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.SecuritySection(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
case 1: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.showLoginNag(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
case 2: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.showLoginNag(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
case 3: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.LockScreen(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
case 4: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.LockScreen(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
case 5: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.LockScreen(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
case 6: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.LockScreen(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
case 7: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.SecuritySection(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
case 8: {
Composer composer = (Composer) composerArg;
// Content is drawn unless the low two bits of the incoming flags equal 2 and the composer reports
// skipping. In that case the group is skipped to its end.
if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
// The label is one-based: with i = 2 it reads "Option 3". The remaining arguments are passed as
// nulls, zeros and false.
ChangelogUiKt.ShowTextLine("Option " + (i + 1), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
} else {
composer.skipToGroupEnd();
}
return unit;
}
case 9: {
Composer composer = (Composer) composerArg;
if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
// The badge is a remembered composable lambda built from BadgeContentLambda with the same i and
// variant 0. The boxed content is CallAuthScreensKt.firstItemContent.
BadgeKt.BadgedBox((kotlin.jvm.functions.Function3) app.compose.ComposeCalls.rememberComposableLambda(1469466646, new BadgeContentLambda(i, 0), composer), null, CallAuthScreensKt.firstItemContent, composer, 390, 2);
} else {
composer.skipToGroupEnd();
}
return unit;
}
case 10: {
Composer composer = (Composer) composerArg;
if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
// Same as kind 9, except BadgeContentLambda gets variant 1 and the boxed content is
// secondItemContent.
BadgeKt.BadgedBox((kotlin.jvm.functions.Function3) app.compose.ComposeCalls.rememberComposableLambda(1344388351, new BadgeContentLambda(i, 1), composer), null, CallAuthScreensKt.secondItemContent, composer, 390, 2);
} else {
composer.skipToGroupEnd();
}
return unit;
}
case 11: {
// Only a class check is done on the flags argument here. The flags passed on still come from the
// captured value.
Composer composer = (Composer) composerArg;
((Integer) changedArg).getClass();
ChangelogUiKt.notesHeader(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
case 12: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
ChangelogUiKt.showSwatchList(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
case 13: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
app.ui.components.DialogComponents.INSTANCE.countdownPreview(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
// Any kind not listed above, including negative values and values over 13, shows the panic screen.
default: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
LockScreenKt.panicScreen(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
return unit;
}
}
}
}
