/*
 * Captures a target, a float size and a content object, and when Compose invokes it with a
 * Composer, replays one of three composables chosen by caseIndex. Cases 0 to 2 draw an emoji from
 * a String target with a Modifier, either static through EmojiIcon or animated through
 * AnimatedEmoji. Every other index shows PickerSheet, with the same two fields cast to callback
 * types instead. Each branch sets bit 0 of the stored changed mask so the replayed call
 * recomposes.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;

/** Two-argument composable lambda dispatching on caseIndex with a captured target, size and content. */
public final class DispatchLambda implements Function2 {
    public final int caseIndex;
    public final Object target;
    /**
     * Shared by every branch as the emoji or sheet size argument; it is stored as a primitive
     * float, so it is never null.
     */
    public final float size;
    /**
     * Kept as Object because it is a Modifier in cases 0 to 2 but a Function1 in the picker case.
     */
    public final Object content;
    public final int changedFlags;

    /**
     * The fourth argument is the changed mask and the fifth is caseIndex.
     */
    public DispatchLambda(Object target, float size, Object content, int i, int i2) {
        this.caseIndex = i2;
        this.target = target;
        this.size = size;
        this.content = content;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Case 0 draws a static emoji and needs target to be the emoji String.
                CallAuthScreensKt.EmojiIcon((String) this.target,
                                            this.size,
                                            (Modifier) this.content,
                                            composer,
                                            i);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Cases 1 and 2 make the same call; the trailing 0 is a defaults mask, so none of
                // AnimatedEmoji's parameters are marked as defaulted.
                AnimatedEmojiKt.AnimatedEmoji((String) this.target,
                                              this.size,
                                              (Modifier) this.content,
                                              composer2,
                                              i3, 0);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AnimatedEmojiKt.AnimatedEmoji((String) this.target,
                                              this.size,
                                              (Modifier) this.content,
                                              composer3,
                                              i5, 0);
                return Unit.INSTANCE;
            // Any index other than 0 to 2 opens the picker sheet, so target must be a Function0 and
            // content a Function1.
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i7 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Casts target to Function0 and content to Function1; if the fields hold other
                // types, invoke throws ClassCastException when it runs, not when the object is
                // built.
                ChangelogUiKt.PickerSheet((Function0) this.target,
                                          this.size,
                                          (Function1) this.content,
                                          composer4,
                                          i7);
                return Unit.INSTANCE;
        }
    }
}
