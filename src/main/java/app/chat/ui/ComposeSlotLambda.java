/*
 * Picks one of nineteen composable bodies by caseIndex and shows the stored content callback as
 * the click action of a button, or of a top app bar's action slot. Each branch first runs the skip
 * check on the flags. It then emits a TextButton or IconButton whose label slot is a shared
 * ComposableLambda from CallAuthScreensKt or LockScreenKt. Cases 7, 10 and 15 instead emit a
 * TopAppBar and build a second ComposeSlotLambda over the same content for its actions slot, so
 * one instance drives another. Only case 9 wraps content before use, keeping an ActionWrapper in
 * the composer's remembered slot.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.material3.TopAppBarColors;
import app.compose.ComposeCalls;
import app.lock.LockScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument lambda whose branch is fixed by caseIndex. Every branch casts obj to Composer and
 * unboxes obj2 as an Integer, so other types throw ClassCastException and a null obj2 throws
 * NullPointerException.
 */
public final class ComposeSlotLambda implements Function2 {
    /**
     * Click callback handed to the buttons. Case 9 passes it through the remembered ActionWrapper
     * instead, and cases 7, 10 and 15 hand it on to the nested ComposeSlotLambda.
     */
    public final Function0 content;
    /**
     * Set once at construction. Values 0 to 17 select their own branch, and any other value, such
     * as the 18 used by case 15, runs the default branch.
     */
    public final int caseIndex;

    /**
     * Takes the callback first and the case number second, the reverse of the field order. Neither
     * is checked, so a null callback is stored as given.
     */
    public ComposeSlotLambda(Function0 callback, int i) {
        this.caseIndex = i;
        this.content = callback;
    }

