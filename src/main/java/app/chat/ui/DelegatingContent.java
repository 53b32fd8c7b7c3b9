/*
 * Restart lambda that calls one of four composables again with the arguments it captured. The
 * constructors fix kind: the first always gives 0 (glassSheet), the third always gives 3
 * (renderVoiceMessage), and the second takes kind from its caller. value and callback are plain
 * Object slots whose meaning depends on kind, so a kind that does not fit the stored objects fails
 * with ClassCastException only when invoke runs.
 */
package app.chat.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import app.chat.model.Message;
import app.tasks.LocalNote;
import app.tasks.Release;
import kotlin.Unit;

// Kombinierter Content für delegierende Methoden
public final class DelegatingContent implements Function2 {
    /**
     * 0 sheet, 1 note row, 2 version item; 3 and any other value reach the voice-message branch.
     */
    public final int kind;
    /**
     * Holds a ComposableLambda for kind 0, a LocalNote for 1, a Release for 2 and a String for the
     * default branch.
     */
    public final Object value;
    public final boolean flag;
    /**
     * Holds a Function0 for kinds 0 to 2 but a Message in the default branch.
     */
    public final Object callback;
    /**
     * Changed mask captured from the original call, reused on every restart.
     */
    public final int changedFlags;

    public DelegatingContent(boolean flag, Function0 callback, ComposableLambda glassSheet, int changedFlags) {
        this.kind = 0;
        this.flag = flag;
        this.callback = callback;
        this.value = glassSheet;
        this.changedFlags = changedFlags;
    }

    /**
     * kind is taken as given; the switch handles 1 and 2 here, and any other value routes to the
     * default branch and its Message and String casts.
     */
    public DelegatingContent(Object value, boolean flag, Function0 callback, int changedFlags, int kind) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * The roles swap here: the Message goes into the callback slot and the text into the value
     * slot, matching the casts in the default branch.
     */
    public DelegatingContent(Message callback, String value, boolean flag, int changedFlags) {
        this.kind = 3;
        this.callback = callback;
        this.value = value;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        int kind = this.kind;
        Composer composer = (Composer) first;
        Integer integer = (Integer) second;
        switch (kind) {
            case 0: {
                // The incoming mask is only dereferenced, so a null argument throws; the stored
                // mask is what gets passed on.
                integer.getClass();
                // Bit 0 is ORed into the captured mask before updateChangedFlags, so the restarted
                // call is treated as forced.
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ComposableLambda lambda = (ComposableLambda) (Function3) value;
                GlassDialogsKt.glassSheet(flag, (Function0) callback, (Function3) lambda, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                integer.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.NoteRow((LocalNote) value, flag, (Function0) callback, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                integer.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.versionItem((Release) value, flag, (Function0) callback, composer, flags);
                return Unit.INSTANCE;
            }
            // Reached by kind 3 from the third constructor and by any unmatched kind.
            default: {
                integer.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ChangelogUiKt.renderVoiceMessage((Message) callback, (String) value, flag, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
