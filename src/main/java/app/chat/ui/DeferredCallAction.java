/*
 * Stores a target object, a label object and an int, and on each Compose invocation replays one of
 * seven composable calls chosen by caseIndex, casting target and label to the types that call
 * needs. Most branches treat the int as the caller's changed mask and set bit 0. Case 1 instead
 * compares it with the chat's disappearing-message seconds and draws a text line, checkmarked when
 * they match. A wrong pairing of caseIndex with target or label types fails with
 * ClassCastException only when invoke runs.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import android.net.Uri;
import app.call.CallScreenKt2;
import app.camera.FileNames;
import app.chat.model.Chat;
import app.chat.model.Message;

import java.io.File;

/** Two-argument composable lambda dispatching to one of several screen functions. */
public final class DeferredCallAction implements Function2 {
    /**
     * 0 FilePreview, 1 disappear-time text line, 2 TextMessage, 3 notesScreen, 4 UriContent, 5
     * SectionHeader, anything else CaptionText.
     */
    public final int caseIndex;
    /**
     * Kept as Object; its real type depends on caseIndex, for example File for 0, Chat for 1 and
     * Uri for 4.
     */
    public final Object target;
    /**
     * A changed mask in every case except 1, where it is a seconds value compared against the
     * chat's disappear time.
     */
    public final int changedFlags;
    public final Object label;

    /**
     * Fixes caseIndex at 1, so the int is read as a disappear-time option in seconds and the label
     * as that option's text.
     */
    public DeferredCallAction(int changedFlags, String label, Chat target) {
        this.caseIndex = 1;
        this.target = target;
        this.changedFlags = changedFlags;
        this.label = label;
    }

    /**
     * General form; the caller must choose target and label types that match the casts in the case
     * named by caseIndex.
     */
    public DeferredCallAction(Object target, Object label, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.label = label;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj3) {
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj3).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                CallAuthScreensKt.FilePreview((File) this.target, (Modifier) this.label, composer, i);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue3 = ((Integer) obj3).intValue();
                // Draws unless the low two bits equal 2 and the composer reports it can skip, in
                // which case the group is skipped.
                if ((intValue3 & 3) != 2 || !composer2.getSkipping()) {
                    String str = (String) this.label;
                    Chat chat = (Chat) this.target;
                    // For example, if the chat's getDisappearSec() is 3600 and this option was
                    // built with 3600, the label gets a checkmark; for any other option it stays
                    // plain.
                    boolean z = chat.getDisappearSec() == this.changedFlags;
                    if (z) {
                        str = FileNames.concat("✓ ", str);
                    }
                    // Only the text is passed; every other parameter is left at its default
                    // through the trailing default mask and changed flags of 0.
                    ChangelogUiKt.ShowTextLine(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj3).intValue();
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AttachmentPreview.TextMessage((Message) this.target, (Function0) this.label, composer3, i3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj3).intValue();
                int i5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The trailing 0 is a defaults mask passed as is, separate from the updated
                // changed flags.
                ChangelogUiKt.notesScreen((Function1) this.target, (Modifier) this.label, composer4, i5, 0);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj3).intValue();
                int i7 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChangelogUiKt.UriContent((Uri) this.target, (Function0) this.label, composer5, i7);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj3).intValue();
                int i9 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The label must be a three-argument function here, handed to SectionHeader as its
                // content.
                Function3 callbackFunction = (Function3) this.label;
                ChangelogUiKt.SectionHeader((String) this.target,
                                            callbackFunction,
                                            composer6,
                                            i9);
                return Unit.INSTANCE;
            // Catches 6 and every other index, so the caller must pass a String target and a
            // Modifier label for it.
            default:
                Composer composer7 = (Composer) obj;
                ((Integer) obj3).intValue();
                int i11 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                CallScreenKt2.CaptionText((String) this.target, (Modifier) this.label, composer7, i11);
                return Unit.INSTANCE;
        }
    }
}