    /**
     * Expects the composer as obj and the packed flags as obj2, and returns Unit.INSTANCE on every
     * path, whether the group was skipped or emitted.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        // There is no fall-through: each branch ends in its own return. For example, a caseIndex
        // of 6 lands on case 6 and 18 on default.
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                // Only the low two bits of these flags are tested below. The value is not passed
                // on to the button or bar calls, which use fixed constants instead.
                intValue = ((Integer) obj2).intValue();
                // getSkipping() is consulted only when the low two bits of the flags equal 2, because &&
                // short-circuits. When both hold, only skipToGroupEnd() runs and no content is emitted.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    // skipToGroupEnd() moves the composer past this group's stored contents,
                    // keeping what the last pass that was not skipped emitted.
                    composer.skipToGroupEnd();
                } else {
                    ComposableLambda cssClass = CallAuthScreensKt.recoveryIconCapO;
                    // The null and false placeholders keep the positional layout this overload of
                    // TextButton expects. Only the CallAuthScreensKt slot differs between cases 0, 2, 3,
                    // 11, 12 and 14, and the LockScreenKt slot in cases 16 and 17.
                    ComposeCalls.TextButton(this.content, null, false, null, null, null, null, null, null,
                        cssClass,
                        composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ComposableLambda value = CallAuthScreensKt.newGroupLambda;
                    // IconButton takes fewer positional arguments than TextButton and has its own pair of constants.
                    // Cases 1, 4, 5, 6, 8, 13 and default share this shape and differ only in the
                    // slot.
                    ComposeCalls.IconButton(this.content, null, false, null, null,
                             value, composer2, 196608, 30);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    ComposableLambda cssClass2 = CallAuthScreensKt.lambdaM1;
                    ComposeCalls.TextButton(this.content, null, false, null, null, null, null, null, null,
                        cssClass2, composer3, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    ComposableLambda cssClass3 = CallAuthScreensKt.lambdaH1;
                    ComposeCalls.TextButton(this.content, null, false, null, null, null, null, null, null,
                            cssClass3, composer4, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    ComposableLambda value2 = CallAuthScreensKt.columnLambdaC2;
                    ComposeCalls.IconButton(this.content, null, false, null, null, 
                                value2, composer5, 196608, 30);
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    ComposableLambda cssClass4 = CallAuthScreensKt.lambdaV1;
                    ComposeCalls.IconButton(this.content, null, false, null, null, 
                                cssClass4, composer6, 196608, 30);
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    // Case 6 is also the nested body used in case 7's TopAppBar, so editing this
                    // slot changes both the standalone button and that bar's action.
                    ComposableLambda value3 = CallAuthScreensKt.lambdaW2;
                    ComposeCalls.IconButton(this.content, null, false, null, null,
                             value3, composer7, 196608, 30);
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    // The modifier and colours are resolved again on every call that is not
                    // skipped, before TopAppBar runs.
                    Modifier modifier = GlassDialogsKt.glassSurfaceModifier();
                    // resolveGlassColors receives the same composer and a literal 0. Its result is
                    // passed as the colours argument of TopAppBar, where cases 10 and 15 pass
                    // null.
                    TopAppBarColors bagColors = GlassDialogsKt.resolveGlassColors(composer8, 0);
                    // The nested slot is another ComposeSlotLambda over the same content with
                    // caseIndex 6, wrapped by rememberComposableLambda under a fixed key. Changing that case
                    // number changes which content is nested.
                    ComposeCalls.TopAppBar(
                                CallAuthScreensKt.lambdaV2, modifier,
                            ComposeCalls.rememberComposableLambda(623202590, new ComposeSlotLambda(this.content, 6), composer8),
                             null, 0.0F, null, bagColors, composer8, 390, 184);
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    ComposableLambda value4 = CallAuthScreensKt.lambdaY2;
                    ComposeCalls.IconButton(this.content, null, false, null, null,
                             value4, composer9, 196608, 30);
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    // Case 9 also runs as the actions slot of case 10's TopAppBar, so content here
                    // is the same callback the outer instance holds.
                    Function0 callback = this.content;
                    // A new ActionWrapper is built only when changed(callback) returns true or rememberedValue()
                    // returns the Composer.Empty sentinel. Otherwise the stored wrapper is reused, so a
                    // new content only takes effect through this check.
                    boolean changed = composer10.changed(callback);
                    Object rememberedValue = composer10.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ActionWrapper(callback, 3);
                        composer10.updateRememberedValue(rememberedValue);
                    }
                    // The cast relies on the remembered slot holding the ActionWrapper written in
                    // this branch, on this pass or an earlier one.
                    ComposeCalls.IconButton((Function0) rememberedValue, null, false, null, null, 
                                CallAuthScreensKt.lambdaW3, composer10, 196608, 30);
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    // Builds the same bar shape as case 7 but passes null for the modifier and
                    // colours and uses a different final constant. Its actions slot nests
                    // caseIndex 9, so the action button uses the remembered ActionWrapper rather
                    // than content directly.
                    ComposeCalls.TopAppBar(
                                CallAuthScreensKt.lambdaV3, null,
                            ComposeCalls.rememberComposableLambda(-1949345774, new ComposeSlotLambda(this.content, 9), composer11),
                             null, 0.0F, null, null, composer11, 390, 250);
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    ComposableLambda value5 = CallAuthScreensKt.lambdaL4;
                    ComposeCalls.TextButton(this.content, null, false, null, null, null, null, null, null,
                      value5, composer12, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    ComposableLambda cssClass5 = CallAuthScreensKt.lambdaCapL4;
                    ComposeCalls.TextButton(this.content, null, false, null, null, null, null, null, null,
                        cssClass5,
                        composer13, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    ComposableLambda value6 = CallAuthScreensKt.lambdaU4;
                    ComposeCalls.IconButton(this.content, null, false, null, null,
                             value6, composer14, 196608, 30);
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    ComposableLambda value7 = CallAuthScreensKt.lambdaE5;
                    ComposeCalls.TextButton(this.content, null, false, null, null, null, null, null, null,
                         value7, composer15, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    // Nests caseIndex 18, which no explicit case matches. The inner lambda
                    // therefore runs the default branch and shows
                    // LockScreenKt.composableSingleton06 inside an IconButton bound to this same
                    // content.
                    ComposeCalls.TopAppBar(
                                LockScreenKt.composableSingleton05, null,
                            ComposeCalls.rememberComposableLambda(1657141078, new ComposeSlotLambda(this.content, 18), composer16),
                             null, 0.0F, null, null, composer16, 390, 250);
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer17.getSkipping()) {
                    composer17.skipToGroupEnd();
                } else {
                    ComposableLambda value8 = LockScreenKt.composableSingleton20;
                    ComposeCalls.TextButton(this.content, null, false, null, null, null, null, null, null,
                        value8, composer17, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer18.getSkipping()) {
                    composer18.skipToGroupEnd();
                } else {
                    ComposableLambda value9 = LockScreenKt.composableSingleton21;
                    ComposeCalls.TextButton(this.content, null, false, null, null, null, null, null, null,
                       value9, composer18, 805306368, 510);
                }
                return Unit.INSTANCE;
            // Reached for every caseIndex outside 0 to 17, including 18 from case 15 and any
            // negative value.
            default:
                Composer composer19 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2 && composer19.getSkipping()) {
                    composer19.skipToGroupEnd();
                } else {
                    ComposableLambda value10 = LockScreenKt.composableSingleton06;
                    ComposeCalls.IconButton(this.content, null, false, null, null, 
                                value10, composer19, 196608, 30);
                }
                return Unit.INSTANCE;
        }
    }
}
