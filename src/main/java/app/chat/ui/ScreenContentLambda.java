package app.chat.ui;

import H0.Composer;
import R6.Function2;
import D6.Unit;
import app.lock.LockScreenKt;

/**
 * kind picks the composable to redraw. Most kinds pass updated with bit 0 set as flags, but kinds
 * 8 to 10 use updated as data.
 */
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
int i = this.updated;
switch (this.kind) {
case 0: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.SecuritySection(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
case 1: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.showLoginNag(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
case 2: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.showLoginNag(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
case 3: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.LockScreen(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
case 4: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.LockScreen(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
case 5: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.LockScreen(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
case 6: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.LockScreen(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
case 7: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
CallAuthScreensKt.SecuritySection(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
case 8: {
Composer composer = (Composer) composerArg;
// Low two bits equal to 2 mean no argument changed. Only then, and only if the composer allows
// skipping, is the body skipped to the group end.
if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
// updated counts from 0 here; i + 1 is passed with "Option ", so updated 2 passes 3.
ChangelogUiKt.ShowTextLine(h7.d_2.d(i + 1, "Option "), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
} else {
composer.skipToGroupEnd();
}
return unit;
}
case 9: {
Composer composer = (Composer) composerArg;
if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
// updated goes to BadgeContentLambda tagged 0 here and 1 in the next kind. Kinds 9 and 10 differ
// only in that tag and the item content used.
E0.r_2.b(P0.g_2.b(1469466646, new BadgeContentLambda(i, 0), composer), null, CallAuthScreensKt.firstItemContent, composer, 390);
} else {
composer.skipToGroupEnd();
}
return unit;
}
case 10: {
Composer composer = (Composer) composerArg;
if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
E0.r_2.b(P0.g_2.b(1344388351, new BadgeContentLambda(i, 1), composer), null, CallAuthScreensKt.secondItemContent, composer, 390);
} else {
composer.skipToGroupEnd();
}
return unit;
}
case 11: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).getClass();
ChangelogUiKt.notesHeader(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
case 12: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
ChangelogUiKt.showSwatchList(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
case 13: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
LockScreenKt.countdownPreview(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
// Any kind above 13, or below 0, shows panicScreen.
default: {
Composer composer = (Composer) composerArg;
((Integer) changedArg).intValue();
LockScreenKt.panicScreen(H0.d_2.updateChangedFlags(i | 1), composer);
return unit;
}
}
}
}
